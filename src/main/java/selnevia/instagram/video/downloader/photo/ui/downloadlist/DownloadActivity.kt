/*
 * Hosts the download list. Opening it resets the download badge count to zero and places
 * DownloadListFragment in the container, while closing it goes through an ad placement.
 */
package selnevia.instagram.video.downloader.photo.ui.downloadlist

import android.os.Bundle

import app.download.list.AccountHelper
import app.download.list.DownloadListFragment
import app.ui.BaseActivity

import badge.DownloadBadge

import selnevia.instagram.video.downloader.photo.R

/**
 * 下载历史界面入口
 */
class DownloadActivity : BaseActivity() {

    override fun finish() {
        // super.finish() runs only inside the callback passed to showAd, so the screen closes only
        // when that callback is invoked.
        AccountHelper.showAd("parse_complete_int_ad",
            "enter_download",{ super.finish() }, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DownloadBadge.get().setCount(0)
        setContentView(R.layout.download_activity)
        // Adding the fragment only on a fresh start keeps a restored fragment from being stacked
        // with a new one after recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DownloadListFragment())
                .commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AccountHelper.onActivityResumed(this)
    }
}
