/*
 * Plays a saved video with ExoPlayer and adds toolbar actions to copy the caption or its hashtags,
 * share the file, repost it to one fixed app, or open the source URL. Callers launch it through
 * start, which puts the source URL, caption, author and path into the intent. onCreate reads the
 * first three, and initializePlayer reads the path when it builds the player. The player is built
 * and released in step with the lifecycle, while autoPlay, windowIndex and playbackPosition carry
 * the playback spot across releases and saved state. Every finish also posts a reload signal on
 * RxBus.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.analytics.FirebaseAnalytics

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.bus.RxBus
import selnevia.instagram.video.downloader.photo.util.StartUtil

import share.library.android.intent.ShareCallback
import share.library.android.intent.ShareRequest
import share.library.android.intent.ShareUtil

import java.io.File
import java.net.CookieManager
import java.net.CookiePolicy

class PlayerActivity : AppCompatActivity(), View.OnClickListener, PlaybackPreparer, PlayerControlView.VisibilityListener {

    private var sourceUrl: String? = null
    private var caption: String? = null
    private var author: String? = null
    /**
     * Filled from the path extra only inside initializePlayer, so share and repost find a path
     * only after the player has been built at least once. releasePlayer does not reset it.
     */
    var localPath: String? = null

    private var playerView: PlayerView? = null
    private var player: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null
    /**
     * Together with windowIndex and playbackPosition, this is where playback resumes.
     * updateStartPosition copies them from the live player, clearStartPosition resets them, and
     * onSaveInstanceState stores them.
     */
    private var autoPlay: Boolean = false
    private var windowIndex: Int = 0
    private var playbackPosition: Long = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.player_activity)

        intent ?.let {
            if (it.hasExtra(INTENT_SOURCE)) {
                sourceUrl = it.getStringExtra(INTENT_SOURCE)
            }

            if (it.hasExtra(INTENT_CAPTION)) {
                caption = it.getStringExtra(INTENT_CAPTION)
            }

            if (it.hasExtra(INTENT_AUTHOR)) {
                author = it.getStringExtra(INTENT_AUTHOR)
            }
        }

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivCopyAll).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivCopyHashTag).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivViewOnInstagram).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivRepost).setOnClickListener(this)

        playerView = findViewById(R.id.player_view)
        playerView!!.setControllerVisibilityListener(this)
        playerView!!.setErrorMessageProvider(ErrorMessageProvider())
        playerView!!.requestFocus()

        // A restored bundle brings back the spot saved in onSaveInstanceState. A fresh start
        // clears it, so autoPlay becomes true and no seek is scheduled.
        if (bundle != null) {
            autoPlay = bundle.getBoolean(KEY_AUTO_PLAY)
            windowIndex = bundle.getInt(KEY_WINDOW)
            playbackPosition = bundle.getLong(KEY_POSITION)
        } else {
            clearStartPosition()
        }

    }

    override fun onStart() {
        super.onStart()
        // On API levels above 23 the player lives from onStart to onStop. At 23 and below it lives
        // from onResume to onPause. The checks in these four callbacks must stay paired, or the
        // player is built twice or never released.
        if (Util.SDK_INT > 23) {
            initializePlayer()
            (playerView?.videoSurfaceView as? SphericalSurfaceView)?.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check also rebuilds the player on newer API levels once it has been released
        // while the activity stays started, for example after onNewIntent.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
            (playerView?.videoSurfaceView as? SphericalSurfaceView)?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            (playerView?.videoSurfaceView as? SphericalSurfaceView)?.onPause()
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            (playerView?.videoSurfaceView as? SphericalSurfaceView)?.onPause()
            releasePlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Releasing first lets updateStartPosition save the old spot. clearStartPosition must come
        // after it, or the old spot would overwrite the reset. setIntent makes the next
        // initializePlayer read the new path extra.
        releasePlayer()
        clearStartPosition()
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pulls the current spot from a live player before saving, so the bundle holds its current
        // position.
        updateStartPosition()
        outState.putBoolean(KEY_AUTO_PLAY, autoPlay)
        outState.putInt(KEY_WINDOW, windowIndex)
        outState.putLong(KEY_POSITION, playbackPosition)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked. A denial shows a toast and closes the screen, and that
        // close also runs the overridden finish.
        if (grantResults.isEmpty()) {
            return
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            showToast(R.string.storage_permission_denied)
            finish()
        }
    }

    // OnClickListener methods

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivCopyAll -> {
                val args = Bundle()
                args.putString("from", "history")
                // The analytics event is logged even when there is no caption. A null caption
                // copies nothing and shows no toast.
                logEvent(view.context, "copyAll_click", args)

                val text = caption
                if (text != null) {
                    copyToClipboard(view.context, view.context.getString(R.string.app_name),
                        prepareCaptionForCopyingAll(text))
                    // This toast also appears when copyToClipboard has caught an exception.
                    Toast.makeText(view.context, view.context.getString(R.string.caption_copied), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ivCopyHashTag -> {
                val args = Bundle()
                args.putString("from", "history")
                logEvent(view.context, "copyTag_click", args)

                val text = caption
                if (text != null) {
                    copyToClipboard(view.context, view.context.getString(R.string.app_name),
                            prepareHashtagForCopying(text))
                    Toast.makeText(view.context, view.context.getString(R.string.hashtag_copied), Toast.LENGTH_SHORT).show()
                }

            }
            R.id.ivViewOnInstagram -> {
                StartUtil.initWithUrl(this, sourceUrl)
            }
            R.id.ivShare -> {
                val args = Bundle()
                args.putInt("from", 1)
                args.putInt("to", 0)
                logEvent(view.context, "sharePost_click", args)

                var uri: Uri? = null
                var cleanPath = localPath
                if (!cleanPath.isNullOrEmpty()) {
                    if (URLUtil.isContentUrl(cleanPath)) {
                        uri = Uri.parse(cleanPath)
                    } else {
                        if (URLUtil.isFileUrl(cleanPath)) {
                            cleanPath = Uri.parse(cleanPath).path
                        }

                        if (!cleanPath.isNullOrEmpty()) {
                            uri = try {
                                FileProvider.getUriForFile(this@PlayerActivity,
                                    "selnevia.instagram.video.downloader.photo.fileProvider",
                                    File(cleanPath)
                                )
                            } catch (ex: Exception) {
                                null
                            }
                        }
                    }
                }

                if (uri != null) {
                    val request = ShareRequest()
                    request.uris = arrayListOf(uri)
                    request.mimeType = "video/*"
                    ShareUtil.share(this, request, null)
                }
            }
            R.id.ivRepost -> {
                val args = Bundle()
                args.putInt("from", 1)
                logEvent(this, "repost_click", args)

                // Builds the Uri from localPath by the same steps as the share branch above.
                var uri: Uri? = null
                var cleanPath = localPath
                if (!cleanPath.isNullOrEmpty()) {
                    if (URLUtil.isContentUrl(cleanPath)) {
                        uri = Uri.parse(cleanPath)
                    } else {
                        if (URLUtil.isFileUrl(cleanPath)) {
                            cleanPath = Uri.parse(cleanPath).path
                        }

                        if (!cleanPath.isNullOrEmpty()) {
                            uri = try {
                                FileProvider.getUriForFile(this@PlayerActivity,
                                    "selnevia.instagram.video.downloader.photo.fileProvider",
                                    File(cleanPath)
                                )
                            } catch (ex: Exception) {
                                null
                            }
                        }
                    }
                }

                if (uri != null) {
                    val request = ShareRequest()
                    request.uris = arrayListOf(uri)
                    request.mimeType = "video/*"
                    // Limits the share to a single app package. If that app is missing, the
                    // callback below gets ActivityNotFoundException and shows a toast. Other
                    // errors are ignored.
                    request.packageName = "com.instagram.android"
                    ShareUtil.share(
                        this@PlayerActivity, request, object : ShareCallback {
                            override fun onSuccess() {
                            }

                            override fun onError(ex: Exception?) {
                                if (ex is ActivityNotFoundException) {
                                    showToast(R.string.instagram_app_not_found)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    // PlaybackPreparer implementation

    override fun preparePlayback() {
        // Called by the player view's retry control. It retries the existing player and does
        // nothing if the player has been released.
        player?.retry()
    }

    // PlayerControlView.VisibilityListener implementation

    override fun onVisibilityChange(visibility: Int) {

    }

    // Internal methods

    private fun initializePlayer() {
        // The player and media source are built only when none exists. Later calls, such as the
        // error recovery in PlayerEventListener, skip this block and only re-prepare the existing
        // source.
        if (player == null) {
            val trackSelector = DefaultTrackSelector()
            val renderersFactory = DefaultRenderersFactory(this)
            val loadControl = DefaultLoadControl()
            // The player runs on the calling thread's looper, or on the main looper when that
            // thread has none.
            val looper = Looper.myLooper() ?: Looper.getMainLooper()

            player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl, null, looper)
            player!!.addListener(PlayerEventListener())
            player!!.playWhenReady = autoPlay
            playerView!!.setPlayer(player)
            playerView!!.setPlaybackPreparer(this)

            localPath = intent.getStringExtra(INTENT_PATH)
            if (localPath == null) {
                // With no path extra the screen closes without preparing anything, and the return
                // skips the seek and prepare steps below.
                finish()
                return
            }

            val uri = Uri.parse(localPath)

            val versionName = try {
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (ex: PackageManager.NameNotFoundException) {
                "?"
            }

            // The result has the form "selnevia.instagram.video.downloader.photo/<versionName>
            // (Linux;Android <release>) ExoPlayerLib/<library version>". versionName is "?" when
            // the package lookup fails.
            val userAgent = "selnevia.instagram.video.downloader.photo/" + versionName + " (Linux;Android " +
                            Build.VERSION.RELEASE.toString() + ") " + "ExoPlayerLib/" +
                            ExoPlayerLibraryInfo.VERSION
            val mediaDataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, userAgent)
            mediaSource = ExtractorMediaSource(uri, mediaDataSourceFactory, DefaultExtractorsFactory(),
                                                     null, null)
        }

        // prepare below is called with resetPosition true, which starts from the default position.
        // The seek is posted one second later on this thread's handler, so it runs after prepare
        // and restores the saved window and position. INDEX_UNSET, set by clearStartPosition,
        // means no seek is posted.
        if (windowIndex != C.INDEX_UNSET && player != null) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    player?.let {
                        it.seekTo(windowIndex, playbackPosition)
                    }
                }
            }, 1000)

        }

        if (mediaSource != null) {
            player ?.let {
                // The two true flags reset both the position and the player state before loading
                // the source.
                it.prepare(mediaSource!!, true, true)
            }
        }
    }

    /**
     * Saves the spot before release, because the player cannot be queried after release.
     * mediaSource is cleared as well, so the next initializePlayer builds both again.
     */
    private fun releasePlayer() {
        if (player != null) {
            updateStartPosition()
            player!!.release()
            player = null
            mediaSource = null
        }
    }

    private fun updateStartPosition() {
        player?.let {
            autoPlay = it.playWhenReady
            windowIndex = it.currentWindowIndex
            // A negative content position is clamped to 0, so the stored start position is never
            // negative.
            playbackPosition = Math.max(0, it.contentPosition)
        }
    }

    private fun clearStartPosition() {
        // Playback will start by itself, and with INDEX_UNSET initializePlayer posts no seek. The
        // player then starts from its default position.
        autoPlay = true
        windowIndex = C.INDEX_UNSET
        playbackPosition = C.TIME_UNSET
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The player view handles keys such as media controls first. Keys it does not use go to
        // the normal activity dispatch.
        return playerView!!.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    // Caption with a repost header, crediting the author when known
    private fun prepareCaptionForCopyingAll(caption: String): String {
        // With author "ann" and caption "Hi", the result is "#Repost @ann", the fixed second
        // header line, a separator line, and then "Hi". Without an author, the first line is just
        // "#Repost".
        val author = author
        return if (author != null) {
            String.format("#Repost @%s \n#inrepostme @example.account \n\u2014\u2014\n", author) + caption
        } else {
            "#Repost\n#inrepostme @example.account \n\u2014\u2014\n" + caption
        }
    }

    // Everything from the first hashtag on, after making sure the app's tag is present
    private fun prepareHashtagForCopying(caption: String): String {
        // Caption "Nice day #sun" has no app tag, so it becomes "Nice day #sun#inrepostme" with no
        // space added. The first '#' is at index 9, and the result is "#sun#inrepostme". An empty
        // caption gives just "#inrepostme".
        var text = caption
        if (!text.contains("#inrepostme")) {
            text += "#inrepostme"
        }
        val index = text.indexOf("#")
        return if (text.isNotEmpty() && index >= 0) text.substring(index) else ""
    }

    /**
     * Any failure, such as a missing clipboard service or a failed cast, is printed and swallowed,
     * so callers carry on as if the copy worked.
     */
    private fun copyToClipboard(context: Context, label: String, text: String) {
        try {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            manager.setPrimaryClip(ClipData.newPlainText(label, text))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Private class

    private inner class PlayerEventListener : Player.EventListener {

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {}

        /**
         * On STATE_ENDED the end hook runs first, then the state-change hook. Every other state
         * runs only the state-change hook.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                onPlaybackEnded(this@PlayerActivity)
            }
            onPlaybackStateChanged(this@PlayerActivity)
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

        override fun onPlayerError(e: ExoPlaybackException) {
            // Only source errors are checked. The loop follows the cause chain, so a
            // BehindLiveWindowException at any depth is found.
            if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                val cause = e.sourceException
                if (cause != null) {
                    var throwable: Throwable?  = cause
                    while (true) {
                        if (throwable != null) {
                            if (throwable is BehindLiveWindowException) {
                                // Clearing the spot first means initializePlayer posts no seek.
                                // Because the player still exists, initializePlayer just
                                // re-prepares the same source from its default position with
                                // autoplay on.
                                clearStartPosition()
                                initializePlayer()
                                return
                            }
                            throwable = throwable.cause
                        } else {
                            break
                        }
                    }
                }
            }

            // Reached for every error except the recovered live-window case, which returns early.
            onPlaybackStateChanged(this@PlayerActivity)
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            onPlaybackStateChanged(this@PlayerActivity)
        }

        override fun onSeekProcessed() {

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }
    }

    private inner class ErrorMessageProvider : selnevia.instagram.video.downloader.photo.view.activity.ErrorMessageProvider<ExoPlaybackException> {

        /**
         * Only renderer errors caused by DecoderInitializationException get a specific text.
         * Everything else gets the generic message. A null decoderName means no decoder was
         * created: the decoder query failed, a secure decoder was needed for the MIME type, or no
         * decoder exists for it. A non-null name means that decoder was found but could not be
         * created. The first element of the pair is always 0.
         */
        override fun getErrorMessage(e: ExoPlaybackException): Pair<Int, String> {
            var errorString = getString(R.string.error_generic)
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                val cause = e.rendererException
                if (cause is DecoderInitializationException) {
                    errorString = if (cause.decoderName == null) {
                        if (cause.cause is DecoderQueryException) {
                            getString(R.string.error_querying_decoders)
                        } else if (cause.secureDecoderRequired) {
                            getString(R.string.error_no_secure_decoder, cause.mimeType)
                        } else {
                            getString(R.string.error_no_decoder, cause.mimeType)
                        }
                    } else {
                        getString(R.string.error_instantiating_decoder, cause.decoderName)
                    }
                }
            }
            return Pair.create(0, errorString)
        }
    }

    companion object {

        /**
         * Extra keys shared by start, which writes them, and onCreate and initializePlayer, which
         * read them.
         */
        private const val INTENT_SOURCE = "source_url"
        private const val INTENT_CAPTION = "caption"
        private const val INTENT_AUTHOR = "author"
        private const val INTENT_PATH = "path"

        // Saved instance state keys.
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"
        private const val KEY_AUTO_PLAY = "auto_play"

        private val cookieManager = CookieManager()

        init {
            // ACCEPT_ORIGINAL_SERVER accepts a cookie only from the server it names as its domain.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        private fun onPlaybackStateChanged(activity: PlayerActivity?) {

        }

        private fun onPlaybackEnded(activity: PlayerActivity?) {

        }

        private fun logEvent(context: Context?, event: String, bundle: Bundle) {
            // A null context makes this a no-op. Otherwise the event goes to Firebase Analytics
            // and is echoed to the debug log with its bundle.
            if (context == null) {
                return
            }
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
            Log.d("EventAgent", "EventAgent logEvent[" + event + "], bundle=" + bundle)
        }

        /**
         * sourceUrl must be non-null, while the other extras may be null. A null path makes the
         * activity close as soon as it builds its player.
         */
        fun start(context: Context, sourceUrl: String, caption: String?, path: String?, author: String?) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(INTENT_SOURCE, sourceUrl)
            intent.putExtra(INTENT_CAPTION, caption)
            intent.putExtra(INTENT_AUTHOR, author)
            intent.putExtra(INTENT_PATH, path)
            context.startActivity(intent)
        }
    }

    override fun finish() {
        // Every way this screen closes goes through here, including back, a denied permission and
        // a missing path. Each one sets RESULT_OK and posts true on RxBus.reload after the normal
        // finish has run.
        setResult(Activity.RESULT_OK)
        super.finish()
        RxBus.reload.post(true)
    }

    private fun showToast(messageId: Int) {
        val message = getString(messageId)
        // Uses the application context, so the toast does not depend on this activity, which may
        // be finishing right after it.
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
