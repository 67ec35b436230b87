package permission

import android.Manifest

/**
 * The storage permissions MainActivity requests below API 29, where saving to shared storage
 * still needs them.
 */
object StoragePermission {
    @JvmField
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
