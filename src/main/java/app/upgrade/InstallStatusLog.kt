/*
 * Builds, on demand, a log message from an update check result, giving its install status,
 * available version code and update availability.
 */
package app.upgrade

import com.google.android.play.core.appupdate.AppUpdateInfo

class InstallStatusLog(val appUpdateInfo: AppUpdateInfo) : () -> Any {
    override fun invoke(): Any {
        return "Upgrade:: checkAppUpgrade: onSuccess installStatus: ${appUpdateInfo.installStatus()}, availableVersionCode: ${appUpdateInfo.availableVersionCode()}, updateAvailability: ${appUpdateInfo.updateAvailability()}"
    }

}
