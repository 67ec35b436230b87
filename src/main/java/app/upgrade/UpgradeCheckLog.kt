/*
 * A single shared supplier of the fixed prefix message for the update check.
 */
package app.upgrade

object UpgradeCheckLog : () -> Any {
    override fun invoke(): Any {
        return "Upgrade:: checkAppUpgrade: "
    }
}
