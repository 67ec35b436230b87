/*
 * Builds, on demand, a log message holding the failed update check's exception message.
 */
package app.upgrade

class UpdateFailureLog(val exception: java.lang.Exception) : () -> Any {

    override fun invoke(): Any {
        return "Upgrade:: checkAppUpgrade: OnFailure ${exception.message}"
    }
}
