package billing.query

import androidx.lifecycle.t_2

class BillingStateStore {
    /**
     * Created without an initial value, unlike BillingStateHolder.
     */
    val state = t_2<Int>()
}
