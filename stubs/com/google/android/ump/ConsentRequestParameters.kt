// Stand-in for UMP's ConsentRequestParameters (user-messaging-platform, not served here).
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}
