/*
 * Displays a full-screen direct ad described by an AdConfig from the launch intent. onCreate reads
 * the config and ad id, sizes the content to the config's aspect ratio, then picks the media. A
 * cached video plays in the VideoView; otherwise a cache record is inserted, the download is
 * queued and an image, gif or fallback is shown. Text, icon, rating and close views are then
 * filled and given adview click listeners, and AdNavigator.showAd is called last.
 * AdNavigator.isActive is set in onCreate and cleared in onDestroy.
 */
package com.synerix.android.direct.ad

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.synerix.android.direct.bean.AdConfig
import com.synerix.android.direct.cache.db.CacheInfo
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.google.android.material.imageview.ShapeableImageView
import selnevia.instagram.video.downloader.photo.R
import adview.AdClickListener
import adview.AdDetailClickListener
import adview.AdButtonClickListener
import adview.AdCloseClickListener
import adview.AdNavigator
import adview.AdViewHelper
import adview.AspectRatioRunnable
import adview.VideoListeners
import adview.VideoPreparedListener
import cachefile.CacheFileHelper
import adwarmer.AdWarmer
import download.AdDownloadRequest
import common.ActivityUtils

class IntAdActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Parsed from the "intent_config_key" extra. When it is null, onCreate finishes the activity
     * before binding any view.
     */
    @JvmField
    var adConfig: AdConfig? = null
    /**
     * Read from the "intent_ad_id_key" extra. A null id is passed to AdNavigator as an empty
     * string.
     */
    @JvmField
    var adId: String? = null
    /**
     * Opens the ad through AdNavigator with the given activity, then finishes this activity.
     */
    fun openAdAndFinish(activity: IntAdActivity, adId: String?, config: AdConfig) {
        AdNavigator.openAd(activity, adId ?: "", config)
        finish()
    }

    /**
     * Adds wDp and hDp to the view's current width and height without converting them. For
     * example, a 300 px wide view with wDp 20 becomes 320 px wide. Before layout both sizes are 0,
     * so the result would be just the deltas.
     */
    fun resizeView(view: View, wDp: Int, hDp: Int) {
        view.layoutParams.let {
            it.width = view.width + (wDp)
            it.height = view.height + (hDp)
            view.layoutParams = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On realme or OPPO devices running Android 9 or 10, super.onCreate receives null, so no
        // fragment or view state is restored there. Devices are matched case-insensitively by
        // manufacturer or brand prefix. Every other case passes the bundle through.
        val finalSavedInstanceState: Bundle? = if (null != savedInstanceState) {
            val manufacturer = android.os.Build.MANUFACTURER
            val brand = android.os.Build.BRAND
            val isRealmeOrOppo =
                manufacturer.startsWith("realme", true)
                        || brand.startsWith("realme", true)
                        || manufacturer.startsWith("oppo", true)
                        || brand.startsWith("oppo", true)
            if (isRealmeOrOppo && (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
                null
            } else {
                savedInstanceState
            }
        } else {
            savedInstanceState
        }
        super.onCreate(finalSavedInstanceState)
        // The flag is set before the config check, so an activity that finishes for lack of config
        // still counts as active until onDestroy.
        AdNavigator.isActive = true
        setContentView(R.layout.layout_direct_init_ad)
        adConfig = intent.getParcelableExtra("intent_config_key")
        adId = intent.getStringExtra("intent_ad_id_key")

        val adConfig = adConfig
        // Result code 0 equals Activity.RESULT_CANCELED.
        if (adConfig == null) {
            setResult(DEFAULT_VALUE)
            finish()
            return
        }
        // A zero or negative ratio falls back to 16/9, about 1.78.
        val ratio = adConfig.aspectRatio.let {
            if (it <= 0.0f) 16.0f / 9 else it
        }
        // Posting defers AspectRatioRunnable until rlContent is attached, instead of running it on
        // the unmeasured view.
        findViewById<RelativeLayout>(R.id.rlContent).post(AspectRatioRunnable(this, ratio))
        //*******************  Video Show  *******************/
        if (false == adConfig.videoUrl.isNullOrEmpty()) {
            // A database error counts as no record and falls through to the download branch.
            val cacheInfo = try {
                CacheInfoDatabase.getInstance(this)
                    .dao().findByUrl(adConfig.videoUrl!!) // 找到相同的视频记录url
            } catch (e: Exception) {
                null
            }
            // The video plays only when a record exists and its file is present. A record whose
            // file is missing is treated like no record.
            if (cacheInfo != null && CacheFileHelper.isCached(this, cacheInfo.filePath)) {
                // Video已经缓存了
                findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.INVISIBLE
                findViewById<VideoView>(R.id.vvMedia).visibility = View.VISIBLE
                findViewById<VideoView>(R.id.vvMedia).setBackgroundColor(Color.WHITE)
                // The cached file path is parsed as the video URI. Errors go to the shared
                // VideoListeners.errorListener, and preparation is handled by a
                // VideoPreparedListener holding this activity.
                findViewById<VideoView>(R.id.vvMedia).setVideoURI(Uri.parse(cacheInfo.filePath))
                findViewById<VideoView>(R.id.vvMedia).setOnErrorListener(VideoListeners.errorListener)
                findViewById<VideoView>(R.id.vvMedia).setOnPreparedListener(VideoPreparedListener(this))
            } else {
                // 没有缓存记录，开始下载
                val cacheInfo = CacheInfo(CacheInfo.Builder().apply {
                    setUrl(adConfig.videoUrl!!)
                    setType("media_video")
                })
                // The "media_video" record is inserted on the calling thread before the download
                // is queued. A later findByUrl for this URL therefore returns it, while this run
                // shows the image and keeps the video hidden.
                CacheInfoDatabase.getInstance(this).dao().insert(cacheInfo)
                val downloadRequest = AdDownloadRequest(cacheInfo, url = adConfig.videoUrl)
                // AdWarmer performs the download; this activity does not wait for it.
                AdWarmer.instance.get(this).enqueue(downloadRequest) // 开始预热
                findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.VISIBLE
                findViewById<VideoView>(R.id.vvMedia).visibility = View.INVISIBLE
                if (adConfig.imgUrl.isNullOrEmpty().not()) {
                    // 加载图片或者gif
                    val mediaView = findViewById<AppCompatImageView>(R.id.ivMedia)
                    // Glide is used only while the view's context is alive. Otherwise
                    // requestManager is null and nothing loads.
                    val requestManager =
                        if (!ActivityUtils.isContextDestroyed(mediaView.context)) Glide.with(mediaView) else null
                    requestManager?.load(adConfig.imgUrl)
                        ?.listener(ImageLoadListener(adConfig, false))
                        ?.into(findViewById<AppCompatImageView>(R.id.ivMedia))
                } else {
                    // With no imgUrl, AdViewHelper fills the image from the appId.
                    AdViewHelper.loadMedia(adConfig.appId, findViewById(R.id.ivMedia))
                }
            }
        } else {
            findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.VISIBLE
            findViewById<VideoView>(R.id.vvMedia).visibility = View.INVISIBLE
            // 没有videoUrl地址
            if (adConfig.imgUrl.isNullOrEmpty().not()) {
                // 加载图片或者gif
                findViewById<AppCompatImageView>(R.id.ivMedia).visibility = View.VISIBLE
                findViewById<VideoView>(R.id.vvMedia).visibility = View.INVISIBLE
                val mediaView = findViewById<AppCompatImageView>(R.id.ivMedia)
                val requestManager =
                    if (!ActivityUtils.isContextDestroyed(mediaView.context)) Glide.with(mediaView) else null
                requestManager?.load(adConfig.imgUrl)
                    ?.listener(ImageLoadListener(adConfig, false))
                    ?.into(findViewById<AppCompatImageView>(R.id.ivMedia))
            } else {
                // Same appId fallback as in the download branch.
                AdViewHelper.loadMedia(adConfig.appId, findViewById(R.id.ivMedia))
            }
        }

        // A null rate hides the rating view but keeps its space. An empty string is still shown,
        // as empty text.
        val rate = adConfig.rate
        if (rate == null) {
            findViewById<AppCompatTextView>(R.id.tvRate).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvRate).text = rate
        }
        // Content and title clicks use AdClickListener with indexes 0 and 1. Icon and description
        // clicks use AdDetailClickListener with the same indexes.
        findViewById<View>(R.id.vContent)?.setOnClickListener(
            AdClickListener(this, adConfig, DEFAULT_VALUE)
        ) // 点击广告
        // 图标
        findViewById<ShapeableImageView>(R.id.adIcon)?.let {
            if (adConfig.iconUrl.isNullOrEmpty().not()) {
                // The icon request is bound to the activity rather than the view, and isIcon true
                // marks failures as icon loads.
                val requestManager =
                    if (!ActivityUtils.isContextDestroyed(this)) Glide.with(this) else null
                requestManager?.load(adConfig.iconUrl)
                    ?.listener(ImageLoadListener(adConfig, true))?.into(it)
            } else {
                AdViewHelper.loadIcon(adConfig.appId, it)
            }
            it.setOnClickListener(AdDetailClickListener(this, adConfig, DEFAULT_VALUE))
        }
        // button
        findViewById<AppCompatTextView>(R.id.tvAdBtn)?.let {
            // The button's text is not set here, only its listener.
            it.setOnClickListener(AdButtonClickListener(this, adConfig))
        }
        // ad title
        findViewById<AppCompatTextView>(R.id.tvAdTitle)?.let {
            if (adConfig.title.isNullOrEmpty().not()) {
                it.text = adConfig.title
            } else {
                AdViewHelper.setTitle(adConfig.appId, it)
            }
            it.setOnClickListener(AdClickListener(this, adConfig, DEFAULT_VALUE + 1))
        }

        // ad desc
        findViewById<AppCompatTextView>(R.id.tvAdDesc)?.let {
            if (adConfig.desc.isNullOrEmpty().not()) {
                it.text = adConfig.desc
            } else {
                AdViewHelper.setDesc(adConfig.appId, it)
            }
            it.setOnClickListener(AdDetailClickListener(this, adConfig, DEFAULT_VALUE + 1))
        }
        // ad close
        findViewById<AppCompatImageView>(R.id.adClose).setOnClickListener(AdCloseClickListener(this))
        findViewById<AppCompatImageView>(R.id.adClose).visibility = View.VISIBLE
        // showAd runs only after every view has been bound.
        AdNavigator.showAd(this, adId ?: "", adConfig) // 显示广告
    }

    /**
     * Android calls this overload only for activities declared to persist across reboots;
     * otherwise the one-argument onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // isActive is set here and in the one-argument onCreate, and cleared in onDestroy.
        AdNavigator.isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is cleared after super.onDestroy.
        AdNavigator.isActive = false
    }

    /**
     * Handles Glide results for ad images and icons. Both callbacks return false, so Glide still
     * applies the drawable or its error handling to the target itself.
     */
    class ImageLoadListener(
        @JvmField val config: AdConfig,
        @JvmField val isIcon: Boolean
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            try {
                // The bundle holds the error message cut to its first 49 characters (null when
                // there is no exception or message), the config's source and appId, and an icon
                // flag only for icon loads.
                val bundle = Bundle()
                bundle.putString("error", e?.message?.take(49))
                bundle.putString("source", config.source)
                bundle.putString("appId", config.appId)
                if (isIcon) bundle.putBoolean("icon", true)
            } catch (e1: Exception) {
                // Any exception while building the bundle is printed, and the method still returns
                // false.
                e1.printStackTrace()
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded drawable on the target.
            return false
        }
    }
}
