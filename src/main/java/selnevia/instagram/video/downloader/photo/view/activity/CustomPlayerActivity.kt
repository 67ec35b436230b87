/*
 * Plays a downloaded media file in a full-screen player and adds a top bar for going back,
 * extracting audio, sharing, reposting, opening the source post, and copying the caption or its
 * hashtags. The static start method puts the source URL, caption, path, author, media type and
 * interstitial flag into intent extras. onCreate reads them back and decides which top-bar
 * controls are visible. inflateTopBar finds those views and sends their clicks to onClick. Destroy
 * listeners are held until onDestroy runs them and clears the list, and finish may wait for an
 * interstitial ad callback before it closes.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import com.android.billingclient.api.k_2
import app.download.ToastUtils
import com.synerix.android.player.PlayerActivity
import share.ShareRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.IconAdBean
import androidx.lifecycle.MutableLiveData
import app.download.DownloadRepository
import app.audio.AudioExtract
import app.download.list.AccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import media.hasAudioTrack
import app.ads.MenuAdStore
import share.ShareCallback
import share.ShareIntent
import share.ShareUtils
import app.storage2.PermissionUtils
import app.ui.DestroyListener
import app.ui.DestroyListenerHost
import app.ui.PlayerAdLoader
import app.util.openInstagramUrl
import java.io.File
import java.util.LinkedList
import java.util.Locale

/**
 * Player screen built on PlayerActivity that also hands out destroy notifications to helpers
 * registered through DestroyListenerHost.
 */
class CustomPlayerActivity : PlayerActivity(), View.OnClickListener, DestroyListenerHost {

    private var backButton: ImageView? = null

    private var extractButton: ImageView? = null
    private var extractTipsView: TextView? = null

    private var moreLayout: ConstraintLayout? = null
    private var copyAllButton: ImageView? = null
    private var copyHashTagButton: ImageView? = null

    var adImage: ImageView? = null
    var adLayout: LinearLayout? = null

    private var shareButton: ImageView? = null
    private var viewOnInstagramButton: ImageView? = null
    private var repostButton: ImageView? = null

    /**
     * Copied from the intent extras in onCreate and read later by the click handlers. Any of them
     * may be null when the extra is missing.
     */
    private var path: String? = null
    private var sourceUrl: String? = null
    private var caption: String? = null
    private var author: String? = null

    /**
     * Stays true until finish has requested the interstitial once, so a second finish call closes
     * directly. onCreate sets it back to true.
     */
    private var adPending = true
    /**
     * Comes from the "is_show_int_ad" extra and defaults to true. finish shows the interstitial
     * only when this flag and adPending are both true.
     */
    private var showIntAd = true

    // The ad-free state (VIP or reward) read once when the player opens; true hides the player ad.
    val adLoadedLiveData: LiveData<Boolean> = MutableLiveData(AccountHelper.isAdFree())

    /**
     * Listeners waiting for onDestroy, kept in insertion order.
     */
    private val destroyListeners = LinkedList<DestroyListener>()

    override fun addDestroyListener(listener: DestroyListener) {
        // When k_2.j(this) returns true, the listener is called at once and never stored.
        // Otherwise it is queued. Adding the same listener twice queues it twice, so it is called
        // twice.
        if (k_2.j(this)) listener.onDestroy() else destroyListeners += listener
    }

    override fun removeDestroyListener(listener: DestroyListener) {
        // Removes one matching entry from the queue. A listener added twice needs two removals.
        destroyListeners -= listener
    }

    companion object {

        /**
         * JvmOverloads gives Java callers overloads that may leave out the trailing mediaType and
         * showIntAd, which default to "video" and true.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            sourceUrl: String,
            caption: String,
            path: String?,
            author: String,
            mediaType: String? = "video",
            showIntAd: Boolean = true,
        ) {
            // Only the "audio" media type logs extraction_play, to both Firebase and AppLogger.
            // Other types start the player without this event.
            if (mediaType == "audio") {
                FirebaseAnalytics.getInstance(context)
                    .logEvent("extraction_play", null)
                AppLogger.logEvent("extraction_play", null)
            }
            // These keys must match the ones read in onCreate. A null path is stored as a null
            // extra and is read back as null.
            val intent = Intent(context, CustomPlayerActivity::class.java).apply {
                putExtra("source_url", sourceUrl)
                putExtra("media_type", mediaType)
                putExtra("caption", caption)
                putExtra("author", author)
                putExtra("path", path)
                putExtra("is_show_int_ad", showIntAd)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Restores or discards saved state, reads the extras, shows or hides top-bar controls from
     * them, and starts the ad observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        var state = savedInstanceState
        if (state != null) {
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            val isRealmeOrOppo = manufacturer.equals("realme", true) || brand.equals("realme", true) ||
                    manufacturer.equals("oppo", true) || brand.equals("oppo", true)
            val sdk = Build.VERSION.SDK_INT
            // Saved state is not restored on realme/oppo devices running Android 9 or 10
            if (isRealmeOrOppo && (sdk == Build.VERSION_CODES.Q || sdk == Build.VERSION_CODES.P)) {
                state = null
            }
        }
        // On the matched devices the base player receives null and starts without restoring
        // anything.
        super.onCreate(state)
        // Sets full screen from the current orientation. onConfigurationChanged repeats this on
        // rotation.
        updateFullscreenFlags()

        path = intent?.getStringExtra("path")
        sourceUrl = intent?.getStringExtra("source_url")
        caption = intent?.getStringExtra("caption")
        author = intent?.getStringExtra("author")

        // A missing extra or a null intent both give true, so the interstitial is shown by
        // default.
        showIntAd = intent?.getBooleanExtra("is_show_int_ad", true) ?: true

        val mediaType = intent?.getStringExtra("media_type")

        // In right-to-left locales the back arrow is mirrored. Nothing happens if backButton has
        // not been found yet.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            backButton?.rotationY = 180f
        }

        // Only the exact value "video" runs the audio probe. Any other value, including null,
        // hides both extraction views at once.
        if (mediaType == "video") {
            val videoPath = path
            val onAudioChecked: (Boolean) -> Unit = { hasAudio ->
                runOnUiThread {
                    // Extraction is offered only for a video that has an audio track.
                    val visibility = if (hasAudio) View.VISIBLE else View.GONE
                    extractButton?.visibility = visibility
                    extractTipsView?.visibility = visibility
                }
            }
            if (videoPath != null) {
                // The audio-track probe runs on the IO dispatcher because it inspects the file.
                // The callback returns to the UI thread before it changes visibility.
                GlobalScope.launch(Dispatchers.IO) {
                    onAudioChecked(hasAudioTrack(this@CustomPlayerActivity, videoPath))
                }
            } else {
                // With no path there is nothing to probe, so the views are hidden synchronously.
                onAudioChecked(false)
            }
        } else {
            extractButton?.visibility = View.GONE
            extractTipsView?.visibility = View.GONE
        }

        // The more-actions group is shown only when there is a source URL. copyAll is shown only
        // when there is a caption.
        moreLayout?.visibility =
            if (sourceUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        copyAllButton?.visibility =
            if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE

        val captionText = caption
        // The tags are everything from the first '#' to the end of the caption. For example, "Nice
        // day #sun #sea" gives "#sun #sea". A caption with no '#', or no caption, gives "" and
        // hides the hashtag button.
        val hashIndex = if (!captionText.isNullOrEmpty()) captionText.indexOf("#") else -1
        val tags = if (captionText != null && hashIndex >= 0) captionText.substring(hashIndex) else ""

        copyHashTagButton?.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE

        // Only a true value hides the ad icon. A false value leaves its visibility unchanged.
        adLoadedLiveData.observe(this) { adLoaded ->
            if (adLoaded) {
                adImage?.visibility = View.GONE
            }
        }
        adPending = true
        // A PlayerAdLoader tied to this activity's lifecycle observes the shared menu ad data.
        MenuAdStore.adData.observe(this, PlayerAdLoader(this))
        if (adImage != null) {
            try {
                // The remote-config JSON is parsed into an IconAdBean and published to the store.
                // A parse or config failure is printed and leaves the store's current value
                // unchanged.
                val value = FirebaseRemoteConfig.getInstance().getString("app_play_icon_ad")
                val iconAdBean = Gson().fromJson(value, IconAdBean::class.java)
                MenuAdStore.adData.value = iconAdBean
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the queued listeners in the order they were added, then empties the queue so none of
     * them runs twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (listener in destroyListeners) {
            listener.onDestroy()
        }
        destroyListeners.clear()
    }

    override fun onResume() {
        super.onResume()
        AccountHelper.onActivityResume(this)
        // Hides the navigation bar in sticky immersive mode. This is reapplied on every resume.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Handles every top-bar click by view id. Ids that are not listed are ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.ivShare -> {
                // The analytics parameters are from=1 and to=0, sent to both Firebase and
                // AppLogger.
                val bundle = Bundle().apply {
                    putInt("from", 1)
                    putInt("to", 0)
                }
                v.context?.let {
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("sharePost_click", bundle)
                    AppLogger.logEvent("sharePost_click", bundle)
                }

                val localPath = path
                var shareUri: Uri? = null
                if (!localPath.isNullOrEmpty()) {
                    if (URLUtil.isContentUrl(localPath)) {
                        shareUri = Uri.parse(localPath)
                    } else {
                        val finalFilePath = if (URLUtil.isFileUrl(localPath)) {
                            Uri.parse(localPath).path
                        } else {
                            localPath
                        }
                        shareUri = if (!finalFilePath.isNullOrEmpty()) {
                            try {
                                FileProvider.getUriForFile(
                                    this,
                                    "selnevia.instagram.video.downloader.photo.fileProvider",
                                    File(finalFilePath)
                                )
                            } catch (ignore: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                }
                // When no URI could be built, the click does nothing and shows no message.
                if (shareUri != null) {
                    val shareIntent = ShareIntent()
                    shareIntent.uris = arrayListOf(shareUri)
                    val builder = ShareRequest(shareIntent)
                    // The share is always marked as video, whatever media type opened the player.
                    builder.asVideo()
                    builder.share(this, null)
                }
            }

            R.id.ivViewOnInstagram -> {
                openInstagramUrl(this, sourceUrl, author)
            }

            R.id.ivRepost -> {

                val bundle = Bundle().apply {
                    putInt("from", 1)
                }
                FirebaseAnalytics.getInstance(this)
                    .logEvent("repost_click", bundle)
                AppLogger.logEvent("repost_click", bundle)

                // Repost resolves the same path through ShareUtils with the same FileProvider
                // authority. A null URI skips the repost silently.
                val uri = ShareUtils.getUri(
                    this,
                    "selnevia.instagram.video.downloader.photo.fileProvider",
                    path
                )
                if (uri != null) {
                    val builder = ShareUtils.createBuilder(uri)
                    builder.asVideo()
                    val shareIntent = builder.shareIntent
                    // Setting the package limits the intent to that single app, so a missing app
                    // surfaces as an error in the callback below.
                    shareIntent.packageName = "com.instagram.android"
                    ShareUtils.share(
                        this,
                        shareIntent,
                        object : ShareCallback {
                            override fun onError(throwable: Exception) {
                                // Only ActivityNotFoundException shows the not-found toast. Any
                                // other share error is ignored.
                                if (throwable is ActivityNotFoundException) {
                                    val activity: Activity = this@CustomPlayerActivity
                                    // The toast is skipped while the activity is finishing.
                                    if (!activity.isFinishing) {
                                        val toast = Toast.makeText(
                                            activity,
                                            R.string.instagram_app_not_found,
                                            Toast.LENGTH_SHORT
                                        )
                                        ToastUtils.showSafely(toast)
                                    }
                                }
                            }

                            override fun onSuccess() {
                            }
                        }
                    )
                }
            }

            R.id.ivCopyHashTag -> {
                caption?.let { captionText ->
                    val context = v.context
                    val label = v.context.getString(R.string.app_name)
                    // Uses the same slicing from the first '#' as onCreate. Because the button is
                    // hidden when no tag exists, the copied text is normally not empty.
                    val hashIndex = if (captionText.isNotEmpty()) captionText.indexOf("#") else -1
                    val tags = if (hashIndex >= 0) captionText.substring(hashIndex) else ""
                    try {
                        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        manager.setPrimaryClip(ClipData.newPlainText(label, tags))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val toastContext = v.context
                    val text = v.context.getString(R.string.hashtag_copied)
                    // The toast is shown only for a live context and non-empty text.
                    if (toastContext != null && !text.isNullOrEmpty() &&
                        (toastContext !is Activity || !toastContext.isFinishing)
                    ) {
                        val toast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT)
                        ToastUtils.showSafely(toast)
                    }
                }

            }

            R.id.ivCopyAll -> {
                caption?.let { captionText ->
                    val context = v.context
                    val label = v.context.getString(R.string.app_name)
                    // With author "abc" the copied text starts "#Repost @abc" followed by a
                    // separator line and then the caption. With no author the header is just
                    // "#Repost".
                    val copyText = author?.let { "#Repost @%s \n\u2014\u2014\n".format(it) + captionText }
                        ?: ("#Repost \n\u2014\u2014\n" + captionText)
                    try {
                        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        manager.setPrimaryClip(ClipData.newPlainText(label, copyText))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val toastContext = v.context
                    val text = v.context.getString(R.string.caption_copied)
                    if (toastContext != null && !text.isNullOrEmpty() &&
                        (toastContext !is Activity || !toastContext.isFinishing)
                    ) {
                        val toast = Toast.makeText(toastContext, text, Toast.LENGTH_SHORT)
                        ToastUtils.showSafely(toast)
                    }
                }
            }

            R.id.ivBack -> finish()

            R.id.ivExtract,
            R.id.tvExtractTips,
            -> {
                val bundle = bundleOf("from" to "player")
                v.context?.let {
                    FirebaseAnalytics.getInstance(it)
                        .logEvent("click_extraction_button", bundle)
                    AppLogger.logEvent("click_extraction_button", bundle)
                }
                // The download task is matched by source URL. If no task matches, the extraction
                // branch below does nothing.
                val task = DownloadRepository.taskList.value
                    ?.firstOrNull { it.mediaInfo.sourceUrl == sourceUrl }
                val extractor = AudioExtract
                val path1 = path

                // True when a cached task's first file has this path and a non-empty
                // audioUri. In that case only the "complete" toast is shown.
                val isFinishedPath = path1?.let {
                    DownloadRepository.taskList.value?.firstOrNull {
                        it.items.getOrNull(0)?.localUri == path1 &&
                                it.items.getOrNull(0)?.audioUri?.isNotEmpty() == true
                    }
                } != null

                if (isFinishedPath) {
                    val context = v.context
                    if (context != null && (context !is Activity || !context.isFinishing)) {
                        val toast = Toast.makeText(
                            context,
                            R.string.complete_extract,
                            Toast.LENGTH_SHORT
                        )
                        ToastUtils.showSafely(toast)
                    }
                } else {
                    // The tips view is hidden before extraction starts, even when no task is
                    // found.
                    extractTipsView?.visibility = View.GONE
                    task?.let {
                        // The file path is passed only if PermissionUtils reports it can be
                        // accessed. Otherwise AudioExtract receives null as the input path.
                        val inputPath =
                            if (PermissionUtils.canAccess(this, path)) {
                                path
                            } else {
                                null
                            }
                        extractor.startExtraction(
                            it,
                            inputPath
                        )
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Overrides the base callback with no action, so playback state changes do nothing here.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    /**
     * On the first call, when interstitials are allowed, closing is deferred to the ad callback
     * and adPending is cleared. Any later call closes immediately with RESULT_OK. The log line
     * runs in both branches, before a deferred close happens.
     */
    override fun finish() {
        if (adPending && showIntAd) {
            AccountHelper.showInterstitialAd("parse_complete_int_ad", "playback", {
                setResult(Activity.RESULT_OK)
                // Inside the lambda, super.finish refers to the activity's base finish, so this
                // override's ad logic is not entered again.
                super.finish()
            }, null)
            adPending = false
        } else {
            setResult(Activity.RESULT_OK)
            super.finish()
        }
        AppLogger.log { "CustomPlayer:: finish: player act " }
    }

    /**
     * Supplies the top-bar layout that the base player inflates.
     */
    override fun getTopBarLayoutId(): Int = R.layout.layout_player_topbar

    /**
     * After the base inflates the top bar, this looks up each control and routes its clicks to
     * onClick. Views missing from the layout stay null and are skipped by the null-safe calls.
     */
    override fun inflateTopBar() {
        super.inflateTopBar()

        backButton = findViewById(R.id.ivBack)

        extractButton = findViewById(R.id.ivExtract)
        extractTipsView = findViewById(R.id.tvExtractTips)

        moreLayout = findViewById(R.id.clMore)
        copyAllButton = findViewById(R.id.ivCopyAll)
        copyHashTagButton = findViewById(R.id.ivCopyHashTag)

        adImage = findViewById(R.id.ivAd)
        adLayout = findViewById(R.id.llAd)

        shareButton = findViewById(R.id.ivShare)
        viewOnInstagramButton = findViewById(R.id.ivViewOnInstagram)
        repostButton = findViewById(R.id.ivRepost)

        backButton?.setOnClickListener(this)
        extractButton?.setOnClickListener(this)
        extractTipsView?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)
        copyAllButton?.setOnClickListener(this)
        copyHashTagButton?.setOnClickListener(this)
        viewOnInstagramButton?.setOnClickListener(this)
        repostButton?.setOnClickListener(this)
    }

    /**
     * Landscape sets FLAG_FULLSCREEN. Portrait or an undefined orientation clears it.
     */
    private fun updateFullscreenFlags() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            else -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Android calls this only for configuration changes the activity handles itself, and it
     * reapplies the full-screen flag for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateFullscreenFlags()
    }
}
