/*
 * A deferred log message carrying the login state that decides which browser layout is shown.
 */
package app.browser3

internal class UpdateLoginStatusLog(private val isLogin: Boolean) : Function0<Any?> {
    override fun invoke(): Any = "Browser:: updateLoginStatus: isLogin: $isLogin"
}
