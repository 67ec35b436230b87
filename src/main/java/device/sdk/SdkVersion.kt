/*
 * Caches the device's Android API level, reading it once on first access.
 */
package device.sdk

import android.os.Build

object SdkVersion {

    val sdkVersion: Int by lazy { Build.VERSION.SDK_INT }
}
