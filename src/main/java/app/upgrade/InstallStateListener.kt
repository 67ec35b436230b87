package app.upgrade

import android.app.Activity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import logging.AppLogger

/**
 * Follows a flexible update: logs its state and progress, and reports a finished download through
 * UpgradeManager.updateAvailable so the page can offer a restart.
 */
class InstallStateListener(val activity: Activity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        AppLogger.log(InstallStateLog(state))
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                val total = state.totalBytesToDownload()
                if (total > 0) {
                    AppLogger.log(UpgradeProgressLog(state.bytesDownloaded().toFloat() / total))
                }
            }

            InstallStatus.DOWNLOADED -> {
                UpgradeManager.updateAvailable.postValue(true)
                UpgradeManager.appUpdateManager.unregisterListener(this)
            }

            InstallStatus.INSTALLED, InstallStatus.FAILED, InstallStatus.CANCELED -> {
                UpgradeManager.appUpdateManager.unregisterListener(this)
            }
        }
    }
}
