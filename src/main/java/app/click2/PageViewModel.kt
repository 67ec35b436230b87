package app.click2

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a batch/feed page that its layouts bind to: loading, error, login and ad areas, the
 * title-bar icons, and whether the rows show their selection checkboxes (select mode).
 */
class PageViewModel : ViewModel() {
    @JvmField
    val isLoading = MutableLiveData(false)

    @JvmField
    val hasError = MutableLiveData(false)

    @JvmField
    val showLogin = ObservableField(false)

    @JvmField
    val showAd = ObservableField(false)

    @JvmField
    val insIconVisible = MutableLiveData(false)

    @JvmField
    val rightIconVisible = ObservableField(false)

    /** True while the page is in select mode, i.e. the rows show their checkboxes. */
    @JvmField
    val checkBoxVisible = MutableLiveData(false)

    fun setSelectMode(selectMode: Boolean) {
        checkBoxVisible.value = selectMode
    }
}
