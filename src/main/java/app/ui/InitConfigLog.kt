/*
 * Supplies a fixed log message lazily, so the string is produced only when the logger asks for it.
 */
package app.ui

internal object InitConfigLog : Function0<String> {

    override fun invoke(): String {
        return "MainT:: initConfig: onNext.initAd"
    }
}
