/*
 * Shows a vertical list of question-and-answer entries from QABean.getQAList, built for the screen
 * that launched it. Launcher.start passes that source under "from_key". onCreate reads the source
 * back, and it tags both the qa_enter2 and qa_finish2 events.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.QABean
import ui.ViewUtils
import analytics.EventTracker
import wj.ActivityQaBinding
import yl.BaseSimpleActivity
import zl.QAAdapter

class QAActivity : BaseSimpleActivity() {
    companion object Launcher {
        /**
         * from may be null; it is stored as is and later read back as source.
         */
        fun start(activity: Activity, from: String?) {
            val intent = Intent(activity, QAActivity::class.java)
            intent.putExtra("from_key", from)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityQaBinding

    private var source: String? = null

    override fun finish() {
        super.finish()
        // This is tracked after super.finish, so it fires on every finish call.
        EventTracker.track("qa_finish2", bundleOf("from" to source))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent?.getStringExtra("from_key")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qa)
        setupStatusBar(statusBarView = binding.statusHolder)
        EventTracker.track("qa_enter2", bundleOf("from" to source))

        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        val qaAdapter = QAAdapter(this)
        binding.recyclerView.adapter = qaAdapter
        // The list depends on source, so different launch points can show different entries.
        val qaList = QABean.getQAList(this, source)
        qaAdapter.submitList(qaList)

        // Taps on the back arrow and on the title are each throttled to one per 500 ms.
        ViewUtils.throttledClick(500, { onBackPressed() }, binding.ivBack)
        ViewUtils.throttledClick(500, { throttledFAQAction() }, binding.tvTitle)
    }

    private fun throttledFAQAction() {
    }
}
