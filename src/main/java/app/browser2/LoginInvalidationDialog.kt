/*
 * Dialog telling the user that a login is no longer valid, which logs an event on every show call
 * and exposes a message and an InvalidationListener for callers to fill in.
 */
package app.browser2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import logging.AppLogger
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.R

class LoginInvalidationDialog(val mContext: Context) : Dialog(mContext, R.style.CustomDialog) {

    /**
     * JvmField exposes these as plain public fields to Java callers.
     */
    @JvmField
    var message: String = ""
    @JvmField
    var listener: InvalidationListener? = null

    init {
        setContentView(R.layout.dialog_login_info_invalidation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Close and OK share one listener class, told apart by the 0 and 1 passed along with this
        // dialog.
        findViewById<View>(R.id.ivClose)
            .setOnClickListener(InvalidationDialogClickListener(this, 0))
        findViewById<View>(R.id.tvOK).setOnClickListener(InvalidationDialogClickListener(this, 1))
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // The window is resized on every start to 80% of the display width.
        window?.setLayout((dm.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        super.show()
        // The event is logged after super.show, once per call, even if the dialog was already
        // visible.
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("click_login_invalidation_show", null)
            AppLogger.logEvent("click_login_invalidation_show", null)
        }
    }

    interface InvalidationListener {
        fun onConfirm(message: String)
    }
}
