/*
 * Listens for the system locale-change broadcast and tells the shared LocaleManager to refresh, so
 * the app's locale follows the device setting.
 */
package selnevia.instagram.video.downloader.photo.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import selnevia.instagram.video.downloader.photo.locale.LocaleManager

/**
 * 全局语言变化广播接收器
 */

class LocaleChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Receivers get only the actions their registration lists, so this check just ignores any
        // other action.
        if (TextUtils.equals(intent.action, Intent.ACTION_LOCALE_CHANGED)) {
            LocaleManager.instance.refreshLocale()
        }
    }
}
