/*
 * Holds a LiveData reward-state flag and one shared RewardFlags instance created through Holder.
 */
package app.reward

import androidx.lifecycle.MutableLiveData

class RewardFlags {

    companion object {
        val rewardState = MutableLiveData<Boolean>()
        val instance = Holder.instance
    }

    object Holder {
        val instance = RewardFlags()
    }
}
