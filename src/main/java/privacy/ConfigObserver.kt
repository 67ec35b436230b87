package privacy

import android.app.Activity
import androidx.lifecycle.Observer

/**
 * Rebuilds the privacy screen when the shared consent flag changed (FlagStateHolder posts true),
 * so its rows follow the new config.
 */
class ConfigObserver(private val activity: Activity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value && !activity.isFinishing) {
            activity.recreate()
        }
    }
}
