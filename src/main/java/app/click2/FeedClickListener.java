/*
 * Handles three clicks on the ValdeNor screen, chosen by the kind given to the constructor. Kind 0
 * closes the screen, 1 clears the selection and shows a count of zero, and any other value toggles
 * select-all in the current fragment. Select-all logs an analytics event only when it is turned
 * on. In both directions it puts the activity and the fragment into select mode before updating
 * the fragment's beans and adapter.
 */
package app.click2;

import android.content.Context;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import selnevia.instagram.video.downloader.photo.batch.ValdeNorActivity;
import selnevia.instagram.video.downloader.photo.data.BatchBean;

import analytics.AnalyticsEvent;
import logging.AppLogger;
import app.valdenor.ValdeNorFragment;

public final class FeedClickListener implements View.OnClickListener {
    public final int kind;
    public final ValdeNorActivity activity;

    public FeedClickListener(ValdeNorActivity valdeNorActivity, int i) {
        this.kind = i;
        this.activity = valdeNorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    this.activity.finish();
                    return;
                }
            case 1:
                {
                    ValdeNorActivity activity = this.activity;
                    activity.deselectAll();
                    // deselectAll runs first, and then the shown count is set to 0 directly
                    // instead of being recounted.
                    activity.updateSelectionCount(0);
                    return;
                }
            default:
                {
                    // toggle select all in the current fragment
                    ValdeNorActivity activity = this.activity;
                    // The flag is flipped before the check, so only a false-to-true click is
                    // logged.
                    activity.isAllSelected = !activity.isAllSelected;
                    if (activity.isAllSelected) {
                        Context context = view.getContext();
                        if (context != null) {
                            FirebaseAnalytics.getInstance(context).logEvent("postDown_selectAll", null);
                            AppLogger.INSTANCE.log(new AnalyticsEvent("postDown_selectAll", null));
                        }
                    }
                    ValdeNorFragment fragment = activity.getCurrentFragment();
                    boolean allSelected = activity.isAllSelected;
                    // Select-all puts the page in select mode: the rows show their checkboxes and
                    // the title bar the icon that leaves it.
                    activity.getBinding().viewState.setSelectMode(true);
                    fragment.getBinding().viewModel.setSelectMode(true);
                    // Null beans are skipped. Even when select-all is toggled off, checkboxes stay
                    // visible and the page stays in select mode with nothing checked.
                    for (BatchBean bean : fragment.batchList) {
                        if (bean == null) {
                            continue;
                        }
                        bean.setChecked(allSelected);
                        bean.setShowCheckBox(true);
                    }
                    fragment.getAdapter().setItems(fragment.batchList);
                    return;
                }
        }
    }
}
