/*
 * Hosts the privacy settings screen. It binds a PrivacyViewModel, observes the shared client's
 * liveState with ConfigObserver, and sends clicks from every row through onClick by view id. Link
 * rows open WebViewActivity with the chosen URL. Logout removes all WebView cookies with
 * LogoutCallback. Clear cache runs doClearCache, either right away or after a confirmation dialog
 * whose OK button goes through ClearCacheConfirmListener.
 */
package com.synerix.android.downloader.privacy.ui.manage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.download.showSafely
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import com.synerix.android.downloader.privacy.ui.dataport.DataPortabilityActivity
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import privacybinding.PrivacyManageActivityBinding
import selnevia.instagram.video.downloader.photo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import privacy.ClearCacheConfirmListener
import privacy.ConfigObserver
import privacy.LogoutCallback
import app.privacy.PrivacyViewModel
import app.shared.SharedClient

internal class PrivacyManageActivity : AppCompatActivity(), View.OnClickListener {
    private var binding: PrivacyManageActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_manage)
        binding?.lifecycleOwner = this
        binding?.viewModel = ViewModelProvider(this)[PrivacyViewModel::class.java]

        binding?.navBack?.setOnClickListener(this)
        binding?.logoutView?.setOnClickListener(this)
        binding?.run { listOf(dataOfficerView, dataPortabilityView, privacyPolicyView, termsOfUseView, cookiePolicyView, clearCacheView) }
            ?.forEach { it.setOnClickListener(this) }
        SharedClient.getClient().liveState.observe(this, ConfigObserver(this))
        // Only an explicit false hides the row: with a null config the comparison is null !=
        // false, which is true, so the row stays visible.
        binding?.dataOfficerView?.visibility =
            if (SharedClient.config?.isDataOfficerEnabled != false) View.VISIBLE else View.GONE
        binding?.dataPortabilityView?.visibility =
            if (SharedClient.config?.isDataPortabilityEnabled != false) View.VISIBLE else View.GONE
        // The cookie row works the other way round: it is hidden when the config is null or the
        // URL is null or empty.
        binding?.cookiePolicyView?.visibility =
            if (!SharedClient.config?.cookiePolicyUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    @SuppressLint("ShowToast")
    override fun onClick(view: View?) {
        // Rows registered in onCreate must carry these ids; a click on a view with any other id,
        // or a null view, matches no branch and does nothing.
        when (view?.id) {
            R.id.vNavBack -> finish()
            R.id.tvDataOfficer -> startActivity(Intent(this, DataOfficerActivity::class.java))
            R.id.tvDataPortability -> startActivity(Intent(this, DataPortabilityActivity::class.java))
            R.id.tvPrivacyPolicy, R.id.tvTermsOfUse, R.id.tvCookiePolicy -> {
                val intent = Intent(this, WebViewActivity::class.java)
                // Only the three link ids reach here, so else means tvCookiePolicy.
                val url = when (view?.id) {
                    R.id.tvPrivacyPolicy -> SharedClient.config?.privacyPolicyUrl
                    R.id.tvTermsOfUse -> SharedClient.config?.termsUrl
                    else -> SharedClient.config?.cookiePolicyUrl
                }
                // A null config or URL still sends the extra, as an empty string.
                intent.putExtra("URL", url ?: "")
                startActivity(intent)
            }
            R.id.tvClearCache -> {
                if (SharedClient.config?.shouldWarnBeforeClear == true) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.clear_cache_warning)
                        .setPositiveButton(R.string.ok, ClearCacheConfirmListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                } else {
                    doClearCache()
                }
            }
            R.id.tvLogout -> {
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(LogoutCallback(this))
            }
        }
    }

    @SuppressLint("ShowToast")
    fun doClearCache() {
        // The consent helper is created and initialized on an IO thread with the application
        // context, so the coroutine holds no activity reference. The toast below shows at once,
        // without waiting for this work.
        GlobalScope.launch(Dispatchers.IO) {
            SharedClient.config?.createConsentHelper()?.initialize(this@PrivacyManageActivity.applicationContext)
        }
        Toast.makeText(
            this@PrivacyManageActivity, R.string.completed,
            Toast.LENGTH_SHORT
        ).showSafely()
    }
}
