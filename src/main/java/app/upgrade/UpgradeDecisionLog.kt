/*
 * Builds, on demand, a log message stating whether today should update and whether remote checking
 * is enabled.
 */
package app.upgrade

class UpgradeDecisionLog(
    val todayShouldUpdate: Boolean,
    val remoteCheckEnabled: Boolean
) : () -> Any {
    override fun invoke(): Any {
        return "Upgrade:: isCouldUpgrade: isCouldUpgrade isTodayShouldUpdate: $todayShouldUpdate, remoteCheckEnabled: $remoteCheckEnabled"
    }
}
