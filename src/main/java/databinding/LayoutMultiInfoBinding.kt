/*
 * Binds one preview page's views by id and adds two view subclasses that the layout uses: a time
 * bar whose scrubber can be switched on and off, and an avatar whose animation can be stopped and
 * undone. Unlike the activity bindings, it is a plain holder rather than a ViewDataBinding, built
 * either from an existing root or through inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.view.MaxHeightNestedScrollView
import selnevia.instagram.video.downloader.photo.view.view.RingProgressBar

/** Binding of layout_multi_info: a preview page's caption, download and play controls. */
class LayoutMultiInfoBinding(val root: View) {
    val contentScrollView: MaxHeightNestedScrollView = root.findViewById(R.id.contentScrollView)
    val tvContent: TextView = root.findViewById(R.id.tvContent)
    val tvFold: TextView = root.findViewById(R.id.tvFold)
    /**
     * TimeBar and AvatarView are the nested classes below, so the layout must declare those exact
     * classes for these lookups to succeed.
     */
    val timeBar: TimeBar = root.findViewById(R.id.timeBar)
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
    val animAvatar: AvatarView = root.findViewById(R.id.animAvatar)
    val clDownload: View = root.findViewById(R.id.clDownload)
    val ivDownload: ImageView = root.findViewById(R.id.ivDownload)
    val ringProgressBar: RingProgressBar = root.findViewById(R.id.ringProgressBar)
    val clVideoInfo: View = root.findViewById(R.id.clVideoInfo)
    val ivPlay: ImageView = root.findViewById(R.id.ivPlay)
    val clMediaTips: View = root.findViewById(R.id.clMediaTips)
    val clWallPaperTips: View = root.findViewById(R.id.clWallPaperTips)
    val ivWallPaper: ImageView = root.findViewById(R.id.ivWallPaper)
    val ivEdit: ImageView = root.findViewById(R.id.ivEdit)
    val ivShare: ImageView = root.findViewById(R.id.ivShare)

    /** The time bar, whose scrubber shows only while [scrubberEnabled]. */
    class TimeBar(context: android.content.Context, attrs: android.util.AttributeSet?) : DefaultTimeBar(context, attrs) {
        // Starts as true without running the setter, so the scrubber stays in the bar's default
        // state until the property is first assigned.
        var scrubberEnabled = true
            set(value) {
                field = value
                // hideScrubber(false) keeps the scrubber's padding, so hiding it does not change
                // the bar's size; assigning the same value again runs the show or hide again.
                if (value) showScrubber() else hideScrubber(false)
            }
    }

    /** The author's avatar, whose pulse [reset] stops. */
    class AvatarView(context: android.content.Context, attrs: android.util.AttributeSet?) : ImageView(context, attrs) {
        fun reset() {
            // Cancelling first stops a running animation from setting the scale again on a later
            // frame and undoing the reset below.
            animate().cancel()
            scaleX = 1f
            scaleY = 1f
        }
    }

    companion object {
        /**
         * The view is inflated unattached, so the parent's layout params still apply to it, and it
         * is added only when attach is true and a parent exists; a null parent with attach true
         * returns a view that is not attached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            LayoutMultiInfoBinding(inflater.inflate(R.layout.layout_multi_info, parent, false).also { if (attach) parent?.addView(it) })
    }
}
