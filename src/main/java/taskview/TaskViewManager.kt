package taskview

import androidx.lifecycle.MutableLiveData

/**
 * State of the home screen's download-task entry; HomeViewModel reads [State.mutableEnabled].
 */
object TaskViewManager {
    val state = State()

    class State {
        /** Whether the task entry is switched on. */
        val mutableEnabled = MutableLiveData<Boolean>()
    }
}
