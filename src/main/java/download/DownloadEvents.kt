package download

import androidx.lifecycle.MutableLiveData

/**
 * App-wide download events. downloadSuccess emits true each time a download succeeds.
 */
object DownloadEvents {
    val downloadSuccess = MutableLiveData<Boolean>()
}
