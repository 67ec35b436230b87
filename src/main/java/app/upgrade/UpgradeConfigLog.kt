/*
 * Builds, on demand, a log message showing the upgrade config through its string form.
 */
package app.upgrade

import selnevia.instagram.video.downloader.photo.upgrade.AppUpgradeConfig

class UpgradeConfigLog(val config: AppUpgradeConfig) : () -> Any {
    override fun invoke(): Any {
        return "Upgrade:: isCouldUpgrade: update config:: $config"
    }
}
