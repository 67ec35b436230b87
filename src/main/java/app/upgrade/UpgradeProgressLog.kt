/*
 * Builds, on demand, a log message holding the update progress value.
 */
package app.upgrade

class UpgradeProgressLog(val progress: Float) : () -> Any {

    override fun invoke(): Any {
        return "Upgrade:: checkAppUpgrade: upgrade process: $progress"
    }
}
