/*
 * LRU cache of up to maxSize ids, each entry counted as 1. On a miss it reads a persistent id from
 * SharedPreferences, or generates one and stores it there.
 */
package app.idcache

import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache
import androidx.core.content.edit
import com.synerix.android.appcontext.AppContextHolder
import java.util.Random

class AppIdCache(
    maxSize: Int,
) : LruCache<String, String>(maxSize) {

    override fun sizeOf(key: String, value: String): Int {
        return 1
    }

    /**
     * LruCache.get calls this on a miss, so an evicted key gets back its stored id instead of a
     * new one.
     */
    override fun create(key: String): String {
        val application = AppContextHolder.appContext.applicationContext
        val sp: SharedPreferences =
            application.getSharedPreferences("app_custom_id_sp", Context.MODE_PRIVATE)
        var value: String? = sp.getString(key, null)
        if (!value.isNullOrEmpty()) {
            return value
        }
        // The id is millis times 1000 plus a random 0–999; at 1234 ms this gives a value from
        // 1234000 to 1234999.
        value = (System.currentTimeMillis() * 1000 + Random().nextInt(1000)).toString()
        sp.edit {
            putString(key, value)
        }
        return value
    }

    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: String,
        newValue: String?
    ) {

    }
}
