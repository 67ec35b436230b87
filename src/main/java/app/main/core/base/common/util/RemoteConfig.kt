package app.main.core.base.common.util

import app.util.RemoteConfigManager

/** The survey's remote-config reads, through the app's remote config. */
object RemoteConfig {
    /** The questionnaire config: a JSON object of "q1" to "q8" (empty when unset). */
    fun getQuestionnaireConfig(): String = RemoteConfigManager.getString("questionnaire_config", "")
}
