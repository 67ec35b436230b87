/*
 * A Retrofit callback for a feedback submission. It hides the activity's progress bar and shows a
 * result toast.
 */
package app.ui

import android.view.View
import android.widget.Toast
import app.download.ToastUtils
import retrofit2.Callback
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.activity.FeedbackActivity
import retrofit2.Call
import retrofit2.Response

/**
 * On failure or an error response, FeedbackActivity stays open after the toast. On a successful response, it is finished.
 */
class FeedbackCallback(
        private val activity: FeedbackActivity
) : Callback<Void?> {
    override fun onFailure(call: Call<Void?>, t: Throwable) {
        activity.binding?.progressBar?.visibility = View.INVISIBLE
        val succeed = activity.getString(R.string.submission_failed)
        // The toast is skipped when the string resource is empty or the activity is already
        // finishing.
        if (succeed.isNotEmpty() && !activity.isFinishing) {
            ToastUtils.showSafely(Toast.makeText(activity, succeed, Toast.LENGTH_SHORT))
        }
    }

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        // A non-2xx response goes through onFailure with a blank Throwable, so HTTP errors and
        // network failures show the same message.
        if (!response.isSuccessful) {
            onFailure(call, Throwable())
            return
        }
        activity.binding?.progressBar?.visibility = View.INVISIBLE
        val succeed = activity.getString(R.string.submission_success)
        if (succeed.isNotEmpty() && !activity.isFinishing) {
            ToastUtils.showSafely(Toast.makeText(activity, succeed, Toast.LENGTH_SHORT))
        }
        activity.finish()
    }
}
