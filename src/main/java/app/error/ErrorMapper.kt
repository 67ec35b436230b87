/*
 * Maps every playback error to the same localized generic message paired with code 0, ignoring the
 * error's details; the class is open for overriding.
 */
package app.error

import android.content.Context
import android.util.Pair
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider
import selnevia.instagram.video.downloader.photo.R

open class ErrorMapper(val context: Context) : ErrorMessageProvider<PlaybackException> {

    override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
        val msg = context.getString(R.string.error_generic)
        return Pair.create(0, msg)
    }
}
