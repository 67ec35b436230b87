package app.browser3

/**
 * Runs when the login page hosted on the home page has a session: the link still in the input is
 * checked and parsed again.
 */
class LoginWebCallback(private val home: InsHomeFragment) : () -> Unit {
    override fun invoke() {
        val url = home.binding.etInsUrl.text?.toString() ?: ""
        if (url.isNotEmpty()) {
            home.checkAndDownload(url, false)
        }
    }
}
