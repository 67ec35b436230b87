/*
 * Reacts to real-time remote config pushes. On an update it activates the fetched values and gives
 * the completion to ReportCompleteListener along with the update. On an error it only logs. Log
 * text is passed to AppLogger as function objects.
 */
package app.util

import app.soldedex.ReportCompleteListener
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import logging.AppLogger
import kotlin.jvm.internal.Lambda

class RemoteConfigListener(
    private val remoteConfig: FirebaseRemoteConfig
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Fetched values take effect only once activate completes.
        remoteConfig.activate().addOnCompleteListener(ReportCompleteListener(configUpdate))
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        AppLogger.info(RemoteConfigErrorLog(error))
    }

    class RemoteConfigUpdateLog(private val configUpdate: ConfigUpdate) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "onUpdate: configUpdate: ${configUpdate.updatedKeys}" }
    class RemoteConfigErrorLog(private val error: FirebaseRemoteConfigException) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "onError: error: $error" }
}
