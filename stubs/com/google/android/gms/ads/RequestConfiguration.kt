// Stand-in for Google Mobile Ads' RequestConfiguration (play-services-ads, not served here).
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(ids: List<String>?): Builder {
            testDeviceIds = ids?.toList() ?: emptyList()
            return this
        }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
