/*
 * Holds upgrade settings: an optional minimum version string and an update type defaulting to -1.
 */
package selnevia.instagram.video.downloader.photo.upgrade

import androidx.annotation.Keep

@Keep
data class AppUpgradeConfig(
    val minVersion: String? = null,
    val updateType: Int = -1
)
