package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity
import storageprefs.StoragePrefs

/**
 * Result of the system folder picker opened for the SD card: the chosen tree is kept with a
 * lasting read and write grant, saved as the writable SD card tree, and the SD card becomes the
 * storage location.
 */
class DocumentTreeResultCallback(private val activity: SettingsActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        try {
            activity.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: SecurityException) {
            e.printStackTrace()
            return
        }
        activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
            .putString("local_external_sd_writable_uri", uri.toString()).apply()
        StoragePrefs.setStorageLocation("sdcard")
        activity.updateStorageLabel()
    }
}
