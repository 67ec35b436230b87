package purchaseutil

import android.content.Context
import android.content.pm.PackageManager

object ManifestUtils {
    /** The application's manifest meta-data value for [key], or null when it has none. */
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
