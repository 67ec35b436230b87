/*
 * Hosts a HistoryFragment in the fragments container and adds a toolbar whose options card offers
 * sorting and batch delete. onCreate routes the fragment's onSortChanged and onSelectionChanged
 * callbacks to handler objects. It also routes the close, delete-all and select-all buttons to
 * handlers, and each handler receives this activity. updateDeleteCount and updateSelectAllText
 * keep the selection bar labels in step with the allSelected flag. lastClickTime is shared by
 * dispatchTouchEvent and the options button, so a tap on the button that hides the card in
 * dispatchTouchEvent does not reopen it in the click listener.
 */
package selnevia.instagram.video.downloader.photo.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import bm.SortDialog
import cp.Dispatcher
import selnevia.instagram.video.downloader.photo.R
import vl.StatusBarUtils
import wi.EventTracker
import wj.ActivityDownloadHistoryBinding
import x6.safeShow
import x6.setOnClick
import yl.BaseSimpleActivity
import yl.CloseHandler
import yl.DeleteAllHandler
import yl.SelectAllHandler
import yl.SelectionChangeHandler
import yl.SortChangeHandler
import zj.HistoryFragment

class DownloadHistoryActivity : BaseSimpleActivity() {

    lateinit var binding: ActivityDownloadHistoryBinding

    val historyFragment by lazy { HistoryFragment() }

    /**
     * True shows the select_all label and false shows deselect_all; updateDeleteCount resets it to
     * true once the count drops to 0.
     */
    private var allSelected = true
    private var lastClickTime = 0L

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            // The 200 ms window stops this from hiding the card right after the options button has
            // just toggled it.
            if (System.currentTimeMillis() - lastClickTime > 200) {
                if (binding.cardOptions.isVisible) {
                    binding.cardOptions.isVisible = false
                    lastClickTime = System.currentTimeMillis()
                }
            }
        }
        // The event is still dispatched, so a tap that hides the card also reaches the view under
        // the finger.
        return super.dispatchTouchEvent(ev)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置layout内容
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_history)
        binding.lifecycleOwner = this // for data binding

        EventTracker.track("download_history_show", null)
        Dispatcher.log { "onCreate savedInstanceState: $savedInstanceState" }


        // This runs on every onCreate, including recreation, so the container always ends up
        // holding this instance's lazily built historyFragment.
        supportFragmentManager.beginTransaction()
                .apply { setReorderingAllowed(true) }
                .replace(selnevia.instagram.video.downloader.photo.R.id.fragments, historyFragment)
                .commitAllowingStateLoss()

        setupStatusBar {
            binding.statusHolder.updateLayoutParams {
                height = StatusBarUtils.getStatusBarHeight()
            }
        }

        binding.ivBack.setOnClick {
            finish()
        }
        binding.ivOptions.setOnClick {
            // If the ACTION_UP of this same tap hid the card less than 200 ms ago, the toggle is
            // skipped, so the card stays closed instead of reopening.
            if (System.currentTimeMillis() - lastClickTime > 200) {
                binding.cardOptions.isVisible = !binding.cardOptions.isVisible
                if (binding.cardOptions.isVisible) {
                    EventTracker.track("more_menu_show", null)
                }
                lastClickTime = System.currentTimeMillis()
            }
        }

        binding.tvOptionsSort.setOnClick {
            EventTracker.track("more_menu_switch_sort_click", null)
            SortDialog(this, SortOptionListener(this), historyFragment.mSortBy).safeShow()
        }
        binding.tvOptionsDelete.setOnClick {
            EventTracker.track("more_menu_batch_delete_click", null)
            val fragment = historyFragment
            // Selection mode is entered only while the fragment is attached, because its viewModel
            // and callbacks are not usable before that.
            if (fragment.isAdded && fragment.activity != null) {
                fragment.onSelectionChanged?.invoke(true)
                fragment.viewModel.selectionHelper?.setSelectionMode(true)
            }
        }
        // These handlers are assigned after the transaction is committed, and that commit can run
        // later, so the fragment must not rely on them during its own creation.
        historyFragment.onSortChanged = SortChangeHandler(this)
        historyFragment.onSelectionChanged = SelectionChangeHandler(this)
        binding.ivClose.setOnClick(CloseHandler(this))
        binding.tvDeleteAll.setOnClick(DeleteAllHandler(this))
        binding.tvSelectAll.setOnClick(SelectAllHandler(this))
        // allSelected starts as true, so the first label is select_all.
        updateSelectAllText()
    }

    /**
     * For example, if the count drops to 0 while the label reads deselect_all (allSelected false),
     * the flag flips to true and the label returns to select_all.
     */
    fun updateDeleteCount(count: Int) {
        binding.tvDeleteAll.text = getString(R.string.delete_with_count, count)
        if (count == 0 && !allSelected) {
            allSelected = true
            updateSelectAllText()
        }
    }

    fun updateSelectAllText() {
        binding.tvSelectAll.text = getString(if (allSelected) R.string.select_all else R.string.deselect_all)
    }

    override
    /**
     * Back first closes an open options card and consumes the key; only a second back reaches the
     * default handling.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.cardOptions.isVisible) {
                binding.cardOptions.isVisible = false
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override
    /**
     * super is not called, so saved view state is not restored here; the method only logs the
     * bundle.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Dispatcher.log { "onRestoreInstanceState: $savedInstanceState" }
    }

    @SuppressLint("MissingSuperCall")
    override
    /**
     * super is not called, so the outState bundle is only logged.
     */
    fun onSaveInstanceState(outState: Bundle) {
        Dispatcher.log { "onSaveInstanceState: $outState" }
    }


}
