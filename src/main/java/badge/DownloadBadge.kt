package badge

import androidx.lifecycle.MutableLiveData

/** The count of new downloads shown as a badge on the main screen's download-list button. */
class DownloadBadge private constructor() {
    val count = MutableLiveData(0)

    fun setCount(value: Int) {
        count.postValue(value)
    }

    companion object {
        private val instance = DownloadBadge()

        @JvmStatic
        fun get(): DownloadBadge = instance
    }
}
