package adview

import android.app.Activity
import android.media.MediaPlayer
import android.widget.VideoView
import selnevia.instagram.video.downloader.photo.R

/** Starts the cached ad video, muted and looping, once it is prepared. */
class VideoPreparedListener(val activity: Activity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true
        mp.setVolume(0f, 0f)
        activity.findViewById<VideoView>(R.id.vvMedia)?.start()
    }
}
