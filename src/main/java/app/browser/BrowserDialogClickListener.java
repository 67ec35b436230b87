/*
 * Handles the buttons of the dialog that BrowserActionRunnable type 1 stores on the bridge. Each
 * button closes that dialog through the bridge, and the confirm button also switches the main
 * pager.
 */
package app.browser;

import android.content.DialogInterface;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.MainDrawerBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for both buttons of the link-copy dialog. Type 0 only dismisses. Any other type
 * also moves the pager to page 0 (smooth scroll).
 */
public final class BrowserDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BrowserJsBridge owner;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                BrowserJsBridge owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Closes the dialog through the bridge's stored reference rather than through the
                // dialogInterface argument.
                owner.dismissDialog();
                return;
            default:
                BrowserJsBridge owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                owner2.dismissDialog();
                MainDrawerBinding binding = owner2.getActivity().getBinding();
                // If the activity has no binding or no pager, the page switch is skipped, but the
                // dialog is still dismissed.
                if (binding != null) {
                    ViewPager2 viewPager2 = binding.pager;
                    if (viewPager2 != null) {
                        viewPager2.setCurrentItem(0, true);
                    }
                    return;
                }
                return;
        }
    }

    public BrowserDialogClickListener(BrowserJsBridge browserJsBridge, int i) {
        this.type = i;
        this.owner = browserJsBridge;
    }
}
