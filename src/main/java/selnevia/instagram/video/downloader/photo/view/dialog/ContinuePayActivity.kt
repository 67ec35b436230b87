/*
 * Shows the offer screen for one purchasable item: it looks up the SkuDetails whose sku matches
 * the "sku" intent extra in PurchaseAgent's current list and closes at once when there is no
 * match. The title view gets a ClickHandler for that item, the image view a ClickRouter, and the
 * screen closes when the VIP state turns true.
 */
package selnevia.instagram.video.downloader.photo.view.dialog

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.android.billingclient.api.SkuDetails

import app.binding.HeaderBinding
import app.click.ClickRouter
import app.click2.ClickHandler
import app.ui.BaseActivity
import purchaseagent.PurchaseAgent as AdManager

import selnevia.instagram.video.downloader.photo.R

class ContinuePayActivity : BaseActivity() {
    private var binding: HeaderBinding? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_continue_pay)
        binding?.imageView?.setOnClickListener(ClickRouter(this))
        // The run block finishes and returns from onCreate, so the title listener and VIP observer
        // are never set when no item matches or the list is still null.
        val skuDetail: SkuDetails? = AdManager.skuDetails.value?.firstOrNull { it.sku == intent.getStringExtra("sku") } ?: kotlin.run {
            finish()
            return
        }
        binding?.titleView?.setOnClickListener(ClickHandler(this, skuDetail))
        AdManager.vipState.observe(this) {
            if (it) finish()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of this screen, including the early finish.
        AdManager.billingManager?.release()
    }
    public override fun onResume() {
        super.onResume()
        window?.decorView?.systemUiVisibility = 4098
    }

    companion object {
        const val defaultFlags = 0
    }
}
