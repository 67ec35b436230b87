package app.home

import androidx.lifecycle.Observer
import logging.AppLogger

/**
 * RemoteUpdate Observer
 *
 * 监听 Remote 数据更新后刷新 Trending 数据
 */
class RemoteUpdateObserver(private val owner: HomeViewModel) : Observer<Boolean> {
    /**
     * Like RemoteCompleteObserver, this reloads on every emission whatever its value.
     */
    override fun onChanged(value: Boolean) {
        AppLogger.log { "initTrendingData: remoteUpdateListener" }
        owner.loadTrendingData()
    }
}
