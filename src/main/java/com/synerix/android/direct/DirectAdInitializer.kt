/*
 * Starts the direct ad SDK at app launch through AndroidX App Startup, where create runs onInitAd
 * on the application context. onInitAd launches an IO-dispatcher prefetch and stores the SDK in
 * AdStateHolder. It then registers an SdkListener that wraps one AdCallback and replays any cached
 * JSON response from the "ad_sp" preferences to that callback. Finally it starts a fresh load and
 * the AdWarmer. clearResultData empties that cache and reloads.
 */
package com.synerix.android.direct

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import com.synerix.android.direct.net.AdData
import com.synerix.android.direct.net.AdResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.startup.Initializer
import adrequest.AdInitHelper
import adsdk.AdSdk
import app.ads.AdStateHolder
import adlistener.SdkListener
import adwarmer.AdWarmer

@Keep
open class DirectAdInitializer : Initializer<DirectAdInitializer> {
    private fun onInitAd(application: Application): DirectAdInitializer {
        // The prefetch runs in GlobalScope, so nothing cancels it, and it runs concurrently with
        // the remaining steps below.
        GlobalScope.launch(Dispatchers.IO) {
            AdInitHelper.prefetchAd(application)
        }
        AdStateHolder.sdk = AdSdk.get(application)
        val callback = AdCallback(application)
        AdSdk.get(application).dataSource.addListener(SdkListener(application, callback))
        val cachedJson = application.getSharedPreferences("ad_sp", Context.MODE_PRIVATE)
            .getString("cache_result_data", "")
        // A missing or empty cache skips the replay. A parsed response is delivered only when its
        // data has at least one target, and campaignType is taken from the first target.
        if (cachedJson.isNullOrEmpty().not()) {
            val response = Gson().fromJson(cachedJson, AdResponse::class.java)
            response?.data?.let { adData ->
                if (adData.targets?.size ?: 0 > 0) {
                    AdInitHelper.campaignType = adData.targets?.getOrNull(0)?.campaign_type
                    callback.onSuccess(adData)
                }
            }

        }
        // The load is started whether or not a cached response was replayed.
        AdInitHelper.loadAd(application, callback)
        // 立即启动预热器
        AdWarmer.instance.get(application)
        return this
    }

    /**
     * create builds and returns a new instance rather than this one. The cast requires the
     * application context to be an Application.
     */
    override fun create(context: Context) = DirectAdInitializer().also {
        it.onInitAd(context.applicationContext as Application)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    class AdCallback(@JvmField val application: Application) : AdInitHelper.Callback {
        fun onSuccess(response: AdData) {
            AdSdk.get(application).adDataListener?.onAdData(response)
        }

        // Load errors are ignored.
        override fun onError(error: Throwable?) {
        }
    }

    companion object {
        /**
         * Overwrites the cached response with an empty string, which onInitAd's isNullOrEmpty
         * check treats like no cache, then requests a fresh load with the given callback.
         */
        @JvmStatic
        fun clearResultData(
            application: Application,
            callback: AdCallback,
            url: String?
        ) {
            // 清除缓存的json数据
            application.getSharedPreferences("ad_sp", Context.MODE_PRIVATE).edit()
                .putString("cache_result_data", "")
                .apply()
            AdInitHelper.loadAd(application, callback)
        }
    }


}
