package adview

import android.media.MediaPlayer

object VideoListeners {
    /** Handles a playback error itself, so no system error dialog shows over the ad. */
    val errorListener = MediaPlayer.OnErrorListener { _, _, _ -> true }
}
