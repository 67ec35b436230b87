/*
 * Shows a list of post sources passed in through launch, with a download icon or a progress bar on
 * each row. onCreate reads the account and the source list from the intent, then checks the
 * Instagram cookie for a session id. Without one it shows the login dialog and lists the raw
 * sources; with one it calls loadSources. Three scheduler LiveData streams push item changes into
 * updateItemProgress, which redraws only the row bound to that item. The companion functions take
 * the activity as an argument and forward to its private members.
 */
package selnevia.instagram.video.downloader.photo.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.saver.main.ui.common.post.ItemObserver
import app.saver.main.ui.common.post.PostAdapter
import app.saver.main.ui.common.post.PostViewHolder
import app.saver.main.ui.common.post.UserObserver
import app.saver.main.ui.common.service.SessionStore
import app.saver.main.ui.common.service.Tracker
import settings.SettingsStore
import app.saver.main.ui.common.widget.decoration.DividerDecoration
import app.saver.main.ui.common.widget.dialog.LoginDialog
import com.download.core.api.model.login.ErrorBean
import com.download.core.api.result.Resource
import com.download.core.task.Schedulers
import com.download.core.task.TaskManager
import com.download.core.task.item.PostItem
import com.download.core.task.media.MediaInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.logger.core.android.util.DebugLog
import selnevia.instagram.video.downloader.photo.R
import kotlinx.android.synthetic.main.activity_post_list.*
import java.util.regex.Pattern

class PostListActivity : AppCompatActivity() {

    /**
     * Built on first use, so one dialog instance is reused; showLoginDialog refills its fields
     * when an event is given.
     */
    private val loginDialog by lazy {
        LoginDialog(this)
    }

    private val adapter by lazy { PostAdapter() }

    /**
     * Source strings from the launch intent, filled once in onCreate and read by both the
     * logged-out path and loadSources.
     */
    private val sourceList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_list)

        FirebaseAnalytics.getInstance(this).logEvent("track_update_show", null)
        DebugLog.d("EventAgent logEvent[track_update_show], bundle=null")
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Spacing is 12 dp turned into pixels with rounding: at density 2.0, 12 * 2 + 0.5 = 24.5
        // becomes 24 px.
        rvList.addItemDecoration(DividerDecoration(
                this,
                LinearLayoutManager.VERTICAL,
                (resources.displayMetrics.density * 12f + 0.5f).toInt()).also {
            ContextCompat.getDrawable(this, R.drawable.divider)?.apply {
                it.setDrawable(this)
            }
        })
        rvList.adapter = adapter

        ivBack.setOnClickListener {
            finish()
        }
        // Loading, completed and error events all reach the same handler, which reads the current
        // status from TaskManager rather than from which stream fired.
        Schedulers.instoryLoadingLD.observe(this, Observer { updateItemProgress(this, it) })
        Schedulers.instoryCompletedLD.observe(this, Observer { updateItemProgress(this, it) })
        Schedulers.instoryErrorLD.observe(this, Observer { updateItemProgress(this, it) })
        SessionStore.itemUpdateEvent.observe(this, ItemObserver(this))
        SettingsStore.userUpdateEvent.observe(this, UserObserver(this))
        val at = intent
        if (at != null) {
            if (at.hasExtra("follow_account")) {
                val account = at.getStringExtra("follow_account")
                tvUserName?.text = account
            }
            if (at.hasExtra("source_list")) {
                val list = at.getStringArrayListExtra("source_list")
                // A null or empty list leaves sourceList empty, so loadSources later returns at
                // once.
                if (!list.isNullOrEmpty()) {
                    sourceList.addAll(list)
                }
            }
        }

        // Starts empty so that a throwing CookieManager call falls through to the logged-out path.
        var cookies: CharSequence? = ""
        try {
            cookies = CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The user counts as logged in when the Instagram cookie carries a session id
        val matcher = if (!cookies.isNullOrEmpty()) Pattern.compile(".*sessionid=([^;]*).*").matcher(cookies) else null
        // matches() must cover the whole cookie string, and group 1 is the value up to the next
        // semicolon: for a=1; sessionid=xyz; b=2 it is xyz. An empty value counts as logged out.
        val sessionid = if (matcher != null && matcher.matches()) matcher.group(1) else null
        if (sessionid.isNullOrEmpty()) {
            // Passing null shows the dialog without logging an event or setting user id, token and
            // type.
            showLoginDialog(null)
            if (sourceList.isNotEmpty()) {
                // Items are built without isFirstText and no tracking starts, unlike loadSources.
                val itemList = sourceList.map {
                    PostItem(MediaInfo(it))
                }
                adapter.items.clear()
                adapter.items.addAll(itemList)
                adapter.notifyDataSetChanged()
            }
        } else {
            loadSources()
        }
    }

    companion object {

        /**
         * The list extra is always added, even when empty; the account extra is added only when
         * non-empty, which the hasExtra check in onCreate relies on.
         */
        fun launch(context: Context, account: String, list: ArrayList<String>) {
            val at = Intent(context, PostListActivity::class.java)
            if (account.isNotEmpty()) {
                at.putExtra("follow_account", account)
            }
            at.putExtra("source_list", list)
            context.startActivity(at)
        }

        fun handleLoginEvent(act: PostListActivity, event: Resource<ErrorBean>) {
            act.showLoginDialog(event)
        }

        /**
         * Gives code outside the class that holds the activity access to its private adapter.
         */
        fun adapterOf(act: PostListActivity): PostAdapter {
            return act.adapter
        }

        fun loadSourcesEvent(act: PostListActivity) {
            act.loadSources()
        }

        fun updateItemProgress(act: PostListActivity, item: PostItem) {
            // indexOf depends on PostItem equality; when no row is bound at that position the
            // holder is null and nothing is updated here.
            val index = act.adapter.items.indexOf(item)
            val itemHolder = act.rvList?.findViewHolderForLayoutPosition(index)
            if (itemHolder != null) {
                // A holder of another type cannot be patched in place, so the adapter rebinds the
                // whole row.
                if (itemHolder !is PostViewHolder) {
                    act.adapter.notifyItemChanged(index)
                    return
                }
                itemHolder.item = item

                // Status ordinals: 0 and 1 are still running, 2 is finished, the rest can be downloaded
                when (TaskManager.getInstance(itemHolder.itemView.context).getStatus(item).ordinal) {
                    // Still running: hide the download icon and show progress.
                    0, 1 -> {
                        itemHolder.loadingBar.visibility = View.VISIBLE
                        itemHolder.ivDownload.visibility = View.GONE
                        if (item.data.type == "photo") {
                            // 多个项目
                            var size = 0
                            item.list.forEach { media ->
                                if (media.status == 0) {
                                    size++
                                }
                            }
                            val pro = size * 100.0 / item.list.size
                            itemHolder.loadingBar.progress = pro.toInt()
                        } else if (item.data.mSize > 0) {
                            // Progress is current size over total: 512 of 2048 gives 512 * 100 /
                            // 2048 = 25. A total of 0 or less takes the else branch, so there is
                            // no division by zero.
                            val pro = (item.mCurrSize * 100 / item.data.mSize).toInt()
                            itemHolder.loadingBar.progress = pro
                        } else {
                            itemHolder.loadingBar.progress = 0
                        }
                    }

                    // Finished: the downloaded icon replaces the bar.
                    2 -> {
                        itemHolder.ivDownload.visibility = View.VISIBLE
                        itemHolder.loadingBar.visibility = View.GONE
                        itemHolder.ivDownload.setImageResource(R.mipmap.ic_downloaded)
                    }

                    else -> {
                        // Every other ordinal, 3 and above, hides the bar and shows the download
                        // icon again.
                        itemHolder.ivDownload.visibility = View.VISIBLE
                        itemHolder.loadingBar.visibility = View.GONE
                        itemHolder.ivDownload.setImageResource(R.mipmap.ic_download_yellow)
                    }
                }
            }
        }
    }

    /**
     * Called with null from onCreate or with an error event; only an event sets the dialog's user
     * id, token and type and logs the show.
     */
    fun showLoginDialog(event: Resource<ErrorBean>?) {
        event?.also {
            val url = it.url
            // URLs on the instagram.com domain, over http or https, with or without www, whose
            // path starts with stories/ or s/ count as story; anything else, including a null URL,
            // counts as profile.
            val type = if (url != null && Pattern.compile("https?://(www\\.)?instagram\\.com/(stories|s)/.*").matcher(url).matches()) "story" else "profile"
            val b = Bundle().apply { putString("type", type) }
            FirebaseAnalytics.getInstance(this).logEvent("ins_login_show", b)
            DebugLog.d("EventAgent logEvent[ins_login_show], bundle=$b")
            // Missing error data or token fields fall back to empty strings.
            loginDialog.setUserid(it.errorBean?.token?.userId ?: "")
            loginDialog.setToken(it.errorBean?.token?.sessionId ?: "")
            loginDialog.setType(type)
        }
        // Prevents calling show on a dialog already on screen, since both onCreate and login
        // events can reach this point.
        if (!loginDialog.isShowing) {
            loginDialog.show()
        }
    }

    fun loadSources() {
        // Nothing to load when launch passed no sources.
        if (sourceList.isNullOrEmpty()) {
            return
        }
        if (sourceList.isNotEmpty()) {
            // Replaces the adapter's items with one per source, each marked isFirstText.
            adapter.updateItems(sourceList.map {
                PostItem(MediaInfo(it)).apply {
                    isFirstText = true
                }
            })
        }
        // Each source goes to Tracker with notify set to false, after the list is already on
        // screen.
        sourceList.forEach {
            Tracker.track(it, notify = false)
        }
    }
}
