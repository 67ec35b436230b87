/*
 * Loads the posts for one hashtag into the batch-download screen that this class extends.
 * readIntentExtras stores the tag name. loadTimelineResource then fetches either the tag's first
 * page or, when the previous page left a cursor, the next page. It parses the result, replaces
 * pageData and rewrites each post's caption and owner. The remaining overrides supply this
 * screen's error view, title and event name.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.net.Uri
import android.view.View
import network.HttpRequests
import network.ParseResult
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.batch.BatchDownloadActivity
import lanrovan.model.InsPageData
import app.scrape.TaggedPhotoParser
import runner.RequestRunner

class TagDetailActivity : BatchDownloadActivity() {

    private var tagName: String? = null

    override fun readIntentExtras() {
        tagName = intent.getStringExtra("tag_name")
    }

    override fun hasUsername(): Boolean {
        return !tagName.isNullOrEmpty()
    }

    override fun loadTimelineResource(): ParseResult<InsPageData>? {
        val tagName = tagName
        if (tagName.isNullOrEmpty()) {
            // Without a tag name nothing is requested, and the caller receives null.
            return null
        }
        var realTagName: String = tagName
        if (realTagName.startsWith("#")) {
            // A leading "#" is dropped, so "#cats" is requested as "cats".
            realTagName = realTagName.substring(1)
        }
        val pageData = pageData
        val cursor = pageData?.nextCursor
        val loadAfter = !cursor.isNullOrEmpty()
        // A non-empty cursor is used as a path on the same host; otherwise the tag's first page is
        // requested.
        val url = if (loadAfter) {
            "https://www.picuki.com$cursor"
        } else {
            "https://www.picuki.com/tag/$realTagName"
        }
        // The previous page data is handed to the parser, or an empty InsPageData when there is
        // none yet.
        val result = RequestRunner(1).execute(HttpRequests.buildRequest(url, null), TaggedPhotoParser(loadAfter, pageData ?: InsPageData(), realTagName))
        // Only code 2000 replaces pageData. Any other code returns the result unchanged and keeps
        // the old pages.
        if (result.code == 2000) {
            val data = result.data
            this.pageData = data
            for (item in data?.nodes ?: arrayListOf()) {
                val caption = item.caption
                if (caption != null) {
                    // The caption is treated as a URI and gains a "from" parameter, so "p?id=1"
                    // becomes "p?id=1&from=tag".
                    item.caption = Uri.parse(caption).buildUpon().appendQueryParameter("from", "tag").toString()
                }
                val owner = item.owner
                val ownerName = owner?.userName
                // Posts without an owner name fall back to the freshly loaded page's profile
                item.owner = if (ownerName.isNullOrEmpty()) {
                    this.pageData?.userProfile
                } else {
                    owner
                }
            }
        }
        return result
    }

    override fun showErrorState(code: Int) {
        binding?.errorPage?.root?.visibility = View.VISIBLE
        binding?.tvSelectAll?.visibility = View.GONE
        binding?.errorPage?.ivTopPic?.setImageResource(R.mipmap.ic_empty)
        binding?.errorPage?.tvRefresh?.setText(R.string.failed_to_get_files)
    }

    override fun logPostDownloadShow() {
    }

    override fun getNetworkErrorEvent(): String {
        return ""
    }

    override fun showUsername() {
        binding?.tvSelectedCount?.text = tagName
    }
}
