package consent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the storage permission screen.
 */
class ItemViewModel : ViewModel() {
    /**
     * Whether the legacy storage permissions are held (always true on API 29+). Null until the
     * screen sets it.
     */
    val permissionGranted = MutableLiveData<Boolean>()
}
