package app.browser3

import android.content.Intent
import app.browser2.FolderSelectCallback

/**
 * Folder choice made before a download: choosing the SD card opens the system tree picker, whose
 * result SdCardResultHandler keeps.
 */
internal class FolderChooseListener(private val host: InsHomeFragment) : FolderSelectCallback {
    override fun onFolderSelected(folder: String) {
        if (folder == "sdcard") {
            host.systemDocumentResultLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
        }
    }
}
