/*
 * Shows music details for a player page: it inflates its binding into itself, prepares a slow,
 * endless rotation of the cover image and maps a playback speed to an icon. The animator is only
 * built here, and nothing in this class starts it.
 */
package selnevia.instagram.video.downloader.photo.multipreview

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import databinding.MusicInfoLayoutBinding
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.playcontrol.StyledPlayerControlView
import player.PlayerSpeedHelper

class MusicInfoLayout @Suppress("SameParameterValue") constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, defaultMode) {

    val binding: MusicInfoLayoutBinding
    private var playerControlView: StyledPlayerControlView? = null
    var rotateAnimation: ObjectAnimator

    companion object {
        /**
         * Passed as the defStyleAttr argument to FrameLayout, where 0 means no default style
         * attribute.
         */
        const val defaultMode = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = MusicInfoLayoutBinding.inflate(inflater, this, true)

        // One full turn every 20 seconds at constant speed, repeating without end.
        rotateAnimation = ObjectAnimator.ofFloat(binding.ivCover, View.ROTATION, 0f, 360f).apply {
            duration = 20000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    fun setSpeed(speed: Float) {
        // Matches by exact float equality; a speed not found among the options falls back to the
        // default speed icon, and the first match wins if several share it.
        val speedOption = PlayerSpeedHelper.speedOptions.filter {
            it.speed == speed
        }
        if (speedOption.isEmpty()) {
            binding.ivSpeed.setImageResource(R.drawable.ic_tab_play_speed)
        } else {
            binding.ivSpeed.setImageResource(speedOption.first().iconRes)
        }
    }
}
