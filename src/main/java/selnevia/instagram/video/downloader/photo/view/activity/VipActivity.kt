/*
 * Shows the VIP page, choosing between two fragments by whether AccountHelper reports an available
 * account, and logs show and close events to Firebase Analytics and AppLogger. openVipPage is the
 * entry point. When AdManager is unavailable, it runs UnavailableAction through CapacityUtils and
 * opens nothing. Otherwise it logs vip_show with the source page and starts this activity with the
 * FromPage extra.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import app.download.list.AccountHelper
import action.UnavailableAction
import purchaseagent.PurchaseAgent as AdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsEvent
import selnevia.instagram.video.downloader.photo.R
import logging.AppLogger
import app.ui.BaseActivity
import app.util.CapacityUtils
import app.browser3.VipFragment
import app.browser3.VipProxyFragment

@Suppress("PrivatePropertyName")
class VipActivity : BaseActivity() {
    private var fromPage: String? = null

    companion object {
        @JvmStatic
        fun openVipPage(context: Context, fromPage: String?) {
            if (!AdManager.isAvailable()) {
                CapacityUtils.execute(UnavailableAction(context))
                return
            }
            val bundle = bundleOf("from" to fromPage)
            FirebaseAnalytics.getInstance(context).logEvent("vip_show", bundle)
            AppLogger.send(AnalyticsEvent("vip_show", bundle))
            val intent = Intent(context, VipActivity::class.java)
            intent.putExtra("FromPage", fromPage)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_activity)
        // After a recreation, the fragment manager restores the existing fragment, so it is only
        // added on the first creation.
        if (savedInstanceState == null) {
            fromPage = intent.getStringExtra("FromPage")
            // commitNow attaches the fragment synchronously, before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, newInstance(fromPage))
                .commitNow()
        }
    }

    private fun newInstance(fromPage: String?): Fragment {
        // The source page travels to either fragment under the "FromPage" key in its arguments.
        return if (AccountHelper.isAccountAvailable) {
            VipProxyFragment()
        } else {
            VipFragment()
        }.apply {
            arguments = Bundle().apply {
                putString("FromPage", fromPage)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Account availability is read again here at close time to choose the event name.
        val event = if (AccountHelper.isAccountAvailable) {
            "vip_with_parse_close"
        } else {
            "vip_page_close"
        }
        val bundle = bundleOf("FromPage" to fromPage)
        FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
        AppLogger.logEvent(event, bundle)
    }

}
