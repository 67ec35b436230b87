package app.storage

import app.privacy.AppInitializer

/**
 * Settings the host app hands to the shared privacy/consent screens (SharedClient.config).
 */
class ClientConfig(
    /** Shown in the permission, welcome and data officer texts. */
    val appName: String?,
    /** Opened from the policy links and the privacy screen. */
    val termsOfUseUrl: String? = null,
    val privacyPolicyUrl: String? = null,
    val cookiePolicyUrl: String? = null,
    /** Contact address of the data officer; empty hides it on the data portability screen. */
    val email: String = "",
    val hasSecondaryText: Boolean = false,
    val secondaryText: String? = null,
    val footerText: String? = null,
    val isDataOfficerEnabled: Boolean = true,
    val isDataPortabilityEnabled: Boolean = true,
    /** Asks for confirmation before "clear cache" runs. */
    val shouldWarnBeforeClear: Boolean = false,
    /** Run by "clear cache" to reset the app's data. */
    val appInitializer: AppInitializer? = null,
    private val enabled: Boolean = false
) {
    /**
     * Whether the user's privacy consent is on; FlagStateHolder watches it for changes.
     */
    fun isEnabled(): Boolean = enabled
}
