/*
 * Gives a data binding subclass typed, final references to a page's views and two included
 * layouts, plus a nullable view model field. The constructor passes the component, root and
 * observed-field count to ViewDataBinding and then stores each view once. Binding logic lives only
 * in the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.click2.PageViewModel;

/**
 * Base binding of the profile feed page (layout_personal_feed): the empty-state and login
 * includes, the list stub, the progress bar and the download texts. Implementations of
 * setViewModel store the model in viewModel.
 */
public abstract class LoginBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ErrorPageBindingBase emptyLayout;

    /**
     * emptyLayout and loginLayout are bindings of included layouts, not views, so their own views
     * are reached through these objects.
     */
    @NonNull
    public final AbstractLoginBinding loginLayout;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * A ViewStubProxy, not a view: the list's views exist only after the stub is inflated, which
     * ViewStubProxy.isInflated() reports.
     */
    @NonNull
    public final ViewStubProxy rvStub;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvDownloadAll;

    @NonNull
    public final TextView tvRemain;

    @NonNull
    public final TextView tvUpgrade;

    /**
     * Not final and starts null, unlike the view fields, so any reader must allow for null.
     */
    @Nullable
    public PageViewModel viewModel;

    public LoginBaseBinding(Object component, View root, int localFieldCount, ConstraintLayout clBottom,
            ErrorPageBindingBase emptyLayout, AbstractLoginBinding loginLayout,
            ContentLoadingProgressBar progressBar, ViewStubProxy rvStub, TextView tvDownload,
            TextView tvDownloadAll, TextView tvRemain, TextView tvUpgrade) {
        // The superclass is built first. localFieldCount is the number of observed fields the
        // subclass tracks.
        super(component, root, localFieldCount);
        this.clBottom = clBottom;
        this.emptyLayout = emptyLayout;
        this.loginLayout = loginLayout;
        this.progressBar = progressBar;
        this.rvStub = rvStub;
        this.tvDownload = tvDownload;
        this.tvDownloadAll = tvDownloadAll;
        this.tvRemain = tvRemain;
        this.tvUpgrade = tvUpgrade;
    }

    public abstract void setViewModel(@Nullable PageViewModel viewModel);
}
