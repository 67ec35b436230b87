package billing.query

import androidx.lifecycle.t_2

class BillingStateHolder {
    val state = t_2<Int>(-2000)

    fun reset() {
        // Restores the same value the state starts with.
        state.k(-2000)
    }
}
