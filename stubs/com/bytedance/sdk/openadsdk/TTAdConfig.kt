// Stand-in for Pangle's TTAdConfig (com.bytedance.sdk.openadsdk, not served here).
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun appId(appId: String?) = apply { this.appId = appId }
        fun build() = TTAdConfig(appId)
    }
}
