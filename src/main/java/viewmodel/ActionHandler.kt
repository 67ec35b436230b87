package viewmodel

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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

    /** True while a purchase flow started by [onClick] runs; Play's next answer ends it. */
    @JvmField
    val purchasePending = MediatorLiveData<Boolean>().apply {
        value = false
        // reset() posts the initial -2000, which is no answer of a purchase flow.
        addSource(PurchaseAgent.billingState.state) { code -> if (code != -2000) value = false }
    }

    /** True when the selected product has an introductory (discounted) price. */
    @JvmField
    val discounted = MediatorLiveData<Boolean>().apply {
        val update = { value = getSelectedSku()?.introductoryPrice?.isNotEmpty() == true }
        addSource(PurchaseAgent.skuDetails) { update() }
        addSource(selectedIndex) { update() }
    }

    /** True when the products are loaded and no purchase flow is pending. */
    @JvmField
    val enabledState = MediatorLiveData<Boolean>().apply {
        val update = {
            value = PurchaseAgent.skuDetails.value?.isNotEmpty() == true && purchasePending.value != true
        }
        addSource(PurchaseAgent.skuDetails) { update() }
        addSource(purchasePending) { update() }
    }

    /** Starts the purchase of the selected product from the activity that shows [view]. */
    fun onClick(view: View) {
        var context = view.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        val activity = context as? Activity ?: return
        val sku = getSelectedSku() ?: return
        if (purchasePending.value == true) return
        // Without a billing connection purchase() starts nothing, so nothing would end the wait.
        if (PurchaseAgent.billingManager != null) purchasePending.value = true
        PurchaseAgent.purchase(activity, sku)
    }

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
