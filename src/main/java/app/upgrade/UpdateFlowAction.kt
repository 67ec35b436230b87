/*
 * Handles the result of an app update check. The result arrives as Any and is cast to
 * AppUpdateInfo, then logged. When an update is available, or a developer-triggered update is in
 * progress, the action records today's date, reports an upgrade_start event to Firebase and the
 * app logger, and starts the Play update flow. Whether that flow is flexible or immediate comes
 * from UpgradeManager's remote config. The flow is launched on the given activity with request
 * code 1000.
 */
package app.upgrade

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import analytics.AnalyticsEvent
import java.util.Date

class UpdateFlowAction(val activity: Activity) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The cast throws if the caller passes anything other than an AppUpdateInfo, including
        // null.
        val appUpdateInfo = result as AppUpdateInfo
        AppLogger.log(InstallStatusLog(appUpdateInfo))
        if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                    appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
        ) {

            // The day is saved as a yyyy-MM-dd string under last_check_day in the common_sp
            // preferences before the flow starts.
            val lastCheckDay = UpgradeManager.DATE_FORMAT.format(Date())
            activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putString("last_check_day", lastCheckDay).apply()
            val applicationContext = activity.applicationContext
            val bundle = Bundle().apply {
                putString(
                    "type",
                    if (UpgradeManager.upgradeConfig.updateType == AppUpdateType.FLEXIBLE) "FLEXIBLE" else "IMMEDIATE"
                )
            }
            if (applicationContext != null) {
                FirebaseAnalytics.getInstance(applicationContext)
                    .logEvent("upgrade_start", bundle)
                AppLogger.log(AnalyticsEvent("upgrade_start", bundle))
            }
            // This uses the same FLEXIBLE test as the event label, so the reported type matches
            // the flow that is started.
            if (UpgradeManager.upgradeConfig.updateType == AppUpdateType.FLEXIBLE) {
                UpgradeManager.appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    1000
                )
            } else {
                UpgradeManager.appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    1000
                )
            }
        }
    }
}
