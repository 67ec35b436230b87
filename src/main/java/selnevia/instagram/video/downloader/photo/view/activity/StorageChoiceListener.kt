/*
 * Handles the storage choice from the folder dialog: "sdcard" is stored only when the saved path
 * is already accessible, otherwise a document picker is launched; "PHONE" is stored directly and
 * any other value clears the choice.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import app.browser2.FolderSelectCallback
import storageprefs.StoragePrefs

class StorageChoiceListener(val activity: SettingsActivity) : FolderSelectCallback {

    override fun onFolderSelected(chooseState: String) {
        when (chooseState) {
            "sdcard" -> {
                // The !! throws if no path has been saved, so an "sdcard" choice needs one.
                val path = StoragePrefs.savedPath()!!
                if (StoragePrefs.hasAccess(activity, path)) {
                    StoragePrefs.setStorageLocation("sdcard")
                } else {
                    //弹窗授权
                    val permIntent = StoragePrefs.createPickerIntent(activity)
                    activity.systemDocumentLauncher.launch(permIntent)
                }
            }
            "PHONE" -> {
                StoragePrefs.setStorageLocation("PHONE")
            }
            else -> {
                StoragePrefs.setStorageLocation(null)
            }
        }
        // Runs on every branch; in the picker branch the stored location has not changed yet when
        // the label refreshes.
        activity.updateStorageLabel()
    }
}
