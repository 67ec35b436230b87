package cachefile

import android.content.Context
import java.io.File

object CacheFileHelper {
    /** True when [path] names a non-empty file, i.e. the media was fully downloaded. */
    fun isCached(context: Context, path: String?): Boolean =
        !path.isNullOrEmpty() && File(path).let { it.isFile && it.length() > 0 }
}
