/*
 * Wraps FirebaseRemoteConfig reads in typed getters. getString falls back to a caller default for
 * an empty value, and getPatchRewardPlusCount replaces a non-positive count with 6. Each read
 * calls FirebaseRemoteConfig.getInstance(), so results change after a new config is activated.
 */
package app.util

import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.internal.Lambda
import logging.AppLogger

object RemoteConfigManager {
    val booleanCache = TaggedLiveData<Boolean>(19)
    val flagCache = TaggedLiveData<Boolean>(19)
    var ready = false
    val instance: RemoteConfigManager get() = this

    fun getLong(key: String): Long {
        // Firebase returns 0 for a key that has neither a remote nor a default value.
        return FirebaseRemoteConfig.getInstance().getLong(key)
    }

    fun getBoolean(key: String): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }

    fun getString(key: String, defaultValue: String): String {
        // The remote value is logged before the empty check; an unset key reads as an empty string
        // and so yields defaultValue.
        val remoteString = FirebaseRemoteConfig.getInstance().getString(key)
        val logger = AppLogger
        logger.info(RemoteValueLog(remoteString))
        return if (TextUtils.isEmpty(remoteString)) {
            logger.info(DefaultValueLog(defaultValue))
            defaultValue
        } else remoteString
    }

    fun getPatchRewardPlusCount(): Int {
        // toInt keeps the low 32 bits, so a remote value beyond Int range wraps; 0 or a negative
        // value gives 6.
        val c = getLong("patch_reward_plus_count").toInt()
        return if (c <= 0) 6 else c
    }

    fun getPatchRewardGiveCount(): Int {
        return getLong("patch_reward_give_count").toInt()
    }

    /** Task count from which the download list shows its banner; an unset key gives 0. */
    fun getDownloadsAdCount(): Int {
        return getLong("downloads_ad_count").toInt()
    }

    /** The remote login-requirement text; a non-empty value asks a session cookie before parsing. */
    fun configText(): String {
        return getString("login_config", "")
    }

    fun getProxyCallName(): String {
        return getString("proxy_call_name", "")
    }

    class RemoteValueLog(private val value: String) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "Firebase:: getString: remoteValue=$value" }
    class DefaultValueLog(private val value: String) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "Firebase:: getString: return default value:$value" }
}
