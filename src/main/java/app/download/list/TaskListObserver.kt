/*
 * Receives each new task list from the repository LiveData and closes the fragment's delete
 * progress dialog if it is showing. It then passes a copy of the list to the adapter and updates
 * the banner from its size.
 */
package app.download.list

import androidx.lifecycle.Observer
import task.DownloadTask2
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class TaskListObserver(val fragment: DownloadListFragment) : Observer<CopyOnWriteArrayList<DownloadTask2>> {
    override fun onChanged(t: CopyOnWriteArrayList<DownloadTask2>) {
        if (fragment.progressDialog != null) {
            val progressDialog = fragment.progressDialog!!
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
        fragment.adapter.quickSetList(ArrayList(t))
        fragment.updateAdVisibility(t.size)
    }
}
