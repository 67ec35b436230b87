/*
 * On each change it logs and calls the owner's loadTrendingData, ignoring whether the Boolean is
 * true or false.
 */
package app.home

import androidx.lifecycle.Observer
import logging.AppLogger

/**
 * RemoteComplete Observer
 *
 * 监听 Remote 数据加载完成后刷新 Trending 数据
 */
class RemoteCompleteObserver(private val owner: HomeViewModel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        AppLogger.log { "initTrendingData: remoteCompleteListener" }
        owner.loadTrendingData()
    }
}
