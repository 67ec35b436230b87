package privacy

import android.app.Activity
import androidx.lifecycle.Observer

/**
 * Rebuilds the privacy screen when the shared consent flag changed (FlagStateHolder posts true),
 * so its rows follow the new config.
 */
class ConfigObserver(private val activity: Activity) : Observer<Boolean> {
    // LiveData first hands a new observer the flag's current value, which is no change: skipped,
    // or a screen rebuilt after a change would rebuild itself again.
    private var first = true

    override fun onChanged(value: Boolean) {
        if (first) {
            first = false
            return
        }
        if (value && !activity.isFinishing) {
            activity.recreate()
        }
    }
}
