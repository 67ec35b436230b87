package permissions

import android.Manifest

object PermissionList {
    /**
     * Storage permissions needed below Android 10 (API 29) to save downloads to shared storage.
     */
    @JvmField
    val PERMISSIONS_ANDROID_Q_UNDER = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
