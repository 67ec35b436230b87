package accountmanager

import android.app.Activity
import android.webkit.CookieManager
import app.config.AppConfig
import app.shared.SharedClient
import login.LoginState
import selnevia.instagram.video.downloader.photo.ui.login.LoginActivity

/**
 * The site account the app is signed in with. This version keeps one session, the web login's
 * cookies, so the account is its user id and the list holds at most that one.
 */
object AccountManager {
    val accountChangeEvent = AccountChangeEvent()

    val currentAccount: String?
        get() = LoginState.getCollectionId()

    val accounts: List<String>?
        get() = currentAccount?.let { listOf(it) }

    /** The web login registers its session itself; there is nothing more to record. */
    fun register(account: String) {
    }

    fun login(activity: Activity) = LoginActivity.startLogin(activity, null)

    /** Drops the session cookies and tells the listeners and every reader of the login state. */
    fun logout() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        AppConfig.getInstance().update()
        SharedClient.getClient().refreshState()
        accountChangeEvent.fire()
    }
}

/** Listeners told when the current account changes. */
class AccountChangeEvent {
    private val listeners = ArrayList<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    fun fire() = listeners.toList().forEach { it() }
}
