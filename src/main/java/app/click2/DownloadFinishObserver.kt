/*
 * Watches caption keys for finished parses. When SoldeDex.cache holds a 3000 or 3001 result for
 * the key, it logs the code and drops the cache entry. It then clears the loading flag on the
 * matching bean and redraws that bean. Other codes leave the cache and beans alone.
 */
package app.click2

import androidx.lifecycle.Observer
import app.soldedex.SoldeDex
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import logging.AppLogger

class DownloadFinishObserver(val self: BatchDownloadActivity) : Observer<String> {
    override fun onChanged(code: String) {
        val result = SoldeDex.cache[code]
        if (result != null && (result.code == 3000 || result.code == 3001)) {
            AppLogger.log(SubscribeCodeLog(result))
            // Removing the entry means a later tap on this bean finds no code-2000 result and
            // parses again.
            SoldeDex.cache.remove(code)
            val bean = self.batchItems.find {
                it.timelineDataNode.caption == code
            }
            if (bean != null) {
                bean.isLoading = false
                self.refreshItem(bean)
            }
        }
    }
}
