/*
 * Maps an ad URL to a bundled mipmap icon by matching known package-name substrings, and logs URLs
 * that match none.
 */
package app.ads

import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger

object AdResourceMapper {

    val resIdMap: Map<String, Int> = mapOf(
        "video.editor.videomaker.effects.fx" to R.mipmap.ad_shortcut,
        "video.downloader.videodownloader.tube" to R.mipmap.ad_all3,
        "twittervideodownloader.twitter.videoindir.savegif.twdown" to R.mipmap.ad_twd, "com.internet.speedtest.check.wifi.meter" to R.mipmap.ad_speedtest,
        "facebook.video.downloader.savefrom.fb" to R.mipmap.ad_fbd, "tiktok.video.downloader.nowatermark.tiktokdownload" to R.mipmap.ad_tiktok,
        "vidma.video.editor.videomaker" to R.mipmap.ad_vidma_editor, "free.video.downloader.converter.music" to R.mipmap.ad_all1,
        "co.quanyong.pinkbird" to R.mipmap.ad_pinkbird
    )

    fun getLocalResId(url: String?): Int? {
        if (url == null) {
            return null
        }
        // Matching is by substring, and mapOf keeps insertion order, so the first listed key
        // contained in the URL wins; for example, a URL containing
        // "video.downloader.videodownloader.tube" returns R.mipmap.ad_all3.
        for (key in resIdMap.keys) {
            if (url.contains(key)) {
                return resIdMap[key]
            }
        }
        // Reached only when no key matches; a null URL returns earlier without logging.
        AppLogger.eventBus.log(ResIdLookupLogMessage(url))
        return null
    }

    class ResIdLookupLogMessage(val url: String?) : Function0<String> {
        override fun invoke() = "getLocalResId: url: $url"
    }
}
