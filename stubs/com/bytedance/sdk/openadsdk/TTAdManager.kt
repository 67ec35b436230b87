// Stand-in for Pangle's TTAdManager (com.bytedance.sdk.openadsdk, not served here).
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdManager internal constructor(val appId: String?) {
    var gdpr: Int = -1
        private set

    fun createAdNative(context: Context): TTAdNative = TTAdNative()

    fun setGdpr(gdpr: Int): TTAdManager {
        this.gdpr = gdpr
        return this
    }
}
