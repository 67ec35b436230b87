package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's own helper class that stands in this package (not a Play Billing class).
 */
public final class k_2 {
    private k_2() {
    }

    /**
     * True when the context is gone for UI work: null, or its activity is finishing or destroyed.
     * Callers skip Glide loads and run destroy listeners at once in that case.
     */
    public static boolean j(Context context) {
        if (context == null) {
            return true;
        }
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity activity = (Activity) c;
                return activity.isFinishing() || activity.isDestroyed();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return false;
    }
}
