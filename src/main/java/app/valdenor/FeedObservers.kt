package app.valdenor

import androidx.lifecycle.Observer
import task.DownloadTask2
import java.util.concurrent.CopyOnWriteArrayList

/** Redraws the feed item of a task whose state changed. */
class TaskChangedObserver(private val fragment: ValdeNorFragment) : Observer<DownloadTask2> {
    override fun onChanged(value: DownloadTask2) {
        fragment.updateItem(value)
        fragment.checkAllCompleted()
    }
}

/**
 * Tasks were added or removed: the remaining-downloads label and the download-all button are
 * brought up to date. (Guess from the name and the fragment's members; little else is known.)
 */
class CountChangedObserver(private val fragment: ValdeNorFragment) :
    Observer<CopyOnWriteArrayList<DownloadTask2>> {
    override fun onChanged(value: CopyOnWriteArrayList<DownloadTask2>) {
        fragment.updateRemainText()
        fragment.checkAllCompleted()
    }
}

/**
 * The Instagram login changed: the login prompt or the timeline is shown anew. The login state is
 * sticky, so its first value (the one onViewCreated's refreshStatus already showed) is only noted.
 */
class AccountChangedObserver(private val fragment: ValdeNorFragment) : Observer<Boolean> {
    private var shown: Boolean? = null

    override fun onChanged(value: Boolean) {
        val before = shown
        shown = value
        if (before != null && before != value) fragment.refreshStatus()
    }
}
