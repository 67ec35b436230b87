package com.android.billingclient.api

import android.widget.Toast

/**
 * Shows the toast; a failure to show (such as a window token gone on Android 7.1) is only logged.
 */
fun Toast.showSafely() {
    try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
