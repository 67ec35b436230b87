/*
 * Hides the owner's billing helper on every change, then finishes the activity when the value is
 * true.
 */
package app.browser3

import androidx.lifecycle.Observer

class CloseOnLoginObserver(private val owner: VipFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        owner.billingHelper?.hide()
        if (value!!) {
            owner.activity?.finish()
        }
    }
}
