package app.storage

import app.privacy.AppInitializer

/**
 * What the shared client needs from the app: privacy settings, legal pages and the login state.
 */
interface ClientConfig {
    val isDataOfficerEnabled: Boolean
    val isDataPortabilityEnabled: Boolean
    val shouldWarnBeforeClear: Boolean
    val footerText: String
    val email: String
    val hasSecondaryText: Boolean
    val privacyPolicyUrl: String
    val termsUrl: String
    val cookiePolicyUrl: String
    val secondaryText: String
    val appName: String

    fun createConsentHelper(): AppInitializer

    fun hasSessionCookie(): Boolean

}
