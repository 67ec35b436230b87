package com.synerix.android.player.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import selnevia.instagram.video.downloader.photo.R

/**
 * Extra controls shown with the player controller: a screen lock. While locked, the player's
 * controller is off and the screen orientation is held; a tap anywhere shows the lock icon for
 * four seconds so the screen can be unlocked.
 */
class PlayExtControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var attachedPlayerView: PlayerView? = null

    var hostActivity: Activity? = null

    private var locked = false

    // Message 0 hides the lock icon again while the screen is locked.
    @JvmField
    var uiHandler: Handler? = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 0 && locked) {
            findView(R.id.ivLockScreen)?.visibility = INVISIBLE
        }
        true
    }

    private val lockView = ImageView(context)

    init {
        lockView.id = R.id.ivLockScreen
        lockView.setImageResource(R.drawable.ic_player_unlocked)
        val size = resources.getDimensionPixelSize(R.dimen.player_lock_size)
        val params = LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL)
        params.marginStart = resources.getDimensionPixelSize(R.dimen.player_lock_margin)
        addView(lockView, params)
        lockView.setOnClickListener { setLocked(!locked) }
    }

    fun setPlayerView(playerView: PlayerView) {
        attachedPlayerView = playerView
    }

    fun setActivity(activity: Activity) {
        hostActivity = activity
    }

    fun findView(id: Int): View? = findViewById(id)

    private fun setLocked(lock: Boolean) {
        locked = lock
        uiHandler?.removeMessages(0)
        lockView.setImageResource(if (lock) R.drawable.ic_player_locked else R.drawable.ic_player_unlocked)
        if (lock) {
            hostActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            // Turning the controller off hides it, and this view follows it out; it is shown
            // again so taps land here and not on the player.
            attachedPlayerView?.useController = false
            visibility = VISIBLE
            lockView.visibility = VISIBLE
            // A tap on this view toggles the lock icon and hides it after 4 s.
            setOnClickListener {
                lockView.visibility = if (lockView.visibility != VISIBLE) VISIBLE else INVISIBLE
                uiHandler?.removeMessages(0)
                uiHandler?.sendEmptyMessageDelayed(0, 4000L)
            }
            uiHandler?.sendEmptyMessageDelayed(0, 4000L)
        } else {
            hostActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // Unlocked, taps pass through to the player view again.
            setOnClickListener(null)
            isClickable = false
            attachedPlayerView?.useController = true
            attachedPlayerView?.showController()
        }
    }
}
