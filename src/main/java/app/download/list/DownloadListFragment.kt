/*
 * Shows the download task list in a RecyclerView, supports a batch-delete selection mode, and
 * shows a banner ad once the list is long enough. Full lists come from the repository's task list
 * LiveData through TaskListObserver, which replaces the adapter's list and calls
 * updateAdVisibility. Single-task changes arrive through the repository's task updates and the
 * completion event, and both redraw one row via refreshTask. The binding exists from onCreateView
 * onward, observers are registered in onActivityCreated, and the ones not tied to a lifecycle are
 * removed in onDestroy.
 */
package app.download.list

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdPlacementManager
import app.ads2.BaseAd
import app.ads3.AdListener2
import app.audio.AudioExtract
import app.binding.AbstractHomeBinding
import app.click2.CheckedChangeListener
import com.android.billingclient.api.k_2
import com.google.firebase.analytics.FirebaseAnalytics
import rating.TopOffsetDecoration
import app.browser2.DeleteDialog
import app.browser2.MessageProgressDialog
import app.download.DownloadRepository
import event.DownloadEventReporter
import app.util.CapacityUtils
import home.GuideModel
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.view.ExtScrollView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import app.reward.RewardFlags
import app.storage2.StorageUtils
import task.DownloadTask2
import app.ui.DestroyListenerHost
import app.util.DeleteCallback
import app.util.RemoteConfigManager
import app.util.openInstagram
import purchaseagent.PurchaseAgent as AdManager
import java.util.Observer

class DownloadListFragment : Fragment(), View.OnClickListener {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Created on first use for deletes of more than 20 tasks and then reused; TaskListObserver
     * dismisses it when the list changes, and onDestroy dismisses it as well.
     */
    var progressDialog: MessageProgressDialog? = null

    /**
     * The one adapter for this screen; TaskListObserver also swaps its list.
     */
    val adapter by lazy {
        DownloadTaskAdapter()
    }

    /**
     * Null until onCreateView runs, so every access goes through a safe call.
     */
    var binding: AbstractHomeBinding? = null

    var defaultFirst = true

    /**
     * Registered under event key 1; arguments that are not a DownloadTask2 are ignored, and the
     * message is built lazily by CompleteTaskLogger before the row is redrawn.
     */
    val completeTaskObserver = Observer { _, arg ->
        val task = arg as? DownloadTask2 ?: return@Observer
        AppLogger.log(CompleteTaskLogger(task))
        refreshTask(task)
    }

    /**
     * Registered under event key 2; it only logs and does not touch the list.
     */
    val addTaskObserver = Observer { _, arg ->
        val task = arg as? DownloadTask2 ?: return@Observer
        AppLogger.log(AddTaskLogger(task))
    }

    /**
     * Acts only while the container is visible, so repeated calls do nothing.
     */
    fun hideBannerAd() {
        binding?.run {
            if (flRoot.visibility == View.VISIBLE) {
                flRoot.removeAllViews()
                flRoot.visibility = View.GONE
            }
        }
    }

    /**
     * Leaves selection mode in both the header and the adapter; it is called after a delete, on
     * back and on pause.
     */
    fun resetSelection() {
        setSelectionMode(false)
        adapter.setSelectionMode(false)
    }

    /**
     * Ad-free users get the container hidden instead. A ready ad is shown at once; otherwise a
     * listener shows it when it arrives, but only if the fragment still has a context and k_2.j
     * returns false for it.
     */
    fun showBannerAd() {
        if (AccountHelper.isAdFree()) {
            AppLogger.log {
                "Collect:: showNativeAd: download list show native ad failed ! " +
                        "vip = ${AdManager.isVip()} , removead = ${RewardFlags.rewardState.value == true}"
            }
            hideBannerAd()
            return
        }
        val vg = binding?.flRoot ?: return
        if (AdPlacementManager.isAdReady("download_banner_ad")) {
            val adn = AdPlacementManager.getAdByPlacement("download_banner_ad")
            adn?.showInView(vg)
        } else {
            AdPlacementManager.getAdByPlacement("download_banner_ad")?.run {
                adOptions = object : AdListener2() {
                    override fun onAdReceived(ad: BaseAd) {
                        val context = this@DownloadListFragment.context ?: return
                        if (!k_2.j(context)) {
                            this@run.showInView(vg)
                        }
                    }
                }
                setOrientation()
            }
        }
    }

    /**
     * Entering selection mode swaps the top bar for the selection bar and resets the caption to a
     * count of zero; leaving it restores the top bar.
     */
    fun setSelectionMode(willSelect: Boolean) {
        if (willSelect) {
            binding?.run {
                clContent.visibility = View.VISIBLE
                clTop.visibility = View.GONE
                tvCaption.text = "0 ${getString(R.string.selected)}"
            }
        } else {
            binding?.run {
                clContent.visibility = View.GONE
                clTop.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The position is found with indexOf, so it depends on the task's equals. If no holder is laid
     * out at that position, nothing is redrawn here.
     */
    fun refreshTask(task: DownloadTask2) {
        val taskIndex = adapter.taskList.indexOf(task)
        val vh = binding?.rvList?.findViewHolderForLayoutPosition(taskIndex)
        // Rebind a media holder in place, redraw any other visible row
        when (vh) {
            null -> {}
            is MediaItemViewHolder -> vh.bind(task)
            else -> adapter.notifyItemChanged(
                taskIndex
            )
        }
    }

    /**
     * With a remote threshold of 3, for example, a list of 3 shows the banner and a list of 2
     * hides it.
     */
    fun updateAdVisibility(size: Int) {
        if (size >= RemoteConfigManager.getDownloadsAdCount()) {
            showBannerAd()
        } else {
            hideBannerAd()
        }
    }

    /**
     * Runs after onCreateView, so the binding is set here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.apply {
            ivFinish.setOnClickListener(this@DownloadListFragment)
            ivOpenIns.setOnClickListener(this@DownloadListFragment)
            ivSelectAll.setOnClickListener(this@DownloadListFragment)
            ivDeleteAll.setOnClickListener(this@DownloadListFragment)
            ivEnableBatchDelete.setOnClickListener(this@DownloadListFragment)
            ivBack.setOnClickListener(this@DownloadListFragment)

            svContent.setExtScrollChangedListener(object : ExtScrollView.ExtScrollListener {

                // Logs only while attached to an activity, sending the same fixed "from" value to
                // Firebase and to AppLogger.
                private fun logScrollBottom() {
                    val params = Bundle().apply {
                        putString("from", "\u5386\u53f2\u9875")
                    }
                    if (activity != null) {
                        FirebaseAnalytics.getInstance(activity!!)
                            .logEvent("guide_scroll", params)
                        AppLogger.reportEvent("guide_scroll", params)
                    }

                }

                override fun onBottomReached() {
                    logScrollBottom()
                }

                // Leaving the bottom is not logged.
                override fun onBottomLeft() {
                }
            })
        }

        // The keys 1 and 2 must match the ones unregistered in onDestroy. The task updates are
        // observed forever, so they keep firing until onDestroy removes the observer. The task
        // list uses the view lifecycle and stops on its own.
        DownloadEventReporter.register(1, completeTaskObserver)
        DownloadEventReporter.register(2, addTaskObserver)
        DownloadRepository.taskUpdates.observeForever(taskUpdateObserver)

        DownloadRepository.taskList.observe(viewLifecycleOwner, TaskListObserver(this))
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.ivFinish -> activity?.finish()
            // If any task is unchecked, all become checked; otherwise all are cleared. For
            // example, 2 of 3 checked gives 3 checked, and 3 of 3 checked gives none. An empty
            // list changes nothing.
            R.id.ivSelectAll -> {
                adapter.run {
                    val reverseValue = taskList.any { !it.isChecked }
                    taskList.forEach {
                        it.isChecked = reverseValue
                    }
                    notifyDataSetChanged()
                }
            }

            // Confirming collects the checked tasks and starts the delete in GlobalScope, so the
            // delete keeps running after the fragment is gone. The audio entries and the selection
            // are cleared straight away, without waiting for it to finish.
            R.id.ivDeleteAll -> {
                context ?: return
                CapacityUtils.show(DeleteDialog(context!!, object : DeleteCallback {
                    override fun onConfirm() {
                        if (context != null) {
                            FirebaseAnalytics.getInstance(context!!)
                                .logEvent("action_file_batch_delete", null)
                            AppLogger.reportEvent("action_file_batch_delete", null)
                        }
                        val tasks = adapter.taskList.filter { it.isChecked }
                        // For example, 21 checked tasks show the progress dialog and 20 do not;
                        // the dialog closes when the repository publishes the next list.
                        if (tasks.size > 20) {
                            if (context != null) {
                                if (progressDialog == null) {
                                    progressDialog = MessageProgressDialog(
                                        context!!,
                                        getString(R.string.deleting),
                                        true
                                    )
                                }
                                progressDialog?.also {
                                    CapacityUtils.show(it)
                                }
                            }
                        }
                        // The context is read once here, so the coroutine does not read the
                        // fragment's context later.
                        val ctx = context
                        if (ctx != null) {
                            GlobalScope.launch { deleteTasks(ctx, tasks) }
                        }
                        for (task in tasks) {
                            if (task.mediaInfo.type == "audio") {
                                // Audio tasks are also dropped from AudioExtract's map, keyed by
                                // their source URL.
                                AudioExtract.tasks.remove(task.mediaInfo.sourceUrl)
                            }
                        }
                        resetSelection()
                    }
                }))
            }

            R.id.ivBack -> {
                resetSelection()
            }

            R.id.ivEnableBatchDelete -> {
                setSelectionMode(true)
                adapter.setSelectionMode(true)
            }

            R.id.ivOpenIns -> {
                val context = v.context
                openInstagram(context)
                val params = Bundle().apply {
                    putString("from", "\u5386\u53f2\u9875")
                }
                context?.let {
                    FirebaseAnalytics.getInstance(context).logEvent("ins_open_click", params)
                    AppLogger.reportEvent("ins_open_click", params)
                }
            }
        }
    }

    /**
     * The layout is inflated without attaching it to the container; the fragment manager adds the
     * returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_download_list,
            container,
            false
        )
        return binding?.root
    }

    /**
     * Undoes the registrations made in onActivityCreated. Leaving the task updates observer in
     * place would keep this fragment reachable from the repository.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        AdPlacementManager.getAdByPlacement("download_banner_ad")?.setOrientation()
        DownloadEventReporter.unregister(1, completeTaskObserver)
        DownloadEventReporter.unregister(2, addTaskObserver)
        DownloadRepository.taskUpdates.removeObserver(taskUpdateObserver)
    }

    override fun onPause() {
        super.onPause()
        resetSelection()
    }

    /**
     * The ad decision is made again on each resume, so a change in ad-free status takes effect
     * here.
     */
    override fun onResume() {
        super.onResume()
        AccountHelper.registerHost(activity as? DestroyListenerHost)
        showBannerAd()
    }

    override fun onStart() {
        super.onStart()
        // compareAndSet consumes the shared flag, so only the first start that sees it set redraws
        // the whole list.
        if (AccountHelper.needRefresh.compareAndSet(true, false)) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.homeViewModel = ViewModelProvider(this).get(GuideModel::class.java)
        binding?.lifecycleOwner = this
        binding?.rvList?.layoutManager = LinearLayoutManager(this.context)
        // With no item animator, notifyItemChanged redraws a row without the change animation.
        binding?.rvList?.itemAnimator = null
        // On Android Q and later the app-specific Movies directory is shown; getExternalFilesDir
        // can return null, in which case the label is left as it is.
        val absolutePath = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath
            else -> StorageUtils.getStorageDir(requireContext()).absolutePath
        }
        absolutePath?.let {
            binding?.tvCount?.text = getString(R.string.save_dir, it)
        }
        context?.also { ct ->
            binding?.run {
                // Rounds 10dp to pixels; at a density of 2.75 this gives 27.5 + 0.5 = 28.
                val dp10 = (ct.resources.displayMetrics.density * 10 + 0.5f).toInt()
                rvList.addItemDecoration(TopOffsetDecoration(ct, DividerItemDecoration.VERTICAL, dp10).apply {
                    ContextCompat.getDrawable(ct, R.drawable.divider)?.also {
                        setDrawable(it)
                    }
                })
            }
        }
        // The listener is set before the adapter is attached, so the first bind already has it.
        adapter.checkedChangeListener = checkedChangeListener
        binding?.rvList?.adapter = adapter
    }

    /**
     * Null updates are ignored; other values redraw the matching row.
     */
    val taskUpdateObserver = androidx.lifecycle.Observer<DownloadTask2?> {
        val task = it ?: return@Observer
        refreshTask(task)
    }

    val checkedChangeListener: CompoundButton.OnCheckedChangeListener = CheckedChangeListener(this)

    /**
     * Passed to AppLogger.log as a function, so the message string is built only when it is
     * invoked.
     */
    class CompleteTaskLogger(private val task: DownloadTask2) : () -> String {
        override fun invoke() =
            "Collect:: completeObserver: ============>completeTaskObserver" + " link: ${task.mediaInfo.sourceUrl}"
    }

    class AddTaskLogger(private val task: DownloadTask2) : () -> String {
        override fun invoke() =
            "Collect:: observer: ============>addTaskObserver" + " link: ${task.mediaInfo.sourceUrl}"
    }
}
