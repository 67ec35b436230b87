/*
 * Shows the logged-in user's saved collection in the batch download screen. loadTimelineResource
 * needs a collection id from LoginState. It asks SavedPageService for a page using the session and
 * the current page data. A successful page is kept as pageData for the next call, and each post
 * link is tagged with a source parameter. Every error shows the same empty-state page, and no
 * analytics event is logged.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.graphics.Typeface
import android.net.Uri
import android.view.View

import app.click2.loadMore

import app.instagram.SavedPageService

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import web.WebConfig
import login.LoginState

import lanrovan.model.InsPageData

import network.ParseResult

import settings.SettingsStore

class MySavedMediaActivity : BatchDownloadActivity() {

    override public fun onResume() {
        super.onResume()
    }

    override fun loadTimelineResource(): ParseResult<InsPageData>? {
        val collectionId = LoginState.getCollectionId()
        // With no collection id the load returns null and no request is made.
        if (collectionId.isNullOrEmpty()) {
            return null
        }
        val cachePage = SettingsStore.savedPageCache.getValue()
        if (pageData == null && cachePage != null && cachePage.code == 2000 &&
            pageData?.nextCursor.isNullOrEmpty().not()
        ) {
            pageData = cachePage.data
            // load more in background
            GlobalScope.launch(Dispatchers.IO) {
                this@MySavedMediaActivity.loadMore()
            }
            return cachePage
        }

        // A fixed mobile user agent is sent unless WebConfig asks for the default, in which
        // case null is passed.
        val result = SavedPageService.fetchSavedPage(
            collectionId,
            LoginState.getSession(),
            pageData,
            if (WebConfig.useDefaultUserAgent.not()) "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36" else null
        )
        // Only code 2000 updates pageData; any other result is returned as is and leaves the
        // previous page in place.
        if (result.code == 2000) {
            val data = result.data
            this.pageData = data
            data?.nodes?.forEach {
                // append the source parameter to each post link
                val url = it.caption
                if (url != null) {
                    // buildUpon keeps the existing query, so a link ending in ?a=1 becomes
                    // ?a=1&from=tag.
                    val newUrl = Uri.parse(url).buildUpon()
                        .appendQueryParameter("from", "tag")
                    it.caption = newUrl.toString()
                }
            }
        }
        return result
    }

    override fun logPostDownloadShow() {
    }

    /**
     * Every error code gets the same page here, whatever its value.
     */
    override fun showErrorState(error: Int) {
        binding?.errorPage?.root?.visibility = View.VISIBLE
        binding?.tvSelectAll?.visibility = View.GONE
        binding?.errorPage?.ivTopPic?.setImageResource(R.mipmap.ic_empty)
        binding?.errorPage?.tvRefresh?.setText(R.string.failed_to_get_files)
    }

    override fun showUsername() {
        binding?.tvTitle?.text = getString(R.string.my_collection)
    }

    override fun getNetworkErrorEvent() = ""

    /**
     * Always true, since the collection comes from the login state rather than from a username
     * extra.
     */
    override fun hasUsername() = true

    /**
     * Swaps the login prompt for collection wording and hides its second line.
     */
    override fun setDownloadAllText() {
        binding?.loginLayout?.tvDescription?.setText(R.string.collections_login_desc)
        binding?.loginLayout?.tvDescription?.setTypeface(null, Typeface.NORMAL)
        binding?.loginLayout?.tvDescription2?.visibility = View.GONE
    }
}
