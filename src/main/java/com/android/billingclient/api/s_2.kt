package com.android.billingclient.api

import android.util.Log
import android.widget.Toast

/**
 * Shows toasts without letting a window that has gone away (BadTokenException on Android 7.1)
 * crash the app.
 */
object s_2 {
    @JvmStatic
    fun q(toast: Toast) {
        try {
            toast.show()
        } catch (e: Exception) {
            Log.w("Toast", "show failed", e)
        }
    }
}

/** Shows this toast through [s_2.q]. */
fun Toast.showSafely() = s_2.q(this)
