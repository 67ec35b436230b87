/*
 * A single shared supplier of the message that marks the start of an update check.
 */
package app.upgrade

object UpgradeStartLog : () -> Any {
    override fun invoke(): Any {
        return "Upgrade:: checkAppUpgrade: eed update, start check update"
    }
}
