// Stand-in for UMP's ConsentInformation (user-messaging-platform, not served here): no consent form
// is needed where the stand-in runs, so the status is NOT_REQUIRED.
package com.google.android.ump

class ConsentInformation internal constructor() {
    val consentStatus: Int
        get() = ConsentStatus.NOT_REQUIRED

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}
