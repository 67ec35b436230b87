/*
 * Download callback that ignores success and, on failure, shows the open-failed toast only for
 * ActivityNotFoundException; every other exception is silently dropped.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.ActivityNotFoundException
import android.view.View

import selnevia.instagram.video.downloader.photo.R

import share.ShareCallback as DownloadCallback
import app.download.ToastUtils

class DownloadErrorHandler(private val rootView: View) : DownloadCallback {
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        when (e) {
            is ActivityNotFoundException -> {
                ToastUtils.show(rootView.context, R.string.downloaded_open_fail)
            }
        }
    }
}
