/*
 * Integer LiveData state starting at -2000; reset posts -2000 back.
 */
package billing.query

import androidx.lifecycle.MutableLiveData

class BillingStateHolder {
    val state = MutableLiveData<Int>(-2000)

    fun reset() {
        state.postValue(-2000)
    }
}
