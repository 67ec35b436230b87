/*
 * A function object that returns a fixed log line about an interrupted wait.
 */
package app.instagram

internal object AwaitInterruptedLog : () -> String {
    override fun invoke() = "InsUserId:: requestUserInfo: await interruption !"
}
