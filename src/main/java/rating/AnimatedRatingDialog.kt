/*
 * Rating dialog variant with the text score layout and gray empty stars; when animate is true, it
 * starts a repeating rotate animation on the fifth star in onStart and cancels it in onStop.
 */
package rating

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import selnevia.instagram.video.downloader.photo.R

class AnimatedRatingDialog(
    activity: FragmentActivity,
    val animate: Boolean
) : RatingDialog(activity, R.layout.dialog_score_with_text) {
    var animation: Animation? = null

    /**
     * Called from RatingDialog's constructor; the loaded animation repeats without end, restarting
     * from its first frame each time.
     */
    override fun setupAnimation() {
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_star)
        animation?.setRepeatCount(Animation.INFINITE)
        animation?.setRepeatMode(Animation.RESTART)
    }

    override fun onStart() {
        super.onStart()
        if (animate) {
            animation?.cancel()
            findViewById<View>(R.id.iv5).startAnimation(animation)
        }
    }

    override fun onStop() {
        super.onStop()
        animation?.cancel()
    }

    override val starResId: Int
        get() = R.mipmap.star_gray
}
