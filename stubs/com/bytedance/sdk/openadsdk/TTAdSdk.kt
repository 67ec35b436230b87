// Stand-in for Pangle's TTAdSdk entry point (com.bytedance.sdk.openadsdk, not served here).
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {
    private var manager: TTAdManager? = null

    @JvmStatic
    @Synchronized
    fun init(context: Context, config: TTAdConfig) {
        if (manager == null) manager = TTAdManager(config.appId)
    }

    /** Null until [init] has run. */
    @JvmStatic
    fun getAdManager(): TTAdManager? = manager
}
