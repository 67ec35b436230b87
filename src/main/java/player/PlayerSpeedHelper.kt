package player

import selnevia.instagram.video.downloader.photo.R

/** The playback speeds offered, each with its icon. */
object PlayerSpeedHelper {
    class SpeedOption(val speed: Float, val iconRes: Int)

    val speedOptions = listOf(SpeedOption(1f, R.drawable.ic_tab_play_speed))
}
