/*
 * Plays one media item, given as a "path" string extra in the launching intent, in an ExoPlayer
 * shown by a PlayerView, with a speed panel, extra controls and an optional top bar that a
 * subclass can inflate. The player is built in initializePlayer and torn down in releasePlayer, at
 * lifecycle points chosen by API level. Before each release, savePlayerState copies
 * play-when-ready, item index and position into fields, so they survive both player release and
 * instance-state saving. Views are looked up once through getCachedView. Of the Player.Listener
 * callbacks, only the speed change and the error callback have bodies.
 */
package com.synerix.android.player

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import app.error.ErrorMapper

import com.synerix.android.player.view.ChangePlaySpeedView
import com.synerix.android.player.view.PlayExtControlView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import selnevia.instagram.video.downloader.photo.R

import java.net.CookieManager
import java.net.CookiePolicy

import kotlin.math.max

/**
 * Open so that subclasses can supply a top bar layout through getTopBarLayoutId. The class serves
 * as its own controller-visibility listener and player listener, and both are registered in code
 * below.
 */
open class PlayerActivity : AppCompatActivity(), PlayerControlView.VisibilityListener,
    Player.Listener {
    /**
     * Non-null only between initializePlayer and releasePlayer, and most lifecycle branches test
     * it to decide whether to build or release.
     */
    private var player: SimpleExoPlayer? = null

    private var mediaSource: MediaSource? = null

    private var autoPlay = false

    private var windowIndex = 0

    private var position = 0L

    private var mediaPath: String? = null

    private var topBarView: View? = null

    /**
     * Maps view ids to views and is filled only by getCachedView, so each layout lookup runs at
     * most once per id once it succeeds.
     */
    private val viewCache by lazy {
        mutableMapOf<Int, View>()
    }

    /**
     * When the speed panel closes, this brings back the extra controls and the controller that the
     * tvSpeed click handler hid.
     */
    private val speedDismissListener = object : ChangePlaySpeedView.OnDismissListener {
        override fun onDismiss() {
            (getCachedView(R.id.playExtControlView) as PlayExtControlView).isVisible = true
            (getCachedView(R.id.playerView) as PlayerView).showController()
        }
    }

    /**
     * Returning NO_ID means no top bar, and inflateTopBar then leaves the stub untouched.
     */
    open fun getTopBarLayoutId(): Int {
        return View.NO_ID
    }

    open fun inflateTopBar() {
        val layoutId = getTopBarLayoutId()
        // Both NO_ID and 0 count as no layout.
        if (layoutId != View.NO_ID && layoutId != 0) {
            // Inflating replaces the stub in the hierarchy, so a second call finds no stub and
            // does nothing. The inflated view is kept so that onVisibilityChange can show and hide
            // it.
            findViewById<ViewStub>(R.id.playerTopBar)?.apply {
                layoutResource = layoutId
                topBarView = inflate()
            }
        }
    }

    /**
     * A null result is not stored, so an id missing from the layout is searched for again on every
     * call.
     */
    open fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        inflateTopBar()
        // A missing extra leaves mediaPath null, and initializePlayer then finishes the activity
        // instead of building a source.
        mediaPath = intent.getStringExtra("path")
        (getCachedView(R.id.playerView) as PlayerView).setControllerVisibilityListener(this)
        (getCachedView(R.id.playerView) as PlayerView).setErrorMessageProvider(ErrorMapper(this))
        (getCachedView(R.id.playerView) as PlayerView).requestFocus()

        (getCachedView(R.id.changePlaySpeedView) as ChangePlaySpeedView).setPlayerView(getCachedView(R.id.playerView) as PlayerView)
        (getCachedView(R.id.playExtControlView) as PlayExtControlView).setPlayerView(getCachedView(R.id.playerView) as PlayerView)
        (getCachedView(R.id.playExtControlView) as PlayExtControlView).setActivity(this)
        (getCachedView(R.id.changePlaySpeedView) as ChangePlaySpeedView).setOnDismissListener(speedDismissListener)
        (getCachedView(R.id.tvSpeed) as TextView).setOnClickListener {
            (getCachedView(R.id.playerView) as PlayerView?)?.hideController()
            (getCachedView(R.id.playerView) as PlayerView?)?.setUseController(false)
            (getCachedView(R.id.changePlaySpeedView) as ChangePlaySpeedView).visibility = View.VISIBLE
            (getCachedView(R.id.playExtControlView) as PlayExtControlView).visibility = View.INVISIBLE
        }

        // Restoring the saved index and position makes initializePlayer seek back to them. Fresh
        // starts use INDEX_UNSET, which skips that seek.
        if (savedInstanceState != null) {
            autoPlay = savedInstanceState.getBoolean("auto_play")
            windowIndex = savedInstanceState.getInt("window")
            position = savedInstanceState.getLong("position")
        } else {
            autoPlay = true
            windowIndex = C.INDEX_UNSET
            position = C.TIME_UNSET
        }
    }

    /**
     * Releasing first saves the old item's state, and the reset then discards it, so the new path
     * starts from its default position and autoplays. The player is rebuilt later in onResume,
     * which also runs initializePlayer whenever player is null.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        autoPlay = true
        windowIndex = C.INDEX_UNSET
        position = C.TIME_UNSET
        setIntent(intent)
        mediaPath = intent.getStringExtra("path")
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player lives from onStart to onStop, so it keeps playing while visible
        // but not focused, as in multi-window. At API 23 and below it lives from onResume to
        // onPause instead.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            (getCachedView(R.id.playerView) as PlayerView?)?.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check covers API levels above 23 when onNewIntent released the player after
        // onStart had already run.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            (getCachedView(R.id.playerView) as PlayerView?)?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            (getCachedView(R.id.playerView) as PlayerView?)?.onPause()
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            (getCachedView(R.id.playerView) as PlayerView?)?.onPause()
            releasePlayer()
        }
    }

    override fun onDestroy() {
        // Clears the references that the custom views hold to the PlayerView and to this activity
        // before the activity is destroyed.
        val extControlView = getCachedView(R.id.playExtControlView) as PlayExtControlView
        extControlView.attachedPlayerView = null
        extControlView.hostActivity = null
        (getCachedView(R.id.changePlaySpeedView) as ChangePlaySpeedView).attachedPlayerView = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Refreshes the fields from a live player first. If the player was already released, the
        // values from that release are written.
        savePlayerState()
        outState.putBoolean("auto_play", autoPlay)
        outState.putInt("window", windowIndex)
        outState.putLong("position", position)
    }

    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is ignored without finishing. Only the first permission's result
        // decides between building the player and finishing.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.storage_permission_denied),
                Toast.LENGTH_LONG
            )
                .show()
            finish()
        }
    }

    /**
     * @return True if the [KeyEvent] is handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The PlayerView gets the key first, so its controller handles media keys. Only keys it
        // does not consume reach the default dispatch.
        return (getCachedView(R.id.playerView) as PlayerView).dispatchKeyEvent(event) || super.dispatchKeyEvent(
            event
        )
    }

    // PlayerControlView.VisibilityListener implementation

    override fun onVisibilityChange(visibility: Int) {
        (getCachedView(R.id.playExtControlView) as PlayExtControlView).visibility = visibility
        // The extra controls and the top bar follow the controller's visibility, so all of them
        // show and hide together.
        topBarView?.visibility = visibility
    }

    // Internal methods

    fun initializePlayer() {
        // The null guard keeps a second call, such as onResume after onStart, from creating
        // another player. The view is attached to the player before the path check, so finish can
        // run with a player already in place.
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            player?.addListener(this)
            player?.setAudioAttributes(AudioAttributes.DEFAULT, true)
            player?.setPlayWhenReady(autoPlay)
            (getCachedView(R.id.playerView) as PlayerView).player = this.player
            val local = mediaPath
            if (local == null) {
                finish()
                return
            }
            val localPath = Uri.parse(local)
            val userAgent = Util.getUserAgent(this, packageName)
            val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(localPath))
        }
        // The seek is posted one second later. It therefore runs after setMediaSource and prepare
        // below, on whatever player exists then. With windowIndex 0 and position 42000, it seeks
        // to 42 seconds in the first item.
        if (windowIndex != C.INDEX_UNSET && player != null) {
            Handler().postDelayed({
                player?.seekTo(
                    windowIndex,
                    position
                )
            }, 1000)
        }
        // A local copy, because the mutable property cannot be smart-cast to non-null.
        val mediaSource = mediaSource
        if (mediaSource != null) {
            player?.setMediaSource(mediaSource)
            player?.prepare()
        }
    }

    private fun releasePlayer() {
        if (player != null) {
            // State is captured before release because the released player can no longer be
            // queried.
            savePlayerState()
            player!!.release()
            player = null
            // Clearing the source makes the next initializePlayer build a new one along with the
            // new player.
            mediaSource = null
        }
    }

    fun savePlayerState() {
        if (player != null) {
            autoPlay = player!!.getPlayWhenReady()
            windowIndex = player!!.currentMediaItemIndex
            // Negative positions are clamped, so a restored seek never targets a time before zero.
            position = max(0L, player!!.getContentPosition())
        }
    }

    /**
     * This and the other empty overrides are no-ops. Only the speed label and the error log react
     * to player events.
     */
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    /**
     * Formats with the default locale to one decimal place, so speed 1.5 shows as "1.5x". The
     * decimal separator depends on the device locale.
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        (getCachedView(R.id.tvSpeed) as TextView).text =
            String.format("%.1fx", playbackParameters.speed)
    }

    override fun onPlayerError(error: PlaybackException) {
        // Only logs the error. The on-screen message comes from the ErrorMapper that onCreate set
        // on the PlayerView.
        Log.e("MediaPlayerTT", "onPlayerError error: $error")
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }
    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }
    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onCues(cues: MutableList<Cue>) {

    }
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    override fun onMetadata(metadata: Metadata) {
    }
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onVolumeChanged(volume: Float) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        /**
         * Runs once, when the class is first loaded.
         */
        init {
            // Cookie manager that only accepts cookies from the original server.
            CookieManager().setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }
    }
}
