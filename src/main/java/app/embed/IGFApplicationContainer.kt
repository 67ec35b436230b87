package app.embed

/**
 * App-wide switches the parsers read; test mode is off unless the app turns it on.
 */
class IGFApplicationContainer {
    var isTestMode: Boolean = false

    companion object {
        @JvmStatic
        val instance: IGFApplicationContainer = IGFApplicationContainer()
    }
}
