/*
 * Receives the posts from a load-more request and logs them. It then posts them to the main thread
 * as ListUpdateRunnable with 0, so ExploreFragment's list is updated there.
 */
package app.explore

import logging.AppLogger
import lanrovan.model.InsPostData
import selnevia.instagram.video.downloader.photo.App

class OnDataLoaded(val fragment : ExploreFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val end = value as List<InsPostData>
        AppLogger.log(LoadDataEndLog(end))
        App.instance?.mainHandler?.post(ListUpdateRunnable(fragment,end, 0))
    }
}
