package selnevia.instagram.video.downloader.photo.track

import androidx.lifecycle.MutableLiveData

/** The tracked accounts and how many of them have new posts. */
object TrackManager {
    val listLiveData = MutableLiveData<List<String>>()
    val newCountLiveData = MutableLiveData<Int>()

    fun totalCount() = listLiveData.value?.size ?: 0

    fun newCount() = newCountLiveData.value ?: 0
}
