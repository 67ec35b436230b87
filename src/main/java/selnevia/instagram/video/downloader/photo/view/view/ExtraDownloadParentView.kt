/*
 * Pop-up panel with two ExtDownloadItemView entries, profile photo and story, each of which starts
 * a download when tapped. The constructor inflates the layout, sets both labels and the story's
 * disabled text, and registers this view as the click listener for both items. A click runs that
 * item's download, hides the panel with a short slide-down animation and logs an analytics event.
 * Hiding also removes overlayView from the root view while attached is true, and hide is the only
 * place here that clears attached.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import app.common.log.event.agent.EventAgent

import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.home.helper.OutsideTouchHelper
import selnevia.instagram.video.downloader.photo.view.ExtDownloadItemView

class ExtraDownloadParentView : ConstraintLayout, View.OnClickListener {

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, R.layout.extra_download_view, this)
        findViewById<ExtDownloadItemView>(R.id.extDownloadProfilePhoto).setOnClickListener(this)
        findViewById<ExtDownloadItemView>(R.id.extDownloadStory).setOnClickListener(this)
        findViewById<ExtDownloadItemView>(R.id.extDownloadProfilePhoto).setText(this.context.getString(R.string.profile_photo))
        findViewById<ExtDownloadItemView>(R.id.extDownloadStory).setText(this.context.getString(R.string.story))
        findViewById<ExtDownloadItemView>(R.id.extDownloadStory).setDisabledText(this.context.getString(R.string.no_story))
    }

    companion object {
        /**
         * Truncates the event coordinates to whole pixels and tests them against the view's
         * visible rectangle in global coordinates.
         */
        fun isTouchInside(view: View, event: MotionEvent): Boolean {
            val location = Rect()
            view.getGlobalVisibleRect(location)
            return location.contains(event.x.toInt(), event.y.toInt())
        }
    }

    /**
     * Resets both items to their resting position, then animates them down over 100 ms: the
     * profile photo by 104 dp and the story by 52 dp, e.g. 312 px and 156 px at density 3. Only
     * the profile-photo animation has an end listener, so the panel turns GONE once that longer
     * slide finishes.
     */
    fun hide() {
        val density = context.resources.displayMetrics.density
        findViewById<ExtDownloadItemView>(R.id.extDownloadProfilePhoto)?.translationY = 0f
        findViewById<ExtDownloadItemView>(R.id.extDownloadProfilePhoto)?.animate()?.apply {
            translationY(104f * density)
            duration = 100L
            interpolator = this@ExtraDownloadParentView.interpolator
            setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // Resolves to the panel's own visibility, not an item's, because neither the
                    // listener object nor the ViewPropertyAnimator has such a property.
                    visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            start()
        }
        findViewById<ExtDownloadItemView>(R.id.extDownloadStory)?.translationY = 0f
        findViewById<ExtDownloadItemView>(R.id.extDownloadStory)?.animate()?.apply {
            translationY(density * 52)
            duration = 100L
            interpolator = this@ExtraDownloadParentView.interpolator
            start()
        }
        // The attached flag makes the overlay removal run once per attach; the overlay is taken
        // off the topmost view of this panel's hierarchy.
        if (attached) {
            (rootView as ViewGroup).removeView(overlayView)
            attached = false
        }
    }

    /**
     * Skips the refresh unless the panel is VISIBLE, so items are only updated while shown.
     */
    fun updateItemStates() {
        if (visibility != View.VISIBLE) return
        findViewById<ExtDownloadItemView>(R.id.extDownloadProfilePhoto)?.updateState()
        findViewById<ExtDownloadItemView>(R.id.extDownloadStory)?.updateState()
    }

    /**
     * Both branches follow the same order: start the item's download, hide the panel, then log the
     * matching event if a context is present.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.extDownloadProfilePhoto -> {
                findViewById<ExtDownloadItemView>(R.id.extDownloadProfilePhoto)?.performActualDownload()
                hide()
                context?.let {
                    FirebaseAnalytics.getInstance(it)
                            .logEvent("profileDown_click", null)
                    EventAgent.logEvent("EventAgent logEvent[profileDown_click], bundle=null")
                }
            }
            R.id.extDownloadStory -> {
                findViewById<ExtDownloadItemView>(R.id.extDownloadStory)?.performActualDownload()
                hide()
                context?.let {
                    FirebaseAnalytics.getInstance(it)
                            .logEvent("storyDown_click", null)
                    EventAgent.logEvent("EventAgent logEvent[storyDown_click], bundle=null")
                }
            }
        }
    }

    /**
     * Like the other property initializers, this runs before the constructor body, receiving this
     * panel.
     */
    val touchHelper = OutsideTouchHelper(this)
    var overlayView: View? = null


    /**
     * Shared by both hide animations.
     */
    var interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    var attached: Boolean = false
}
