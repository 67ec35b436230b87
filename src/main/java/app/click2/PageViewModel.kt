package app.click2

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a profile/batch page that its bindings show: loading and error states, whether the
 * login prompt and the ad show, the top bar icons, and whether items are being selected.
 */
class PageViewModel : ViewModel() {
    @JvmField
    val isLoading = MutableLiveData<Boolean>()

    @JvmField
    val hasError = MutableLiveData<Boolean>()

    @JvmField
    val showLogin = ObservableField<Boolean>()

    @JvmField
    val showAd = ObservableField<Boolean>()

    @JvmField
    val insIconVisible = MutableLiveData<Boolean>()

    @JvmField
    val rightIconVisible = ObservableField<Boolean>()

    val selectMode = MutableLiveData<Boolean>()

    fun setSelectMode(select: Boolean) {
        selectMode.value = select
    }
}
