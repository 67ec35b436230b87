package app.reward

import androidx.lifecycle.t_2

class RewardFlags {

    companion object {
        /**
         * Held in the companion, so every RewardFlags shares this one holder.
         */
        val rewardState = t_2<Boolean>()
        val instance = Holder.instance
    }

    object Holder {
        val instance = RewardFlags()
    }
}
