package com.synerix.android.ad.mediation.tt.core

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/** Starts the Pangle SDK for an app id on first use and hands out its ad loaders. */
object TTAdLoaderFactory {

    /** Null when the SDK could not be started. */
    @Synchronized
    fun getAdLoader(context: Context, appId: String): TTAdNative? {
        if (TTAdSdk.getAdManager() == null) {
            TTAdSdk.init(context.applicationContext, TTAdConfig.Builder().appId(appId).build())
        }
        return TTAdSdk.getAdManager()?.createAdNative(context)
    }

    /** Passes the user's GDPR choice (from the mediation extras) to the SDK. */
    fun setGdpr(gdpr: Int) {
        TTAdSdk.getAdManager()?.setGdpr(gdpr)
    }
}
