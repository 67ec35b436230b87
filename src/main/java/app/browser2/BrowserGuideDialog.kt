/*
 * Full-screen guide dialog whose got-it view routes clicks through a ClickRouter built on this
 * dialog, and which records a close event each time it is dismissed.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import app.click.ClickRouter
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.R

class BrowserGuideDialog(
        context: Context,
        val gotItListener: View.OnClickListener
) : Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_browser_guide)
    }

    override fun dismiss() {
        // The dialog is dismissed first, and then the same event name goes to Firebase Analytics
        // and to AppLogger.
        super.dismiss()
        FirebaseAnalytics.getInstance(context ?: return).logEvent("browser_guide_close", null)
        AppLogger.logEvent("browser_guide_close", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so the window is sized before it first appears.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvClose = findViewById<View>(R.id.tvGotIt)
        tvClose.setOnClickListener(ClickRouter(this))
    }
}
