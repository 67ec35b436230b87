/*
 * A Retrofit callback for a feedback submission that reports the outcome with a toast on the
 * application context; non-success HTTP replies are turned into failures.
 */
package app.browser2

import app.download.ToastUtils
import android.app.Activity
import android.content.Context
import android.widget.Toast
import retrofit2.Callback
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import retrofit2.Call
import retrofit2.Response

class FeedbackToastCallback(val app: App?) : Callback<Void> {
    override fun onResponse(
        call: Call<Void>,
        response: Response<Void>,
    ) {
        // Any non-2xx status is handled as a failure by wrapping the response in an HttpException,
        // so the user sees the fail message.
        if (!response.isSuccessful) {
            onFailure(call, retrofit2.HttpException(response))
            return
        }
        // A null app leaves the context null, and then no toast is shown.
        val context: Context? = app
        val text = context?.getString(R.string.feedback_submit_success)
        if (context != null && !text.isNullOrEmpty() && (context !is Activity || !context.isFinishing)) {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            ToastUtils.showSafely(toast)
        }
    }

    override fun onFailure(
        call: Call<Void>,
        t: Throwable,
    ) {
        val context: Context? = app
        val text = context?.getString(R.string.feedback_submit_fail)
        if (context != null && !text.isNullOrEmpty() && (context !is Activity || !context.isFinishing)) {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            ToastUtils.showSafely(toast)
        }
    }
}
