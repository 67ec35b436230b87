package app.click2

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a batch/feed page that its layouts bind to: loading, error, login and ad areas, the
 * title-bar icons, and whether the rows show their selection checkboxes (select mode).
 */
class PageViewModel : ViewModel() {
    /**
     * True once the page lists its posts, false while it loads, asks to log in or fails: the
     * feed's layout shows its remaining-downloads line from it.
     */
    @JvmField
    val isLoading = MutableLiveData(false)

    /** The load failed or found nothing: the page shows its empty/error panel. */
    @JvmField
    val hasError = MutableLiveData(false)

    /**
     * Logged in with the posts listed: the feed's layout shows its two download buttons from it;
     * while false the page shows its login prompt, loading or empty/error state instead.
     */
    @JvmField
    val showLogin = ObservableField(false)

    @JvmField
    val showAd = ObservableField(false)

    /** Select mode: the title bar shows the icon that leaves it instead of the back icon. */
    @JvmField
    val insIconVisible = MutableLiveData(false)

    /** The page lists posts: the title bar shows its select-all icon. */
    @JvmField
    val rightIconVisible = ObservableField(false)

    /** True while the page is in select mode, i.e. the rows show their checkboxes. */
    @JvmField
    val checkBoxVisible = MutableLiveData(false)

    fun setSelectMode(selectMode: Boolean) {
        checkBoxVisible.value = selectMode
        insIconVisible.value = selectMode
    }

    /** Set where the page loads ([loaded] once its posts are there), logs in and fails ([error]). */
    fun setLoaded(loaded: Boolean, error: Boolean = false) {
        isLoading.value = loaded
        showLogin.set(loaded)
        rightIconVisible.set(loaded)
        hasError.value = error
    }
}
