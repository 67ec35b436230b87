/*
 * Binding base with no view fields whose one contract is a setViewModel method taking a possibly
 * null MySplashViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import splash.MySplashViewModel;

public abstract class AbstractPlaceholderBinding extends ViewDataBinding {

    public AbstractPlaceholderBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable MySplashViewModel viewModel);
}
