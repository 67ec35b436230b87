/*
 * Integer LiveData state with no initial value, so it starts null.
 */
package billing.query

import androidx.lifecycle.MutableLiveData

class BillingStateStore {
    val state = MutableLiveData<Int>()
}
