/*
 * Hides the fragment's progress dialog on every change, and finishes the activity only when the
 * value is true.
 */
package app.browser3

import androidx.lifecycle.Observer

class DismissObserver(val fragment: VipProxyFragment) : Observer<Boolean> {
    override fun onChanged(b: Boolean) {
        fragment.billingHelper?.hide()
        if (b) {
            fragment.activity?.finish()
        }
    }

}
