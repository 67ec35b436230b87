package settings

import app.config.AppConfig

/**
 * Observes the shared client's state; on a change it re-reads the flag into
 * SettingsStore.featureEnabled and the login state into [AppConfig] (the home tabs and the browser
 * follow it), whichever screen logged in or out. At start and on each login change it fetches the
 * logged-in user's saved posts again (the drawer's collection and the home page's collect tab read
 * them).
 */
object SettingsChangeHandler : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        if (changed) {
            SettingsStore.featureEnabled.value = SettingsStore.isFeatureEnabled()
            AppConfig.getInstance().update()
        }
        SettingsStore.handleSavedMediaClick()
    }
}
