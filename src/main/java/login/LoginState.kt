package login

import android.webkit.CookieManager

/**
 * The Instagram login held in the web view's cookies: the session cookie and the logged-in user's
 * id (ds_user_id), whose saved collection is read.
 */
object LoginState {
    private const val COOKIE_URL = "https://www.instagram.com/"
    private val USER_ID = Regex("(?:^|;\\s*)ds_user_id=([^;]*)")

    /** The cookie header for instagram.com, or null when there is none or CookieManager fails. */
    @JvmStatic
    fun getSession(): String? = try {
        CookieManager.getInstance().getCookie(COOKIE_URL)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** The logged-in user's id, or null when logged out. */
    @JvmStatic
    fun getCollectionId(): String? =
        getSession()?.let { USER_ID.find(it)?.groupValues?.get(1) }?.takeIf { it.isNotEmpty() }
}
