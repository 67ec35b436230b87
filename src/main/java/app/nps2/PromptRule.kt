/*
 * Decides whether a download-triggered prompt may show, using a download-count threshold and a day
 * interval read from remote JSON when the rule is built. shouldShow checks the count first, then
 * compares the elapsed time with the last show time stored in common_sp under timeKey. onShown
 * records that time, so the next interval starts only once it is called.
 */
package app.nps2

import android.content.Context

import app.util.RemoteConfigManager

import logging.AppLogger

import org.json.JSONObject

class PromptRule(
    private val configName: String,
    private val timeKey: String
) {

    /** The least download count that passes; a caller may raise it to skip a count. */
    var downloadCount: Int
    private val displayFrequency: Int

    init {
        // If the config text cannot be parsed, the object is null and both thresholds stay 0.
        val jsonObject = try {
            JSONObject(RemoteConfigManager.instance.getString(configName, ""))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        downloadCount = jsonObject?.optInt("download_count") ?: 0
        displayFrequency = jsonObject?.optInt("display_frequency") ?: 0
        AppLogger.log { "Download:: init: [$configName]downloadCount=$downloadCount, displayFrequency=$displayFrequency" }
    }

    fun shouldShow(context: Context, downloadCount: Int): Boolean {
        if (downloadCount < this.downloadCount) {
            AppLogger.log { "Download:: satisfy: $configName satisfy: $downloadCount < ${this.downloadCount}, return false" }
            return false
        }

        // A missing or non-positive frequency means an interval of 365000 days
        val displayFrequency = displayFrequency.takeIf { it > 0 } ?: 365000
        // For example, a frequency of 3 gives 3*24*3600*1000 = 259200000 ms. The Long factor keeps
        // the 365000-day default from overflowing Int.
        val interval = displayFrequency * 24L * 3600 * 1000

        val currentTimeMillis = System.currentTimeMillis()
        val sharedPreferences = context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
        // A missing timestamp reads as 0, so the elapsed time is measured from the epoch. Even
        // that is shorter than the 365000-day default, so a rule with no frequency never shows.
        val lastDisplayTimeMillis = sharedPreferences.getLong(timeKey, 0)

        val diff = currentTimeMillis - lastDisplayTimeMillis

        val timeUp = diff > interval
        AppLogger.log { "Download:: satisfy: $configName satisfy: " +
                "diff=$diff, interval=$interval,timeUp=$timeUp" }

        return timeUp
    }

    fun onShown(context: Context) {
        val currentTimeMillis = System.currentTimeMillis()
        AppLogger.log { "Download:: save: IntervalTriggerStrategy.save: " +
                "[$timeKey]->$currentTimeMillis" }
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
            .edit().putLong(timeKey, currentTimeMillis).apply()
    }
}
