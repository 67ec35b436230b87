/*
 * Handles the result of a document-tree picker. When a URI comes back, it takes persistent read
 * and write permission on it, sets "sdcard" as the storage location and saves the URI string in
 * the "common_sp" preferences. Any exception in those steps is sent to Crashlytics.
 */
package app.browser3

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.AppLogger
import storageprefs.StoragePrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class SdCardResultHandler(private val host: InsHomeFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A cancelled picker, or one that returns no URI, only logs and leaves the storage
        // settings unchanged.
        if (data == null || data.getData() == null) {
            AppLogger.instance.log(DocumentResultEmptyLog(host))
            return
        }
        val uri = data.getData()
        data.getFlags()
        kotlin.runCatching {
            // Keep read and write access to the picked tree across restarts
            val takeFlags: Int =
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentResolver = host.activity?.contentResolver
            // If the fragment has no activity, the permission is not taken, but the location and
            // URI are still saved.
            contentResolver?.takePersistableUriPermission(uri, takeFlags)
            StoragePrefs.setStorageLocation("sdcard")
            val externalSdWritableUri = uri.toString()
            // requireContext throws when the fragment is detached; runCatching reports that throw
            // after the location has already been set to "sdcard".
            host.requireContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putString("local_external_sd_writable_uri", externalSdWritableUri)
                .apply()
            AppLogger.instance.log(InitDocumentLauncherLog(host))
        }.onFailure { exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
