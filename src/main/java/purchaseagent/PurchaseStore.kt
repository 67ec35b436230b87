package purchaseagent

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase

/** The purchases Play reports as owned by this user. */
class PurchaseStore {
    val purchases = MutableLiveData<MutableList<Purchase>>(ArrayList())
}
