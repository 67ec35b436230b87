/*
 * Runs at app startup through androidx.startup. create builds a new instance on the application
 * context, fires onInitStart, registers providers and a test-device setter with AdManager, then
 * starts MobileAds initialization, firing onInitFinish from its completion listener.
 */
package com.synerix.android.admob

import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.synerix.android.admob.consent.ConsentManager
import com.synerix.android.admob.ad.AdProviderFactory
import app.ads2.AdManager

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

@Keep
class AdmobInitializer : Initializer<AdmobInitializer> {

    companion object {
        /**
         * Read only when the hooks fire, so they must be assigned before startup runs; null skips
         * the notification.
         */
        var onInitStart: (() -> Unit)? = null
        var onInitFinish: (() -> Unit)? = null
    }

    private fun notifyInitFinish() {
        onInitFinish?.invoke()
    }

    private fun notifyInitStart() {
        onInitStart?.invoke()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): AdmobInitializer {
        return AdmobInitializer().onInitAd(context.applicationContext)
    }

    private fun onInitAd(context: Context): AdmobInitializer {
        notifyInitStart()
        AdManager.run {
            setAdProvider(AdProviderFactory())
            setConsentProvider(ConsentManager.getInstance(context))
            // Each id list received under "admob-ad" replaces the global MobileAds request
            // configuration.
            registerTestDeviceIdsSetter("admob-ad") { list ->
                // 为测试设备设置测试id
                val configuration = RequestConfiguration
                    .Builder()
                    .setTestDeviceIds(list)
                    .build()
                MobileAds.setRequestConfiguration(configuration)
            }
        }
        // Returns before initialization completes; onInitFinish fires only from this completion
        // listener.
        MobileAds.initialize(context) {
            notifyInitFinish()
        }
        return this
    }
}
