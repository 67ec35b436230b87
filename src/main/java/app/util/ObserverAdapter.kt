package app.util

import androidx.lifecycle.Observer

/**
 * An Observer that hands each value to [function]. [id] tells the adapters apart, as the
 * generated code numbers them; it does not change what is done.
 */
class ObserverAdapter(private val function: (Any?) -> Unit, val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
