/*
 * Single shared log message for destroy, built only when invoked.
 */
package app.browser

object DestroyLog : () -> String {
    override fun invoke(): String {
        return "Browser:: destroy: "
    }
}
