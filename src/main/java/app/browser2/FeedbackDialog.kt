/*
 * A bottom-sheet feedback dialog that inflates its binding eagerly and sets it as the content view
 * at construction. It then wires its submit and close views to one shared click listener, which
 * tells them apart by an index. The nested callback handles the network reply: it hides the
 * progress bar, then either shows a success toast and dismisses the dialog, or shows a failure
 * toast and leaves it open. Showing the dialog logs a show event to two analytics sinks.
 */
package app.browser2

import app.download.ToastUtils
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.binding.FeedbackBaseBinding
import retrofit2.Callback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import retrofit2.Call
import retrofit2.Response

class FeedbackDialog(val mContext: Context) : BottomSheetDialog(mContext, R.style.BottomDialog) {

    @JvmField
    val binding: FeedbackBaseBinding = FeedbackBaseBinding.inflate(
        LayoutInflater.from(mContext)
    )

    @JvmField
    var feedbackInput: EditText? = null


    @JvmField
    var feedbackText = ""
    @JvmField
    var blankText = " "

    init {
        setContentView(binding.root)
    }

    class FeedbackCallback(
        val host: FeedbackDialog,
    ) : Callback<Void> {

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            host.binding.progressBar.visibility = View.GONE
            // A non-2xx reply is sent through onFailure, wrapped as an HttpException, so both
            // error paths share one toast and keep the dialog open.
            if (!response.isSuccessful) {
                onFailure(call, retrofit2.HttpException(response))
                return
            }
            val context = host.context
            val text = host.context.getString(R.string.submission_success)
            // The toast is shown only when a context exists, the text is non-empty and, if the
            // context is an Activity, it is not finishing.
            if (context != null && !text.isNullOrEmpty() && (context !is Activity || !context.isFinishing)) {
                val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                ToastUtils.showSafely(toast)
            }
            host.dismiss()
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            host.binding.progressBar.visibility = View.GONE
            val context = host.context
            val text = host.context.getString(R.string.submission_failed)
            if (context != null && !text.isNullOrEmpty() && (context !is Activity || !context.isFinishing)) {
                val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
                ToastUtils.showSafely(toast)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener tells the submit button (0) from the close icon (1) by this index; the safe
        // call skips any view the layout lacks.
        findViewById<Button>(R.id.btnFeedback)?.setOnClickListener(FeedbackDialogClickListener(this, 0))
        findViewById<View>(R.id.ivClose)?.setOnClickListener(FeedbackDialogClickListener(this, 1))
    }

    override fun show() {
        super.show()
        context?.let { context ->
            FirebaseAnalytics.getInstance(context).logEvent("click_feedback_show", null)
            AppLogger.logEvent("click_feedback_show", null)
        }
    }

}
