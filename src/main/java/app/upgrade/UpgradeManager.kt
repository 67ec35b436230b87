/*
 * Shared holder for update state. It holds a day-string date format, a LiveData flag for update
 * availability, the Play AppUpdateManager built from the app context, and the upgrade config read
 * from remote config. Each lazy value is created on first access and is then kept for the life of
 * the process.
 */
package app.upgrade

import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import app.util.RemoteConfigManager
import com.synerix.android.appcontext.AppContextHolder
import selnevia.instagram.video.downloader.photo.upgrade.AppUpgradeConfig
import java.text.SimpleDateFormat
import java.util.Locale

object UpgradeManager {

    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    val updateAvailable by lazy {
        MutableLiveData<Boolean>()
    }
    val appUpdateManager by lazy {
        AppUpdateManagerFactory.create(AppContextHolder.appContext)
    }
    val upgradeConfig by lazy {
        // An empty remote value becomes null, so an unset key gives a default AppUpgradeConfig
        // without parsing; JSON that decodes to null also falls back to the default.
        val valueStr = RemoteConfigManager.instance.getString("app_upgrade_config", "").ifEmpty { null }
        val value = valueStr?.let { Gson().fromJson(it, AppUpgradeConfig::class.java) } ?: AppUpgradeConfig()

        value
    }
}
