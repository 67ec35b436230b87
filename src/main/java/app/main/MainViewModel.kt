package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The main screen's drawer and top bar state that its binding shows: the badge count and whether
 * the badge shows, whether the list is in edit mode, and the page the main pager shows.
 */
class MainViewModel : ViewModel() {
    @JvmField
    val badgeCount = MutableLiveData<Int>()

    @JvmField
    val showBadge = MutableLiveData<Boolean>()

    @JvmField
    val editMode = MutableLiveData<Boolean>()

    /** The main pager's current page, kept in step with swiping. */
    @JvmField
    val pageIndex = MutableLiveData<Int>()
}
