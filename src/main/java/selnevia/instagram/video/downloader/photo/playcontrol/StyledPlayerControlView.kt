package selnevia.instagram.video.downloader.photo.playcontrol

import android.content.Context
import android.util.AttributeSet

/** The preview's player controls; [j] tells whether playback is paused. */
class StyledPlayerControlView(context: Context, attrs: AttributeSet?) :
    com.google.android.exoplayer2.ui.StyledPlayerControlView(context, attrs) {
    fun j(): Boolean = player?.isPlaying != true
}
