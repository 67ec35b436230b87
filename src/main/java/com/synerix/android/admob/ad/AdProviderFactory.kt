/*
 * Turns an ad type requested through AdLoader into a concrete ad object, or null for types it does
 * not handle. Banner and interstitial need the context to be an Activity, and error() throws
 * IllegalStateException otherwise. App-open ads share one process-wide AppOpenAdDecoration,
 * created once under a lock on its companion.
 */
package com.synerix.android.admob.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import app.ads2.AdType
import app.ads2.BaseAd
import app.ads3.AdLoader

import ads.admob.AdmobBanner
import admob.AdmobNative
import ads.admob.InterstitialAdDecoration

internal class AdProviderFactory : AdLoader {
    override fun loadAd(context: Context, type: AdType, placement: String, extras: Bundle?): BaseAd? {
        // The safe cast gives null for non-Activity contexts such as the application context,
        // which only the banner and interstitial branches reject.
        val activity = context as? Activity
        return when(type) {
            AdType.BANNER -> AdmobBanner(activity ?: error("context!=Activity"), placement, extras)
            AdType.INTERSTITIAL -> InterstitialAdDecoration(activity ?: error("context!=Activity"), placement)
            AdType.APP_OPEN -> {
                val application = context.applicationContext as Application
                // Double-checked creation against the @Volatile instance: the placement is used
                // only by the first caller, and later calls get the existing object whatever
                // placement they pass.
                AppOpenAdDecoration.instance ?: synchronized(AppOpenAdDecoration) {
                    AppOpenAdDecoration.instance
                        ?: AppOpenAdDecoration(application, placement).also { AppOpenAdDecoration.instance = it }
                }
            }
            AdType.NATIVE -> AdmobNative(context, placement, extras)
            // The reward ad is a full-screen ad: its impression grants the reward.
            AdType.MRECT, AdType.REWARD -> InterstitialAdDecoration(context, placement)
            else -> null
        }
    }
}
