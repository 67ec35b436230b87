/*
 * Forwards Observable notifications to the UI thread of one of three screens: a batch download
 * activity, a ValdeNor fragment or a post gallery detail activity. The constructor that is used
 * fixes both kind (0, 1 or 2) and target. update casts target back according to kind, wraps the
 * notified object and the target in a TaskRunnable, and posts it with runOnUiThread, so the work
 * runs on the main thread whatever thread called update.
 */
package app.click2;

import android.app.Activity;

import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity;
import selnevia.instagram.video.downloader.photo.detail.PostGalleryDetailActivity;

import java.util.Observable;
import java.util.Observer;

import app.dispatch.TaskRunnable;
import app.valdenor.ValdeNorFragment;

public final class ActivityObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void update(Observable observable, Object obj) {
        switch (kind) {
            case 0:
                {
                    BatchDownloadActivity activity = (BatchDownloadActivity) target;
                    activity.runOnUiThread(new TaskRunnable(obj, activity));
                    return;
                }
            case 1:
                {
                    ValdeNorFragment fragment = (ValdeNorFragment) target;
                    Activity activity = fragment.getActivity();
                    // A fragment that is not attached to an activity has nowhere to post, so the
                    // notification is dropped instead of queued.
                    if (activity != null) {
                        activity.runOnUiThread(new TaskRunnable(obj, fragment));
                    }
                    return;
                }
            // Only kind 2 reaches this branch, because the constructors set no other values.
            default:
                {
                    PostGalleryDetailActivity activity = (PostGalleryDetailActivity) target;
                    activity.runOnUiThread(new TaskRunnable(obj, activity));
                    return;
                }
        }
    }

    public ActivityObserver(BatchDownloadActivity batchDownloadActivity) {
        this.kind = 0;
        this.target = batchDownloadActivity;
    }

    public ActivityObserver(PostGalleryDetailActivity postGalleryDetailActivity) {
        this.kind = 2;
        this.target = postGalleryDetailActivity;
    }

    public ActivityObserver(ValdeNorFragment valdeNorFragment) {
        this.kind = 1;
        this.target = valdeNorFragment;
    }
}
