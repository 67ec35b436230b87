package adrequest

import adsdk.AdSdk
import adwarmer.AdWarmer
import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.synerix.android.direct.cache.db.CacheInfo
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import com.synerix.android.direct.net.AdResponse
import com.synerix.android.direct.net.DirectAdServer
import download.AdDownloadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the house-ad campaign config from the house-ad server and caches it in ad_sp. */
object AdInitHelper {

    /** campaign_type of the first target of the last campaign data. */
    var campaignType: String? = null

    interface Callback {
        fun onError(error: Throwable?)
    }

    /**
     * Queues downloads of the cached campaign's videos that have no cache record yet, so the ad
     * pages find them on disk.
     */
    fun prefetchAd(application: Application) {
        val json = application.getSharedPreferences("ad_sp", Context.MODE_PRIVATE)
            .getString("cache_result_data", "")
        if (json.isNullOrEmpty()) return
        val dao = CacheInfoDatabase.getInstance(application).dao()
        Gson().fromJson(json, AdResponse::class.java)?.data?.targets?.forEach { target ->
            val url = target.videoUrl
            if (!url.isNullOrEmpty() && dao.findByUrl(url) == null) {
                val info = CacheInfo(CacheInfo.Builder().setUrl(url).setType("media_video"))
                dao.insert(info)
                AdWarmer.instance.get(application).enqueue(AdDownloadRequest(info, url))
            }
        }
    }

    /**
     * Fetches the campaign config off the main thread, caches it and posts its data to the SDK's
     * data source on the main thread; a failure goes to [callback].
     */
    fun loadAd(application: Application, callback: Callback) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val json = DirectAdServer.fetchConfig(application.packageName)
                val data = Gson().fromJson(json, AdResponse::class.java)?.data
                if (data == null || data.targets.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) { callback.onError(null) }
                    return@launch
                }
                application.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).edit()
                    .putString("cache_result_data", json)
                    .apply()
                campaignType = data.targets.getOrNull(0)?.campaign_type
                withContext(Dispatchers.Main) { AdSdk.get(application).dataSource.post(data) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback.onError(e) }
            }
        }
    }
}
