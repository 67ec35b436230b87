/*
 * On initialize, deletes the app's external cache and external files directories, then all WebView
 * web storage. Each of the two steps swallows its own exceptions, so a failed deletion does not
 * stop the storage clear or propagate.
 */
package app.storage

import android.content.Context
import android.webkit.WebStorage
import app.privacy.AppInitializer

class CacheCleaner : AppInitializer {

    override fun initialize(context: Context) {
        try {
            context.getExternalCacheDir()?.let {
                if (it.exists() && it.isDirectory) {
                    it.deleteRecursively()
                }
            }
            context.getExternalFilesDir(null)?.let {
                if (it.exists() && it.isDirectory) {
                    it.deleteRecursively()
                }
            }
        } catch (ignore: Exception) {
        }

        try {
            WebStorage.getInstance().deleteAllData()
        } catch (ignore: Exception) {
        }
    }
}
