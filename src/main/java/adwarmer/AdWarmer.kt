/*
 * Downloads house-ad media on one background thread into the cache directory's direct_ad folder
 * and stores each file's path in its cache record. The init block and enqueue share a
 * single-thread executor, so pending records found at start are downloaded before later requests,
 * one at a time. A request with no url, a failed response or an exception leaves the record
 * unchanged.
 */
package adwarmer

import android.content.Context
import com.synerix.android.direct.cache.db.CacheInfo
import com.synerix.android.direct.cache.db.CacheInfoDatabase
import download.AdDownloadRequest
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads house-ad media ahead of display, one file at a time, and records each finished file
 * in the cache database. Records left undownloaded are resumed when the warmer starts.
 */
class AdWarmer private constructor(private val context: Context) {

    private val executor = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()

    init {
        executor.execute {
            CacheInfoDatabase.getInstance(context).dao().findPending().forEach { download(it, it.url) }
        }
    }

    fun enqueue(request: AdDownloadRequest) {
        executor.execute { download(request.cacheInfo, request.url) }
    }

    private fun download(info: CacheInfo, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            val dir = File(context.cacheDir, "direct_ad").apply { mkdirs() }
            // The name is the url's hash read as unsigned, so one url always maps to one file; a
            // hash of -1 gives 4294967295.
            val file = File(dir, url.hashCode().toUInt().toString())
            // use closes the response on every path. An unsuccessful status or missing body
            // returns before the path is recorded.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return
                val body = response.body ?: return
                file.outputStream().use { body.byteStream().copyTo(it) }
            }
            info.filePath = file.absolutePath
            CacheInfoDatabase.getInstance(context).dao().insert(info)
        } catch (e: Exception) {
            AppLogger.v { "AdWarmer:: download failed: $url, $e" }
        }
    }

    object Holder {
        @Volatile
        private var warmer: AdWarmer? = null

        /**
         * Double-checked locking makes one warmer per process, built from the application context.
         */
        fun get(context: Context): AdWarmer =
            warmer ?: synchronized(this) {
                warmer ?: AdWarmer(context.applicationContext).also { warmer = it }
            }
    }

    companion object {
        val instance = Holder
    }
}
