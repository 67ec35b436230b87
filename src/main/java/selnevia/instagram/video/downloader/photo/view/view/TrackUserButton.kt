/*
 * Implements a button that shows and toggles whether the account in insUserBean is tracked by
 * TrackManager. Construction inflates the layout and installs a TrackClickListener bound to this
 * view. The TrackStateView callbacks swap the progress bar back to the icon and re-enable clicks.
 * updateTrackState chooses the icon and background from TrackManager.isTracked. Set insUserBean
 * before refreshing, since each check keys on its account.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.InsUserBean
import saver.app.core.common.base.listener.TrackStateView
import saver.app.core.common.base.tracking.TrackManager
import saver.app.core.common.base.ui.click.TrackClickListener

class TrackUserButton(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs), TrackStateView {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_track_button, this)
        setOnClickListener(TrackClickListener(this))
    }

    /**
     * Created on the first lookup; maps view ids to children so later lookups skip findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null
    var fromPage: String? = null
    var insUserBean: InsUserBean? = null

    // Looks up a child view by id once and caches the result.
    fun findCachedView(@IdRes id: Int):
            View? = viewCache?.get(id) ?: findViewById<View>(id).also { view ->
        viewCache?.let {
            it[id] = view
        } ?: run {
            // First lookup: create the map, then store the view.
            viewCache = HashMap()
            viewCache?.set(id, view)
        }
    }

    /**
     * Refreshes the visuals first so the toast reflects the new state, and formats the account
     * name into the chosen message.
     */
    override fun onTrackComplete() {
        isEnabled = true
        findCachedView(R.id.ivTrack)?.visibility = View.VISIBLE
        findCachedView(R.id.pbLoading)?.visibility = View.INVISIBLE
        updateTrackState()
        val txt = if (TrackManager.isTracked(
                        insUserBean?.account)
        ) R.string.you_will_be_notified else R.string.notify_closed
        Toast.makeText(context, context.getString(txt, insUserBean?.account), Toast.LENGTH_SHORT).show()
    }

    fun updateTrackState() {
        // Tracked accounts get the tracked icon on the bg_untrack background; all others get the
        // track icon on the light background.
        if (TrackManager.isTracked(insUserBean?.account)) {
            findCachedView(R.id.ivTrack)?.let {
                (it as ImageView).setImageResource(R.mipmap.ic_tracked)
            }
            background = ContextCompat.getDrawable(context, R.drawable.bg_untrack)
        } else {
            findCachedView(R.id.ivTrack)?.let {
                (it as ImageView).setImageResource(R.mipmap.ic_track)
            }
            background = ContextCompat.getDrawable(context, R.drawable.button_bg_light)
        }
    }

    /**
     * Values are pixels truncated toward zero, so 24.9f becomes 24; the cast throws if ivTrack is
     * missing.
     */
    fun setTrackIconSize(width: Float, height: Float) {
        val trackImg = findCachedView(R.id.ivTrack) as ImageView
        val layoutParams = trackImg.layoutParams
        layoutParams?.apply {
            val lp = layoutParams
            lp.width = width.toInt()
            lp.height = height.toInt()
            val trackImg = findCachedView(R.id.ivTrack) as ImageView
            trackImg.layoutParams = lp
        }
    }

    /**
     * Returns to idle without refreshing the icon or showing a toast.
     */
    override fun resetLoading() {
        findCachedView(R.id.ivTrack)?.visibility = View.VISIBLE
        findCachedView(R.id.pbLoading)?.visibility = View.INVISIBLE
        isEnabled = true
    }
}
