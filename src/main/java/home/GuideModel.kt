package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.download.DownloadRepository

/**
 * View model of the download list screen: its binding shows the empty state, the bottom bar and
 * the footer from the number of download tasks.
 */
class GuideModel : ViewModel() {
    @JvmField
    val itemCount: LiveData<Int> = DownloadRepository.taskList.map { it?.size ?: 0 }
}
