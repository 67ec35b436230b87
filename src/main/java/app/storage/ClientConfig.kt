package app.storage

/**
 * Settings the host app hands to the shared privacy/consent screens (SharedClient.config).
 */
class ClientConfig(
    /** Shown in the permission and welcome texts. */
    val appName: String?,
    /** Opened from the policy links. */
    val termsOfUseUrl: String?,
    val privacyPolicyUrl: String?,
    private val enabled: Boolean
) {
    /**
     * Whether the user's privacy consent is on; FlagStateHolder watches it for changes.
     */
    fun isEnabled(): Boolean = enabled
}
