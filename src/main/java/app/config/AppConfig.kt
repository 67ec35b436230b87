package app.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.synerix.android.appcontext.AppContextHolder
import java.util.regex.Pattern

/**
 * App-wide states the pages observe: whether the user is logged in to Instagram (a non-empty
 * sessionid cookie) and whether a network is available; [blockingState] (the no-result hint of the
 * search waits while it is true) and [enabled] (HomeViewModel's trending config flag).
 */
class AppConfig private constructor() {

    val blockingState = MutableLiveData<Boolean>()
    val enabled = MutableLiveData<Boolean>()

    private val loginState = MutableLiveData(readLogin())
    private val networkState = MutableLiveData<Boolean>()

    /** True while the Instagram session cookie is present; re-read by [update]. */
    val loginStatus: LiveData<Boolean> get() = loginState

    /** True while the default network has internet, false without one, null before it is known. */
    val networkAvailable: LiveData<Boolean> get() = networkState

    init {
        val manager = AppContextHolder.appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkState.postValue(
            manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        )
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networkState.postValue(true)
            }

            override fun onLost(network: Network) {
                networkState.postValue(false)
            }
        })
    }

    /** Re-reads the session cookie and posts the login state when it changed. */
    fun update() {
        val isLogin = readLogin()
        if (loginState.value != isLogin) {
            loginState.postValue(isLogin)
        }
    }

    private fun readLogin(): Boolean {
        val cookie = try {
            CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (cookie.isNullOrEmpty()) {
            return false
        }
        val matcher = Pattern.compile("(?:^|;\\s*)sessionid=([^;]*)").matcher(cookie)
        return matcher.find() && !matcher.group(1).isNullOrEmpty()
    }

    companion object {
        private val lazyInstance = lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = lazyInstance.value
    }
}
