package settings

/**
 * Observes the shared client's state; on a change it re-reads the flag into
 * SettingsStore.featureEnabled.
 */
object SettingsChangeHandler : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        if (changed) SettingsStore.featureEnabled.value = SettingsStore.isFeatureEnabled()
    }
}
