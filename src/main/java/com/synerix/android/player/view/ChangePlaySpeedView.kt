/*
 * Builds a vertical list of speed TextViews in code, each tagged with its Float speed, inside a
 * full-size FrameLayout. An item's click sets the attached player's speed and calls hide. Whenever
 * the panel is shown, setVisibility recolours the items by matching each tag to the player's
 * current speed. The host sets the player view through setPlayerView, and hide gives that view its
 * controller back and notifies the dismiss listener.
 */
package com.synerix.android.player.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.PlayerView
import selnevia.instagram.video.downloader.photo.R

/**
 * Panel over the player that lists the playback speeds. Picking one sets the attached player's
 * speed and closes the panel; tapping the panel outside the list closes it too.
 */
class ChangePlaySpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The host implements this to react when the panel closes, whether by a speed pick or a tap
     * outside the list.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    var attachedPlayerView: PlayerView? = null

    private var dismissListener: OnDismissListener? = null

    private val speedList = LinearLayout(context)

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.player_speed_panel_bg))
        speedList.orientation = LinearLayout.VERTICAL
        speedList.gravity = Gravity.CENTER
        speedList.setBackgroundColor(ContextCompat.getColor(context, R.color.player_speed_list_bg))
        val padding = resources.getDimensionPixelSize(R.dimen.player_speed_item_padding)
        for (speed in SPEEDS) {
            val item = TextView(context)
            item.text = "${speed}x"
            // The Float tag is what setVisibility compares with the player's speed to mark the
            // selected entry.
            item.tag = speed
            item.gravity = Gravity.CENTER
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            item.setPadding(padding * 2, padding, padding * 2, padding)
            item.setOnClickListener {
                // With no attached view or no player in it, the tap only closes the panel.
                attachedPlayerView?.player?.setPlaybackSpeed(speed)
                hide()
            }
            speedList.addView(item)
        }
        // The list sits at the end edge at full height; the rest of the panel is the area whose
        // tap closes it.
        addView(
            speedList,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END)
        )
        // The items consume their own clicks, so this listener gets only taps outside the list.
        setOnClickListener { hide() }
    }

    fun setPlayerView(playerView: PlayerView) {
        attachedPlayerView = playerView
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    /**
     * Overridden so every way of showing the panel refreshes the marking, e.g. speed 1.25 colours
     * the "1.25x" item as selected and the others as normal.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            // The speed the player runs at now is marked in the list.
            val current = attachedPlayerView?.player?.playbackParameters?.speed ?: 1f
            for (i in 0 until speedList.childCount) {
                val item = speedList.getChildAt(i) as TextView
                // The tag is a boxed Float, so == compares values. A speed not in the list, e.g.
                // 1.1, leaves every item in the normal colour.
                val color = if (item.tag == current) R.color.player_speed_selected else R.color.player_speed_normal
                item.setTextColor(ContextCompat.getColor(context, color))
            }
        }
    }

    /**
     * Closes the panel, gives the player view its controller back and tells the listener.
     */
    fun hide() {
        visibility = GONE
        attachedPlayerView?.useController = true
        dismissListener?.onDismiss()
    }

    companion object {
        /**
         * This is also the top-to-bottom order of the items.
         */
        private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    }
}
