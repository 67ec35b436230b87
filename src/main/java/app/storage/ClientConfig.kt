package app.storage

import app.privacy.AppInitializer

/**
 * What the shared client needs from the app: privacy settings, legal pages and the login state.
 */
interface ClientConfig {
    val isTestMode: Boolean
    val isVerified: Boolean
    val isBlocked: Boolean
    val name: String
    val address: String
    val isAdEnabled: Boolean
    val privacyPolicyUrl: String
    val termsUrl: String
    val cookiePolicyUrl: String
    val placeholder: String
    val appName: String

    fun createConsentHelper(): AppInitializer

    fun hasSessionCookie(): Boolean

    /** Whether the privacy page lists its data officer page. */
    val isDataOfficerEnabled: Boolean get() = true

    /** Whether the privacy page lists its data portability page. */
    val isDataPortabilityEnabled: Boolean get() = true

    /** Clearing the cache asks first while there is a login to lose. */
    val shouldWarnBeforeClear: Boolean get() = hasSessionCookie()
}
