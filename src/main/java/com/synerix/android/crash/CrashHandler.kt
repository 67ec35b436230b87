package com.synerix.android.crash

import android.content.Context
import android.content.Intent

/**
 * Opens the crash report screen (its own process) when an exception reaches no handler, then hands
 * the exception on to the handler that was there before, which ends the app's process.
 */
class CrashHandler(private val context: Context, private val previous: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            context.startActivity(
                Intent(context, CrashReportActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        previous?.uncaughtException(t, e)
    }

    companion object {
        fun install(context: Context) {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashHandler(context.applicationContext, Thread.getDefaultUncaughtExceptionHandler())
            )
        }
    }
}
