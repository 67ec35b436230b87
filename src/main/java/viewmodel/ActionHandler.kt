package viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.android.billingclient.api.SkuDetails
import purchaseagent.PurchaseAgent

/**
 * The VIP page's model: the products on offer (as Play details of the server's products) and the
 * one the user has selected.
 */
class ActionHandler : ViewModel() {
    /** The page the VIP page was opened from, for its events. */
    var fromPage: String? = null

    val skuList: LiveData<ArrayList<SkuDetails>> = PurchaseAgent.skuDetails.map { ArrayList(it) }

    @JvmField
    val selectedIndex = MutableLiveData<Int>()

    private val skuAt = HashMap<Int, LiveData<SkuDetails?>>()

    fun selectIndex(index: Int) {
        selectedIndex.value = index
    }

    fun onSkuClick(view: View, index: Int) = selectIndex(index)

    /** The product at [index] of the offer; the same LiveData for the same index. */
    fun getSkuDetails(index: Int): LiveData<SkuDetails?> =
        skuAt.getOrPut(index) { skuList.map { it.getOrNull(index) } }

    /** The selected product, the first when nothing is selected; null while none are known. */
    fun getSelectedSku(): SkuDetails? =
        PurchaseAgent.skuDetails.value?.getOrNull(selectedIndex.value ?: 0)
}
