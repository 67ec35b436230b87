/*
 * Opens a login web page in a full-page web container after clearing the WebView's cookies and web
 * storage, so each login starts with no earlier session. startLogin clears that state and launches
 * the activity with the target URL as an extra. onCreate hands the URL, the activity and itself as
 * login listener to the container and then loads the page. The activity closes when the container
 * reports success through onLoginSuccess, or when the user backs out, which hides the container
 * first.
 */
package selnevia.instagram.video.downloader.photo.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.databinding.DataBindingUtil
import app.ui.BaseActivity
import app.click.ClickRouter
import app.binding.WebContainerBinding
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.view.WebContainerLayout

class LoginActivity : BaseActivity(), WebContainerLayout.LoginListener {

    companion object {
        const val DEFAULT_FLAGS = 0
        private const val LOGIN_REDIRECT_URL_KEY = "login_redirect_url"

        fun startLogin(activity: Activity, url: String?) {
            // A failure while clearing cookies or storage is only printed, and the login screen is
            // still started afterwards.
            try {
                CookieManager.getInstance().setAcceptCookie(true)
                CookieManager.getInstance().removeSessionCookies(null)
                CookieManager.getInstance().removeAllCookies(null)
                // flush writes the cleared cookie state to storage before the new page gets a
                // chance to load.
                CookieManager.getInstance().flush()
                WebStorage.getInstance().deleteAllData()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val loginIntent = Intent(activity,
                LoginActivity::class.java)
            loginIntent.putExtra(LOGIN_REDIRECT_URL_KEY, url)
            activity.startActivity(loginIntent)
            // Passing 0 for both the enter and exit animation turns the transition off.
            activity.overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS)
        }

    }

    var binding: WebContainerBinding? = null

    override fun onLoginSuccess() {
        this.finish()
    }

    fun hideWebAndFinish() {
        binding?.webContainer?.visibility = View.GONE
        this@LoginActivity.finish()
    }

    override fun onBackPressed() {
        hideWebAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The action bar is hidden before the content view is set.
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<WebContainerBinding>(this@LoginActivity, R.layout.activity_login)
        binding?.webContainer?.apply {
            visibility = View.VISIBLE
            setFullScreen(false)
            findViewById<View>(R.id.ivCloseWebView)?.setOnClickListener(ClickRouter(this@LoginActivity))
            // This is null when the starting intent carried no URL extra.
            dataBinding.webContainer.sourceUrl = intent.getStringExtra(LOGIN_REDIRECT_URL_KEY)
            dataBinding.webContainer.activity = this@LoginActivity
            dataBinding.webContainer.loginListener = this@LoginActivity
            // Loading comes last, so the URL, activity and listener are already set on the
            // container when the page loads.
            dataBinding.webContainer.loadLoginPage()
        }
    }
}
