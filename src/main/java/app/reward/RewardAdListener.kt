/*
 * Reacts to reward-ad events for one RewardDialog, updating its views and the shared
 * RewardCounter. A loaded ad refreshes the dialog. An impression grants RewardCounter.dailyLimit
 * extra uses. Closing dismisses the dialog. A failed load may still grant
 * RewardCounter.unlimitedCount uses, depending on how long ago refreshStatus set
 * RewardDialog.lastRequestTime. A load or a failure resets that shared timestamp to -1, so the
 * next request starts a fresh window.
 */
package app.reward

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import app.ads2.BaseAd
import app.ads3.AdListener2 as AdListener
import analytics.AnalyticsEvent
import logging.AppLogger
import app.util.RemoteConfigManager
import app.download.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.R
import java.util.Calendar

class RewardAdListener(val dialog: RewardDialog) : AdListener() {

    override fun onAdReceived(ad: BaseAd) {
        dialog.refreshStatus()
        RewardDialog.lastRequestTime = -1
    }

    override fun onAdImpression() {
        val context: Context? = dialog.context
        val it = dialog.analyticsParams
        if (context != null) {
            FirebaseAnalytics.getInstance(context).logEvent("rewardAd_getReward", it)
            AppLogger.logEvent("rewardAd_getReward", it)
        }
        val counter = RewardCounter.getInstance()
        // Adds the remote plus count to what is left, e.g. 2 remaining and a plus count of 3 gives
        // 5, then save writes it to "common_sp".
        counter.remaining += RewardCounter.dailyLimit
        AppLogger.eventBus.log {
            "${"Personal:: reward: "}===========>after reward: ${counter.remaining}"
        }
        counter.save()
    }

    /**
     * Builds a log line that names the remote give count; the text is built each time the logger
     * invokes it.
     */
    object GiveTipLogger : Function0<Any> {
        override fun invoke(): Any = buildString {
            append("Personal:: onAdFailedToLoad: ")
            append("onAdFailedToLoad: ")
            append("达到1次，奖励")
            append(RemoteConfigManager.instance.getPatchRewardGiveCount())
            append("次，记录到本地")
        }
    }

    override fun onAdClosed() {
        dialog.dismiss()
    }

    override fun onAdFailed(errorCode: Int, errorMessage: String?) {
        dialog.apply {
            binding.footerText.setText(R.string.load_failed)
            binding.progressBar.visibility = View.GONE
            binding.closeIcon.visibility = View.GONE
            // Time since refreshStatus recorded the request. With lastRequestTime at -1 this is
            // the current time plus 1 ms, far above the upper bound, so nothing is granted.
            val diffTime = System.currentTimeMillis() - RewardDialog.lastRequestTime
            AppLogger.eventBus.log {
                "${"Personal:: onAdFailedToLoad: "}diffTime: $diffTime"
            }
            // Grants only for failures between about 29 s and 5 min after the request. A failure
            // at t+40000 ms is inside the window; a failure at t+10000 ms is not.
            if (
                diffTime >= 29001
                && diffTime < 300 * 1000
            ) {
                AppLogger.eventBus.log(GiveTipLogger)
                val tip = dialog.context.getString(
                    R.string.download_fail_give_tip,
                    RemoteConfigManager.instance.getPatchRewardGiveCount()
                )
                dialog.context?.apply {
                    FirebaseAnalytics.getInstance(this).logEvent("rewardAd_fail_getReward", dialog.analyticsParams)
                    AppLogger.eventBus.send(
                        AnalyticsEvent(
                            "rewardAd_fail_getReward",
                            dialog.analyticsParams
                        )
                    )
                }
                val counter = RewardCounter.getInstance()
                // The give count is added and persisted, then the caller is notified through
                // onRewardCallback as if a reward was earned.
                counter.remaining += RewardCounter.unlimitedCount
                AppLogger.eventBus.log {
                    "${"Personal:: give: "}===========>after give reward: ${counter.remaining}"
                }
                counter.save()
                dialog.onRewardCallback()
                dialog.context?.apply {
                    if (tip.isNotEmpty() && (this !is Activity || !this.isFinishing)) {
                        val toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT)
                        ToastUtils.showSafely(toast)
                    }
                }
                // Stores today's day of month, e.g. 14, which refreshStatus compares to decide
                // whether a new give window may start today.
                val cld = Calendar.getInstance()
                val dayOfMonth = cld.get(Calendar.DAY_OF_MONTH)
                dialog.context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("give_day_key", dayOfMonth)
                    .apply()
            }
            RewardDialog.lastRequestTime = -1
        }
    }
}
