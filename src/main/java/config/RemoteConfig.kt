package config

import app.util.RemoteConfigManager

/** The name under which the other version reaches remote config. */
object RemoteConfig {
    fun getInstance() = RemoteConfigManager
}
