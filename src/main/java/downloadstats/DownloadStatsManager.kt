package downloadstats

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * Download counters kept in the "common_sp" preferences.
 */
object DownloadStatsManager {
    /** Must be set before the first getStats(). */
    lateinit var appContext: Context

    private val lazyStats = lazy { Stats(appContext) }

    fun getStats(): Stats = lazyStats.value

    class Stats(val context: Context) {
        private val prefs get() = context.getSharedPreferences("common_sp", 0)

        /** Successful downloads, starting from the stored count. */
        val successTimes = MutableLiveData(currentSuccessTimes())

        fun currentSuccessTimes(): Int = prefs.getInt("download_success_times", 0)

        fun totalDownloads(): Int = prefs.getInt("download_total_times", 0)

        fun updateTotalDownloads(count: Int) {
            prefs.edit().putInt("download_total_times", count).apply()
        }
    }
}
