/*
 * Keeps the number of remaining reward uses in one shared RewardCounter, loaded on first
 * getInstance and written back to "common_sp" by save. The start value comes from the stored key
 * if present, otherwise from remote config, with DEFAULT_COUNT as fallback. Changes to remaining
 * are followed by save.
 */
package app.reward

import android.content.Context
import logging.AppLogger
import app.util.RemoteConfigManager
import selnevia.instagram.video.downloader.photo.App

class RewardCounter {

    companion object Provider {
        @Volatile
        private var instance: RewardCounter? = null

        /**
         * Remote initial count, or 6 when remote config returns zero or less.
         */
        val DEFAULT_COUNT =
            RemoteConfigManager.instance.getLong("patch_reward_init_count").toInt().let {
                if (it <= 0) 6 else it
            }
        /**
         * These are read once, when the companion is first initialized, so later remote-config
         * changes do not reach them.
         */
        val dailyLimit = RemoteConfigManager.instance.getPatchRewardPlusCount()
        val unlimitedCount = RemoteConfigManager.instance.getPatchRewardGiveCount()

        fun getInstance(): RewardCounter {
            var current = instance
            if (current == null) synchronized(this) {
                current = instance
                if (current == null) {
                    current = RewardCounter()
                    instance = current
                }
            }
            return current!!
        }
    }

    var remaining = DEFAULT_COUNT

    init {
        // DEFAULT_COUNT is used when App.instance is null, when the stored value is negative or
        // when the remote value is zero or less; a stored 0 is kept.
        remaining = App.instance?.run {
            if (getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    .contains("patch_reward_init_count")
            ) {
                val localValue =
                    getSharedPreferences("common_sp", Context.MODE_PRIVATE).getInt(
                        "patch_reward_init_count",
                        0
                    )
                if (localValue >= 0) {
                    localValue
                } else DEFAULT_COUNT
            } else {
                RemoteConfigManager.instance.getLong("patch_reward_init_count").toInt().let {
                    if (it > 0) {
                        it
                    } else DEFAULT_COUNT
                }
            }
        } ?: DEFAULT_COUNT
    }

    fun consume() {
        // Clamped so it never goes below 0.
        remaining -= 1
        if (remaining <= 0) {
            remaining = 0
        }
        AppLogger.eventBus.log {
            "${"Personal:: consume: "}===========>after reward: $remaining"
        }
        save()
    }

    fun save() {
        App.instance?.applicationContext?.apply {
            getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                .edit()
                .putInt("patch_reward_init_count", remaining)
                .apply()
        }
    }
}
