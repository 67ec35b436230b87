/*
 * Hosts the Compose VIP guide screen and links it to the billing agent. On creation it records the
 * source page in a PurchasePageInfo, hands that to the agent, and watches vipState so that a true
 * value closes the screen with RESULT_OK. A purchase refresh follows 200 ms later on the main
 * looper. Back presses close the screen with RESULT_CANCELED instead, and each destroy logs a
 * close event tagged with the source page.
 */
package selnevia.instagram.video.downloader.photo.member

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import base.StatusBarStyle
import purchaseagent.PurchaseAgent as BillingManager
import databinding.ActivityVipGuidBinding
import selnevia.instagram.video.downloader.photo.R
import logging.DebugLog
import purchase.PurchasePageInfo
import vipguid.VipGuidScreen
import vipguid.VipGuidViewModel

class VipGuidActivity : BaseActivity() {

    private val viewModel by viewModels<VipGuidViewModel>()

    companion object {
        fun launch(context: BaseActivity, page: String?, vipGuidLauncher: ActivityResultLauncher<Intent>) {
        }

        // Called once VIP becomes active, so that a caller's result launcher receives RESULT_OK.
        fun finishWithResult(activity: VipGuidActivity) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    private lateinit var pageInfo: PurchasePageInfo
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var pageFrom: String
    lateinit var binding: ActivityVipGuidBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_guid)
        var productDetailsList = BillingManager.skuDetails.value
        DebugLog.d { "onCreate: value: $productDetailsList" }
        setupStatusBar(StatusBarStyle.TRANSPARENT, binding.composeView)
        // page_from is optional; a missing extra becomes an empty string, so pageFrom is set
        // before onDestroy reads it.
        val stringExtra = intent.getStringExtra("page_from")
        pageFrom = if (stringExtra != null) {
            stringExtra
        } else {
            ""
        }
        pageInfo = PurchasePageInfo(pageFrom)
        BillingManager.currentPageInfo = pageInfo
        // The observer is bound to this activity's lifecycle, so updates stop after destroy; only
        // a true value has any effect.
        BillingManager.vipState.observe(this) {
            if (it == true) finishWithResult(this)
        }
        binding.composeView.setContent {
            VipGuidScreen(this)
        }
        // The refresh is posted with a 200 ms delay on the main looper, after the page info and
        // the vipState observer are already in place.
        handler.postDelayed({
            BillingManager.refreshPurchases()
        }, 200)
    }

    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val bundle = Bundle()
        bundle.putString("FromPage", pageFrom)
        EventTracker.logEvent("vip_page_close", bundle)
    }


    /**
     * Back is consumed here and routed to closeVip; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeVip()
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Logs vip_close, marks the result as cancelled and finishes; onDestroy then logs
     * vip_page_close as well.
     */
    fun closeVip() {
        EventTracker.logEvent("vip_close", null)
        setResult(RESULT_CANCELED)
        super.finish()
    }
}
