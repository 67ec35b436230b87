/*
 * Builds, on demand, a log message holding the current install state of an in-app update.
 */
package app.upgrade

import com.google.android.play.core.install.InstallState

class InstallStateLog(val state: InstallState) : () -> Any {
    override fun invoke(): Any {
        return "Upgrade:: checkAppUpgrade: registerListener,installStatus: $state"
    }
}
