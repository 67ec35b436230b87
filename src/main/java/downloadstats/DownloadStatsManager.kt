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
        private val prefs get() = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

        /** Successful downloads, starting from the stored count. */
        val successTimes = MutableLiveData(currentSuccessTimes())

        fun currentSuccessTimes(): Int = prefs.getInt("download_success_times", 0)

        fun totalDownloads(): Int = prefs.getInt("download_total_times", 0)

        fun updateTotalDownloads(count: Int) {
            prefs.edit().putInt("download_total_times", count).apply()
        }

        /** The success count at which the first-download event is logged. */
        val targetCount = 1

        /**
         * Restarts the prompt count after a prompt was shown: later prompts count the downloads
         * made since the current one.
         */
        fun markPromptShown() {
            prefs.edit().putInt("download_success_start_times", successTimes.value ?: currentSuccessTimes()).apply()
        }
    }
}
