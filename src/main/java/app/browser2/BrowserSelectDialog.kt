/*
 * Bottom sheet dialog that shows a batch of collected browser media in a three-column grid, lets
 * the user pick items and queues the picked ones for download. The panel slides up on show(). A
 * 5000 ms timer on the app's main handler, restarted by each setMediaData(), calls
 * onDownloadClicked() to mark the selection confirmed. Until then the close icon, background,
 * select-all and download controls do nothing and dismiss() is ignored. The adapter's selection
 * count flows through setSelectedNum() into the labels and updateButtons(), and every close ends
 * in onCloseComplete(), either after the hide slide or directly.
 */
package app.browser2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.DownloadSheetBindingBase as DialogSelectMediaBinding
import app.download.DownloadRepository
import app.download2.DownloadEnqueuer
import app.gallery.BrowserAdapter
import logging.AppLogger
import media.MediaInfo
import media.MediaItem
import task.DownloadTask2
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean

/**
 * panelHeight is the panel's fixed height in pixels and also the offset it slides in from and back
 * out to.
 */
class BrowserSelectDialog(context: Context, val panelHeight: Int) : Dialog(context, R.style.CustomDialog) {
    private val binding: DialogSelectMediaBinding = DialogSelectMediaBinding.inflate(LayoutInflater.from(context))
    private val dismissRunnable = DismissRunnable(this)
    private var mediaBean: BrowserMediaBean? = null
    private var mediaAdapter: BrowserAdapter? = null
    /**
     * Becomes true in onDownloadClicked() and is never reset here; it gates every control and
     * dismiss().
     */
    private var confirmed = false
    /**
     * Kept so that a new slide or a close can stop the one in progress.
     */
    private var slideAnimator: ValueAnimator? = null

    var selectedCount = 0
    var allSelected = true

    init {
        setContentView(binding.root)

        val params = binding.contentLayout.layoutParams
        params.height = panelHeight
        binding.contentLayout.layoutParams = params

        // Starts the panel one full height below its resting place, so the first show() slides it
        // in from off-screen.
        binding.contentLayout.translationY = panelHeight.toFloat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        mediaAdapter = BrowserAdapter()
        binding.mainList.layoutManager = GridLayoutManager(context, 3)
        binding.mainList.adapter = mediaAdapter
        // Each change in the adapter's selection count refreshes the labels and buttons.
        mediaAdapter?.selectionCount?.observeForever { selectedNum ->
            AppLogger.d { "Browser:: initWidget: selectedSetListener $selectedNum" }
            setSelectedNum(selectedNum)
        }
        updateButtons()

        binding.backgroundView.setOnClickListener {
            dismiss()
        }
        binding.closeIcon.setOnClickListener {
            // Before confirmation the close icon does nothing; after it the dialog closes at once,
            // without the hide slide.
            if (confirmed) {
                onCloseComplete()
            }
        }
        binding.operationText.setOnClickListener {
            if (!confirmed) {
                return@setOnClickListener
            }
            mediaAdapter?.switchSelectAll()
        }
        binding.downloadText.setOnClickListener {
            if (!confirmed) return@setOnClickListener
            downloadSelected()
        }
    }

    @SuppressLint("Synerix-DialogIssue")
    override fun show() {
        super.show()
        // Removing first leaves a single pending timer when show() is called again.
        App.instance?.mainHandler?.removeCallbacks(dismissRunnable)
        App.instance?.mainHandler?.postDelayed(dismissRunnable, 5000)
        animatePanel(true)
    }

    fun animatePanel(show: Boolean) {
        if (slideAnimator != null && slideAnimator!!.isRunning) {
            slideAnimator!!.removeAllListeners()
            slideAnimator!!.cancel()
        }
        // Starting from the current offset lets an interrupted slide carry on smoothly: a hide
        // stopped at 300 of a 600 px panel becomes a show from 300 to 0.
        val originY: Float = binding.contentLayout.getTranslationY()
        val targetY: Float = if (show) 0f else panelHeight.toFloat()
        val animator = ValueAnimator.ofFloat(originY, targetY)
        slideAnimator = animator
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 200
        animator.addUpdateListener(AnimatorUpdateListener { animation ->
            val v: Float = animation.animatedValue as Float
            binding.contentLayout.translationY = v
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            // A new slide removes this listener before cancel(), so a hide replaced by another
            // slide does not reach onCloseComplete.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!show) {
                    onCloseComplete()
                }
            }
        })
        animator.start()
    }

    override fun dismiss() {
        // Background taps and other dismiss() calls are ignored until confirmed; after that the
        // panel slides down and onCloseComplete() finishes the close.
        if (confirmed) {
            App.instance?.mainHandler?.removeCallbacks(dismissRunnable)
            animatePanel(false)
        }
    }

    fun onDownloadClicked() {
        // Runs from DismissRunnable and confirms even when no media is set; in that case only the
        // buttons update.
        AppLogger.d(EndMediaDataLog)
        confirmed = true
        mediaBean?.let {
            val maxSize = mediaBean?.mediaItemList?.size ?: 0
            // A batch counts as timed out when collectNum differs from the number of items
            // received; for example, 8 items with collectNum 10 logs type timeout(8/10).
            val timeOut = mediaBean?.collectNum != maxSize
            val bundle = Bundle()
            // A non-empty sourceUrl reports parse; otherwise a single video item reports video and
            // anything else reports photo.
            val species = if (mediaBean?.sourceUrl.isNullOrEmpty().not()) {
                "parse"
            } else {
                if (mediaBean?.mediaItemList?.size == 1 && mediaBean?.mediaItemList?.get(0)?.isVideo == true) "video" else "photo"
            }
            bundle.putString("species", species)
            if (timeOut) {
                bundle.putString("type", "timeout(${maxSize}/${mediaBean?.collectNum})")
            } else {
                bundle.putString("type", "complete")
            }
            context?.run {
                FirebaseAnalytics.getInstance(context).logEvent("browser_download_select_complete", bundle)
                AppLogger.logEvent("browser_download_select_complete", bundle)
            }
        }
        // Once confirmed, the 5000 ms timer is no longer needed.
        App.instance?.mainHandler?.removeCallbacks(dismissRunnable)
        updateButtons()
    }

    /**
     * Queues the selected items that are not downloaded yet as one task, keyed by the first
     * item's url and marked as coming from the browser, and closes the dialog.
     */
    fun downloadSelected() {
        val bean = mediaBean ?: return
        // Only selected items with a video or display url qualify, and a video url wins over the
        // display url.
        val items = mediaAdapter?.incompleteItems?.filter { it.isSelect && (it.videoUrl ?: it.displayUrl) != null }
        if (items.isNullOrEmpty()) return
        // The not-null assertion holds because the filter kept only items that have some url.
        val source = items[0].videoUrl ?: items[0].displayUrl!!
        val info = MediaInfo(source).apply {
            username = bean.userName
            profilePicUrl = bean.headUrl
            caption = bean.describe
            thumbnail = items[0].displayUrl
            type = if (items[0].isVideo) "video" else "photo"
            fromType = 1
        }
        val task = DownloadTask2(info, items.map {
            MediaItem(it.videoUrl ?: it.displayUrl!!, source, if (it.isVideo) "video" else "photo")
        }.toMutableList())
        // The same task goes to both the repository and the enqueuer; a missing username is passed
        // as an empty string.
        DownloadRepository.enqueue(context, task)
        DownloadEnqueuer.enqueueDownload(task, info.username ?: "")
        onCloseComplete()
    }

    fun onCloseComplete() {
        // Calls the base dismiss directly, which skips the confirmed check in the override.
        super.dismiss()
        context?.run {
            FirebaseAnalytics.getInstance(context).logEvent("browser_download_select_close", null)
            AppLogger.logEvent("browser_download_select_close", null)
        }

        // After a finished hide slide nothing is running; this cancel matters only when the dialog
        // closes mid-slide, such as a close during the show slide.
        if (slideAnimator != null && slideAnimator?.isRunning == true) {
            slideAnimator?.cancel()
        }
    }

    fun updateButtons() {
        if (confirmed) {
            binding.closeIcon.isEnabled = true
            binding.backgroundView.isEnabled = true
            binding.backgroundView.alpha = 1f
        } else {
            binding.closeIcon.isEnabled = false
            binding.backgroundView.isEnabled = false
            binding.backgroundView.alpha = 0.3f
        }

        // 选中其中一个后即可下载
        binding.downloadText.isEnabled = confirmed && selectedCount != 0
    }

    fun setMediaData(mediaBean: BrowserMediaBean) {
        AppLogger.d { "Browser:: setMediaData: ${mediaBean.mediaItemList?.size}" }
        this.mediaBean = mediaBean
        // Before onCreate there is no adapter, so only the bean is stored and nothing is listed,
        // though the timer is still restarted.
        this.mediaBean?.mediaItemList?.let {
            mediaAdapter?.let { adapter ->
                adapter.mediaBean = mediaBean
                // The adapter gets a fresh ArrayList copy, not the bean's own list.
                adapter.submitList(ArrayList(it))
                setSelectedNum(adapter.getSelectedCount())
            }
        }
        App.instance?.mainHandler?.removeCallbacks(dismissRunnable)
        // New data restarts the 5000 ms window before the selection is confirmed.
        App.instance?.mainHandler?.postDelayed(dismissRunnable, 5000)
    }

    fun setSelectedNum(selectedNum: Int) {
        selectedCount = selectedNum
        val adapter = mediaAdapter ?: return
        // All selected means every not-yet-downloaded item is picked; with none left, 0 equals 0
        // and the toggle shows the unselect label.
        allSelected = selectedNum == adapter.getIncompleteCount()

        AppLogger.d { "Browser:: setSelectedNum: $selectedNum, canSelectedSize: ${adapter.getIncompleteCount()}" }
        binding.operationText.text = if (allSelected) {
            context.resources.getString(R.string.unselect)
        } else {
            context.resources.getString(R.string.select_all)
        }
        var downloadText = context.resources.getString(R.string.download)
        // With 3 selected the label becomes the download string plus (3); at zero the count is
        // left off.
        if (selectedNum > 0) {
            downloadText += " " + String.format("(%d)", selectedNum)
        }
        binding.downloadText.text = downloadText
        updateButtons()
    }

    /**
     * Ends the collection of media: posted 5000 ms after the latest show or data, it confirms
     * the selection so the buttons unlock.
     */
    class DismissRunnable(private val dialog: BrowserSelectDialog) : Runnable {
        override fun run() {
            dialog.onDownloadClicked()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        val DelayUnkeepLog: () -> Any = { "Browser:: delayToUnKeep: 延迟取消" }
        private val EndMediaDataLog: () -> Any = { "Browser:: endMediaData: " }
    }
}
