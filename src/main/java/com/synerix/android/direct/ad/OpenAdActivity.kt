/*
 * Shows a full-screen direct ad from an AdConfig and an ad id passed as intent extras, and
 * finishes at once with result 0 when no config arrives. onCreate fills the card with either a
 * cached video, found by URL in CacheInfoDatabase, or a static image. A video URL that is not
 * cached is written to the database and queued for download through AdWarmer, so a later showing
 * can play it. Icons, title, description and rating come from the config, falling back to
 * AdViewHelper lookups by appId when a field is empty. AdNavigator.isOpenAdShowing is raised in
 * onCreate and cleared in onDestroy, so other code can see whether this screen is open.
 */
package com.synerix.android.direct.ad

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.synerix.android.direct.bean.AdConfig
import com.synerix.android.direct.cache.db.CacheInfo
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import selnevia.instagram.video.downloader.photo.R
import cachefile.CacheFileHelper
import common.ActivityUtils
import adview.AdClickListener
import adview.AdNavigator
import adview.AdViewHelper
import adview.AspectRatioRunnable
import adview.BackClickListener
import adview.AdButtonClickListener
import adview.AdDetailClickListener
import adview.VideoListeners
import adview.VideoPreparedListener
import adwarmer.AdWarmer
import download.AdDownloadRequest
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class OpenAdActivity : Activity() {

    /**
     * Read from the intent in onCreate; it stays null when the extra is missing, and then onCreate
     * finishes the activity.
     */
    var config: AdConfig? = null
    var adId: String? = null

    /**
     * Maps the running package name to a short code that bgIcon and tvName pass to AdViewHelper,
     * so they show the host app's own icon and title rather than the ad's; any other package gets
     * an empty string.
     */
    fun getPackageAdCode(): String {
        return when (packageName) {
            "selnevia.instagram.video.downloader.photo" -> "ins-001"
            "facebook.video.downloader.savefrom.fb" -> "fbd-003"
            "instagram.video.downloader.story.saver" -> "ins-002"
            "tiktok.video.downloader.nowatermark.tiktokdownload" -> "ttd-004"
            else -> ""
        }
    }

    /**
     * Glide listener shared by the ad image (showIcon false) and the ad icon (showIcon true); the
     * flag only decides whether the bundle gets the "icon" entry.
     */
    class ImageLoadListener(val adConfig: AdConfig, val showIcon: Boolean) : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide put the drawable into the target as usual.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            try {
                val bundle = Bundle().apply {
                    // Messages longer than 49 characters are cut to their first 49, so a
                    // 120-character message keeps 49 and a 30-character one is kept whole; a null
                    // exception or message stays null.
                    putString("error", e?.message?.takeIf { it.length > 49 }?.substring(0, 49) ?: e?.message)
                    putString("source", adConfig.source)
                    putString("appId", adConfig.appId)
                    if (showIcon) {
                        putBoolean("icon", true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning false keeps Glide's normal failure handling; an exception while building
            // the bundle is printed and does not reach Glide.
            return false
        }

    }


    /**
     * Opens the ad from the given activity, or from this one when it is null, with an empty id in
     * place of null, then closes this screen.
     */
    fun launchAd(baseActivity: Activity?, adId: String?, adConfig: AdConfig) {
        AdNavigator.openAd(baseActivity ?: this, adId.orEmpty(), adConfig)
        this@OpenAdActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Realme and OPPO devices on Android 9/10 do not get the saved state restored
        var innerState = savedInstanceState
        if (innerState != null) {
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            if (manufacturer.equals("realme", ignoreCase = true)
                || brand.equals("realme", ignoreCase = true)
                || manufacturer.equals("oppo", ignoreCase = true)
                || brand.equals("oppo", ignoreCase = true)
            ) {
                // Only API 28 and 29 drop the state; on other versions these devices keep it.
                if (Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 29) {
                    innerState = null
                }
            }
        }
        super.onCreate(innerState)
        // Set before any view work so the flag is already true while the layout is being filled.
        AdNavigator.isOpenAdShowing = true
        setContentView(R.layout.layout_direct_open_ad)
        config = intent.getParcelableExtra("intent_config_key")
        adId = intent.getStringExtra("intent_ad_id_key")
        // All the setup below runs only with a config. The aspect-ratio runnable is posted so it
        // runs after the card is attached, and a ratio of zero or less falls back to 16:9.
        config?.let { adConfig ->
            findViewById<CardView>(R.id.cardView).post(
                AspectRatioRunnable(
                    this,
                    if (adConfig.aspectRatio <= 0f) 1.7777778f else adConfig.aspectRatio
                )
            )

            // Becomes true only when a cached video file is found; it decides between the video
            // and the image further down.
            var isCache = false
            if (!adConfig.videoUrl.isNullOrEmpty()) {
                val url = adConfig.videoUrl
                var cacheInfo: CacheInfo? = null
                try {
                    val database = CacheInfoDatabase.getInstance(this)
                    val dao = database.dao()
                    // Any exception in the lookup is swallowed and leaves cacheInfo null, so a
                    // failing database falls into the download branch.
                    cacheInfo = dao.findByUrl(url!!)
                } catch (e: Exception) {
                }
                // Needs both a database row and a file at its path; a row whose file is gone is
                // handled like no row at all.
                if (cacheInfo != null && CacheFileHelper.isCached(this, cacheInfo.filePath)) {
                    isCache = true
                    findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.INVISIBLE
                    findViewById<VideoView>(R.id.vvMedia).visibility = View.VISIBLE
                    findViewById<VideoView>(R.id.vvMedia).setBackgroundColor(Color.WHITE)
                    // The stored file path is parsed as the video URI, and the error and prepared
                    // listeners are attached after it.
                    findViewById<VideoView>(R.id.vvMedia).setVideoURI(Uri.parse(cacheInfo.filePath))
                    findViewById<VideoView>(R.id.vvMedia).setOnErrorListener(
                        VideoListeners.errorListener
                    )
                    findViewById<VideoView>(R.id.vvMedia).setOnPreparedListener(
                        VideoPreparedListener(
                            this
                        )
                    )
                } else {
                    // 加入数据库
                    val cacheBuilder = CacheInfo.Builder()
                    // On this path the current showing still uses the static image; the video is
                    // only recorded and queued so findByUrl can find it on a later launch.
                    cacheBuilder.setUrl(url!!)
                    cacheBuilder.setType("media_video")
                    val builderCacheInfo = CacheInfo(cacheBuilder)
                    val database = CacheInfoDatabase.getInstance(this)
                    val dao = database.dao()
                    dao.insert(builderCacheInfo)
                    // 下载
                    val request = AdDownloadRequest(builderCacheInfo, url = adConfig.videoUrl)
                    val downloadManager = AdWarmer.instance.get(this)
                    downloadManager.enqueue(request)
                }
            }

            // A cached video skips the image setup completely.
            if (isCache) {

            } else {
                findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.VISIBLE
                findViewById<VideoView>(R.id.vvMedia).visibility = View.INVISIBLE
                // With no image URL, AdViewHelper supplies media by appId; otherwise Glide loads
                // the URL into the same view.
                if (adConfig.imgUrl.isNullOrEmpty()) {
                    AdViewHelper.loadMedia(adConfig.appId, findViewById<AppCompatImageView>(R.id.ivMedia))
                } else {
                    findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.VISIBLE
                    findViewById<VideoView>(R.id.vvMedia).visibility = View.INVISIBLE
                    // Glide is started only while the view's context is not destroyed.
                    if (!ActivityUtils.isContextDestroyed(findViewById<AppCompatImageView>(R.id.ivMedia).context)) {
                        Glide.with(findViewById<AppCompatImageView>(R.id.ivMedia))
                            .load(adConfig.imgUrl)
                            .listener(ImageLoadListener(adConfig, false))
                            .into(findViewById<AppCompatImageView>(R.id.ivMedia))
                    }
                }
            }
            // A null rate hides the text with INVISIBLE, so it still takes up layout space.
            adConfig.rate?.let {
                findViewById<AppCompatTextView>(R.id.tvRate).text = it
            } ?: run {
                findViewById<AppCompatTextView>(R.id.tvRate).visibility = View.INVISIBLE
            }
            // vContent and tvAdTitle both use AdClickListener and differ only in the 0 and 1
            // argument; adIcon and tvAdDesc pair AdDetailClickListener the same way.
            findViewById<View>(R.id.vContent)?.setOnClickListener(AdClickListener(this, adConfig, 0))
            findViewById<ShapeableImageView>(R.id.adIcon)?.apply {
                if (adConfig.iconUrl.isNullOrEmpty()) {
                    AdViewHelper.loadIcon(adConfig.appId, this)
                } else {
                    // Here Glide is bound to the activity, not to the view as it is for the media
                    // image.
                    if (!ActivityUtils.isContextDestroyed(this@OpenAdActivity)) {
                        Glide.with(this@OpenAdActivity)
                            .load(adConfig.iconUrl)
                            .listener(ImageLoadListener(adConfig, true))
                            .into(this)
                    }
                }
                setOnClickListener(AdDetailClickListener(this@OpenAdActivity, adConfig, 0))
            }
            // bgIcon, tvName and clBack all use BackClickListener, with 0, 1 and 2.
            findViewById<ShapeableImageView>(R.id.bgIcon)?.apply {
                AdViewHelper.loadIcon(getPackageAdCode(), this)
                setOnClickListener(BackClickListener(this@OpenAdActivity, 0))
            }
            findViewById<AppCompatTextView>(R.id.tvAdBtn)?.apply {
                setOnClickListener(AdButtonClickListener(this@OpenAdActivity, adConfig))
            }
            findViewById<AppCompatTextView>(R.id.tvAdTitle)?.apply {
                if (adConfig.title.isNullOrEmpty()) {
                    AdViewHelper.setTitle(adConfig.appId, this)
                } else {
                    text = adConfig.title
                }
                setOnClickListener(AdClickListener(this@OpenAdActivity, adConfig, 1))
            }
            findViewById<TextView>(R.id.tvName)?.apply {
                AdViewHelper.setTitle(getPackageAdCode(), this)
                setOnClickListener(BackClickListener(this@OpenAdActivity, 1))
            }
            findViewById<AppCompatTextView>(R.id.tvAdDesc)?.apply {
                if (adConfig.desc.isNullOrEmpty()) {
                    AdViewHelper.setDesc(adConfig.appId, this)
                } else {
                    text = adConfig.desc
                }
                setOnClickListener(AdDetailClickListener(this@OpenAdActivity, adConfig, 1))
            }
            findViewById<ConstraintLayout>(R.id.clBack).setOnClickListener(BackClickListener(this, 2))
            // Called last, after every view is bound and its listener set.
            AdNavigator.showAd(this, adId.orEmpty(), adConfig)

        }

        // Result 0 equals Activity.RESULT_CANCELED.
        if (config == null) {
            setResult(0)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so the flag stays true until the activity is torn down.
        AdNavigator.isOpenAdShowing = false
    }

    /**
     * Grows the view by the given amounts from its current size: with width 300 and w 20 the new
     * width is 320. Before layout, width and height read 0, so the result is just the deltas. The
     * view must already have layout params.
     */
    fun rePaddingView(view: View, w: Int, h: Int) {
        val lp = view.layoutParams
        lp.width = view.width + w
        lp.height = view.height + h
        view.layoutParams = lp
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // The flag is also set in this overload, which the system calls only for activities whose
        // persistableMode is persistAcrossReboots.
        AdNavigator.isOpenAdShowing = true
    }
}
