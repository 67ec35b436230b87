/*
 * Holds an optional refresh callback and an observable Long update time.
 */
package personalpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PersonalViewModel : ViewModel() {
    var onRefresh: (() -> Unit)? = null
    val updateTime = MutableLiveData<Long>()
}
