package quota

import app.reward.RewardCounter

/** The downloads left today (the reward counter). */
object DownloadQuota {
    fun getRemainingCount(): Int = RewardCounter.getInstance().remaining
}
