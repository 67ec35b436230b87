package core

import android.content.Context

/** The ad show settings of the app, bound to the application context. */
class AdSettings(context: Context) {
    val context: Context = context.applicationContext
}
