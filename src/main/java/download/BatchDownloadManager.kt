/*
 * Holds one shared selection count for batch downloads and builds the dialog that confirms them.
 * Listeners registered in listenerRegistry are told when the selection changes, and clearSelection
 * resets the count to zero and then notifies them. getInstance returns the one eagerly created
 * manager.
 */
package download

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import selnevia.instagram.video.downloader.photo.R

/** The items selected across the personal page's tabs, and the dialog that downloads them. */
class BatchDownloadManager {
    val listenerRegistry = Registry()
    var selectedCount = 0

    class Registry {
        private val listeners = ArrayList<() -> Unit>()

        fun register(listener: () -> Unit) = listeners.add(listener)

        fun unregister(listener: () -> Unit) = listeners.remove(listener)

        /**
         * Iterates over a copy, so a listener can register or unregister during a notification
         * without a ConcurrentModificationException.
         */
        fun notifyChanged() = listeners.toList().forEach { it() }
    }

    /** A dialog that runs an action when it is dismissed. */
    class DownloadDialog(context: Context) : AlertDialog(context) {
        fun setOnDismissAction(action: () -> Unit) = setOnDismissListener { action() }
    }

    fun getDialogTitle(context: Context): String = context.getString(R.string.common_download)

    fun clearSelection() {
        selectedCount = 0
        listenerRegistry.notifyChanged()
    }

    fun createDownloadDialog(
        activity: Activity, count: String, from: String, type: String,
        title: String, positiveText: String, message: String, onDownload: () -> Unit
    ): DownloadDialog = DownloadDialog(activity).apply {
        // The count goes in brackets after the title; for example, title "Download" and count "3"
        // give "Download (3)".
        setTitle("$title ($count)")
        setMessage(message)
        // Only the positive button is set; AlertDialog dismisses itself after the click, which
        // also fires any dismiss action.
        setButton(Dialog.BUTTON_POSITIVE, positiveText) { _, _ -> onDownload() }
    }

    companion object {
        /**
         * Built once with the companion, so every getInstance call returns this same manager.
         */
        private val instance = BatchDownloadManager()

        fun getInstance() = instance
    }
}
