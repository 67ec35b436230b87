/*
 * A single instance, created with the class, is shared through getInstance, and observers watch
 * its changed value.
 */
package state

import androidx.lifecycle.MutableLiveData

/** Tells when a selection changes. */
class SelectionCenter {
    val changed = MutableLiveData<Long>()

    companion object {
        private val instance = SelectionCenter()

        fun getInstance() = instance
    }
}
