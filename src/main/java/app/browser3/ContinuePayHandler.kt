/*
 * When the code is 6 or 1, this finds the SKU matching the fragment's selected SKU and resets the
 * billing state. It then opens ContinuePayActivity with that SKU id and finishes the current
 * activity.
 */
package app.browser3

import android.content.Intent
import purchaseagent.PurchaseAgent as AdManager
import selnevia.instagram.video.downloader.photo.view.dialog.ContinuePayActivity

class ContinuePayHandler(private val owner: VipFragment) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        if (value == 6 || value == 1) {
            AdManager.skuDetails.value?.find { sku ->
                sku.sku == owner.binding?.viewModel?.getSelectedSku()?.sku
            }?.let { selectSku ->
                AdManager.billingState.reset()
                owner.activity?.let { activity ->
                    val sku = selectSku.sku
                    val intent = Intent(activity, ContinuePayActivity::class.java)
                    intent.putExtra("sku", sku)
                    activity.startActivity(intent)
                    // Nothing happens if no SKU matches or the fragment has no activity.
                    activity.finish()
                }
            }
        }
    }
}
