/*
 * Reacts to a cancelled or failed purchase by finding the product the user had selected and
 * opening ContinuePayActivity for it in place of the current activity; other result codes are
 * ignored.
 */
package app.browser3

import android.content.Intent
import purchaseagent.PurchaseAgent as AdManager
import com.android.billingclient.api.SkuDetails
import selnevia.instagram.video.downloader.photo.view.dialog.ContinuePayActivity

class ContinuePayObserver(private val fragment: VipProxyFragment) : (Int?) -> Unit {
    override fun invoke(o: Int?) {
        // 1 and 6 are the billing result codes of a cancelled and of a failed purchase
        if (o != 6 && o != 1) {
            return
        }
        val skus = AdManager.skuDetails.value
        var detail: SkuDetails? = null
        // A null product list gives an empty loop, which leaves detail null and ends the call.
        for (sku in skus?.orEmpty().orEmpty()) {
            if (sku.sku == fragment.binding?.viewModel?.getSelectedSku()?.sku) {
                detail = sku
                break
            }
        }
        if (detail == null) {
            return
        }
        // Clears the shared billing result before the next screen opens.
        AdManager.billingState.reset()
        val activity = fragment.activity ?: return
        val sku = detail.sku
        with(activity) {
            val intent = Intent(activity, ContinuePayActivity::class.java)
            intent.putExtra("sku", sku)
            startActivity(intent)
            finish()
        }
    }
}
