/*
 * Binds a SearchViewModel's LiveData fields to the search screen: visibility of titles, lists,
 * progress and labels, the result list items, and a row of tag chips. Observers registered in
 * executeBindings report changes through onFieldChange, which ORs one bit per field into
 * dirtyFlags. The base class then schedules a rebind, and executeBindings snapshots the flags and
 * updates only the views whose inputs changed. setSearchViewModel and invalidateAll set wider bits
 * so that every expression is recomputed. Until a view model is set, every LiveData read unboxes
 * to false or 0.
 */
package app.binding

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.internal.FlowLayout
import com.google.android.material.tabs.TabLayout

import adapter.BindingAdapters
import app.ads.DismissRunnable
import app.click.ClickRouter
import app.home.SearchViewModel
import selnevia.instagram.video.downloader.photo.R
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * The constructor arguments take views out of os by slot: slots 0–10 are the tagged views and
 * 11–16 come from sViewsWithIds. The 9 passed up is the number of LiveData observer slots,
 * matching the indices 0–8 used in executeBindings.
 */
open class ActivitySearchBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>):
    AbstractSearchBinding(bindingComponent, root, 9,
        os[11] as ConstraintLayout,os[13] as EditText,os[12] as ImageView,os[14] as ImageView,
        os[3] as ContentLoadingProgressBar,os[7] as RecyclerView,os[15] as TabLayout,os[9] as FlowLayout,
        os[6] as TextView, os[5] as TextView,os[16] as TextView,os[1] as TextView,os[2] as TextView,os[4] as TextView)
{
    /**
     * Starts at -1 (every bit set) and is reset to 1024 by invalidateAll in init; outside
     * executeBindings' local copy it is only read or written under synchronized(this).
     */
    @JvmField
    var dirtyFlags: Long = -1
    @JvmField
    val mainLayout: LinearLayout = os[10] as LinearLayout
    @JvmField
    val scrollView: ScrollView = os[8] as ScrollView

    /**
     * Clears the layout tags that mapBindings used to locate these views, registers this binding
     * on the root under R.id.dataBinding, then marks everything for a first full bind.
     */
    init {
        (os[0] as ConstraintLayout).tag=null
        mainLayout.tag=null
        scrollView.tag=null
        pbLoading.tag=null
        rvHistory.tag=null
        flTags.tag=null
        tvHistoryTitle.tag=null
        tvHotTitle.tag=null
        tvClearAll.tag=null
        tvCancel.tag=null
        tvTip.tag=null

        root.setTag(R.id.dataBinding, this)

        invalidateAll()
    }
    /**
     * Resolves 17 views from the inflated root into the os array, which the primary constructor
     * reads by index.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent,root, mapBindings(bindingComponent, root, 17,null,sViewsWithIds))

    /**
     * Stores the view model and sets bit 512, which every mask in executeBindings includes, so all
     * view-model expressions run again; then notifies property 4 and schedules a rebind.
     */
    override fun setSearchViewModel(searchViewModel: SearchViewModel?) {
        this.mSearchViewModel = searchViewModel
        synchronized (this) {
            dirtyFlags = dirtyFlags or 512
        }
        notifyPropertyChanged(4)
        requestRebind()
    }

    // Bits 0-8 mark changed LiveData fields, bit 9 the view model, bit 10 a full rebind;
    // the higher bits record which branch each expression took.
    public override fun executeBindings() {
        var dirtyFlags: Long
        var mainLayoutVisibility = 0
        var resultList: List<*>? = null
        var suggestionList: List<String>? = null
        var loadingVisibility = 0
        var clearAllText: String? = null
        var cancelText: String? = null
        var isLoadStatusOne = false
        var isLoadStatusZero = false
        var scrollViewVisibility = 0
        var historyRvVisibility = 0
        var hotTitleVisibility = 0
        var historyTitleVisibility = 0
        // Snapshots and clears the shared flags under the lock, so a change arriving during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.mSearchViewModel
        // 2047 covers bits 0–10, every input flag. Each inner mask is 1536 (view model or full
        // rebind) plus the field bits feeding it, e.g. 1537 = 1024 + 512 + 1 for showNoUsers.
        if ((2047L and dirtyFlags) != 0L) {
            if ((dirtyFlags and 1537L) != 0L) {
                val m = viewModel?.showNoUsers
                // Registers the observer in slot 0; the slot must match the onFieldChange branch
                // that sets bit 0, or changes here would mark the wrong expressions.
                updateLiveDataRegistration(0, m)
                // safeUnbox turns a null view model or null value into false, which leaves the
                // title GONE.
                val isShow = safeUnbox(m?.value)

                if ((dirtyFlags and 1537L) != 0L) {
                    // The high bits record which branch was taken; the ones set in this block are
                    // not tested again later.
                    dirtyFlags = if (isShow) {
                        dirtyFlags or 1073741824L
                    } else {
                        dirtyFlags or 536870912L
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                historyTitleVisibility = if (isShow) {
                    0
                } else {
                    8
                }
            }
            // Example: only showNoResult fires, so dirtyFlags is 2; 2 and 1538 is nonzero, while 2
            // and 1537 is zero, so mainLayout is updated and tvHistoryTitle keeps its state.
            if ((dirtyFlags and 1538L) != 0L) {
                val m = viewModel?.showNoResult
                updateLiveDataRegistration(1, m)
                val isShow = safeUnbox(m?.value)
                if ((dirtyFlags and 1538L) != 0L) {
                    dirtyFlags = if (isShow) {
                        dirtyFlags or 16384L
                    } else {
                        dirtyFlags or 8192L
                    }
                }
                mainLayoutVisibility = if (isShow) {
                    0
                } else {
                    8
                }
            }
            if ((dirtyFlags and 1540L) != 0L) {
                val m = viewModel?.users
                updateLiveDataRegistration(2, m)
                // The list is passed through without unboxing and may be null.
                resultList = m?.value
            }
            if ((dirtyFlags and 1544L) != 0L) {
                val m = viewModel?.tags
                updateLiveDataRegistration(3, m)
                suggestionList = m?.value
            }
            if ((dirtyFlags and 1552L) != 0L) {
                val m = viewModel?.searchState
                updateLiveDataRegistration(4, m)
                // A null state unboxes to 0. State 1 shows the progress bar and tip; 0 picks the
                // popular label, and any other value picks the search-result label.
                val n = safeUnbox(m?.value)
                val isSearchState = 1==n
                val isSearchState2 = 0==n

                if ((dirtyFlags and 1552L) != 0L) {
                    dirtyFlags = if (isSearchState) {
                        dirtyFlags or 17179869184L
                    } else {
                        dirtyFlags or 8589934592L
                    }
                }
                if ((dirtyFlags and 1552L) != 0L) {
                    dirtyFlags = if (isSearchState2) {
                        dirtyFlags or 65536L or 268435456L
                    } else {
                        dirtyFlags or 32768L or 134217728L
                    }
                }
                loadingVisibility = if (isSearchState) {
                    0
                } else {
                    8
                }
                val resources = tvClearAll.resources

                // tvClearAll and tvCancel both receive the same string chosen from searchState.
                clearAllText = if (isSearchState2) {
                    resources.getString(R.string.popular)
                } else {
                    resources.getString(R.string.search_result)
                }
                cancelText = if (isSearchState2) {
                    tvCancel.resources.getString(R.string.popular)
                } else {
                    tvCancel.resources.getString(R.string.search_result)
                }
            }
            // 1760 = 1536 + 32 + 64 + 128: selectedTab is reread when it, hasUsers or hasTags
            // changes, because the hasUsers and hasTags reads further down depend on its value.
            if ((dirtyFlags and 1760L) != 0L) {
                val m = viewModel?.selectedTab
                updateLiveDataRegistration(5, m)
                val n = safeUnbox(m?.value)

                // 1696 = 1536 + 32 + 128: selectedTab or hasTags, the two inputs of tvCancel.
                if ((dirtyFlags and 1696L) != 0L) {
                    isLoadStatusOne = 1==n
                    if ((dirtyFlags and 1568L) != 0L) {
                        dirtyFlags = if (isLoadStatusOne) {
                            dirtyFlags or 262144L
                        } else {
                            dirtyFlags or 131072L
                        }
                    }
                    if ((dirtyFlags and 1696L) != 0L) {
                        // Bit 16777216 gates the read of hasTags further down, so that field is
                        // observed and read only while selectedTab is 1.
                        dirtyFlags = if (isLoadStatusOne) {
                            dirtyFlags or 16777216L
                        } else {
                            dirtyFlags or 8388608L
                        }
                    }
                    // The scroll view is hidden on every tab but 1. When only hasTags changed,
                    // 1568 is clear and the value defaults to 0, but it is not applied because the
                    // write below uses the same 1568 gate.
                    scrollViewVisibility = if ((dirtyFlags and 1568L) != 0L && !isLoadStatusOne) {
                        8
                    } else {
                        0
                    }
                }
                // 1632 = 1536 + 32 + 64: selectedTab or hasUsers, the two inputs of tvClearAll.
                if ((dirtyFlags and 1632L) != 0L) {
                    isLoadStatusZero = 0==n
                    if ((dirtyFlags and 1568L) != 0L) {
                        dirtyFlags = if (isLoadStatusZero) {
                            dirtyFlags or 4194304L
                        } else {
                            dirtyFlags or 2097152L
                        }
                    }
                    if ((dirtyFlags and 1632L) != 0L) {
                        // Bit 67108864 gates the read of hasUsers further down, so that field is
                        // observed and read only while selectedTab is 0.
                        dirtyFlags = if (isLoadStatusZero) {
                            dirtyFlags or 67108864L
                        } else {
                            dirtyFlags or 33554432L
                        }
                    }
                    // rvHistory is shown only on tab 0, mirroring the scroll view on tab 1.
                    historyRvVisibility = if ((dirtyFlags and 1568L) != 0L && !isLoadStatusZero) {
                        8
                    } else {
                        0
                    }
                }
            }

            // 1792 = 1536 + 256: showNoTags alone drives tvHotTitle.
            if ((dirtyFlags and 1792L) != 0L) {
                val m = viewModel?.showNoTags
                updateLiveDataRegistration(8, m)
                val isShow = safeUnbox(m?.value)
                if ((dirtyFlags and 1792L) != 0L) {
                    dirtyFlags = if (isShow) {
                        dirtyFlags or 4096L
                    } else {
                        dirtyFlags or 2048L
                    }
                }
                hotTitleVisibility = if (isShow) {
                    0
                } else {
                    8
                }
            }
        }
        // Read outside the main block because it depends on the selectedTab branch. When that bit
        // is clear, slot 6 is not touched here and hasResults starts as false.
        var hasResults = if ((dirtyFlags and 67108864L) != 0L) {
            val m = viewModel?.hasUsers
            updateLiveDataRegistration(6, m)
            safeUnbox(m?.value)
        } else {
            false
        }
        var hasSuggestions = if ((dirtyFlags and 16777216L) != 0L) {
            val m = viewModel?.hasTags
            updateLiveDataRegistration(7, m)
            safeUnbox(m?.value)
        } else {
            false
        }
        val cancelVisibility: Int
        if ((dirtyFlags and 1696L) != 0L) {
            // Forced false off tab 1. Example: selectedTab 0 with hasTags true gives
            // cancelVisibility 8; selectedTab 1 with hasTags true gives 0.
            if (!isLoadStatusOne) {
                hasSuggestions = false
            }
            if ((dirtyFlags and 1696L) != 0L) {
                dirtyFlags = if (hasSuggestions) {
                    dirtyFlags or 4294967296L
                } else {
                    dirtyFlags or 2147483648L
                }
            }
            cancelVisibility = if (hasSuggestions) {
                0
            } else {
                8
            }
        } else {
            // Not applied, since tvCancel is only written under the same 1696 gate.
            cancelVisibility = 0
        }
        val clearAllVisibility: Int
        if ((dirtyFlags and 1632L) != 0L) {
            // The same rule for tvClearAll: visible only when selectedTab is 0 and hasUsers is
            // true.
            if (!isLoadStatusZero) {
                hasResults = false
            }
            if ((dirtyFlags and 1632L) != 0L) {
                dirtyFlags = if (hasResults) {
                    dirtyFlags or 1048576L
                } else {
                    dirtyFlags or 524288L
                }
            }
            clearAllVisibility = if (hasResults) {
                0
            } else {
                8
            }
        } else {
            clearAllVisibility = 0
        }

        // View writes follow, each gated by the mask that computed its value, so views whose
        // inputs are unchanged keep their current state.
        if ((dirtyFlags and 1538L) != 0L) {
            mainLayout.visibility = mainLayoutVisibility
        }
        if ((dirtyFlags and 1568L) != 0L) {
            this.scrollView.visibility = scrollViewVisibility
            rvHistory.visibility=historyRvVisibility
        }
        if ((dirtyFlags and 1552L) != 0L) {
            pbLoading.visibility=loadingVisibility
            // Both labels get the text chosen from searchState, through the data binding TextView
            // adapter.
            TextViewBindingAdapter.setText(this.tvClearAll,clearAllText)
            TextViewBindingAdapter.setText(this.tvCancel,cancelText)
            // tvTip shares the progress bar's visibility, both driven by searchState being 1.
            tvTip.visibility=loadingVisibility
        }
        if ((dirtyFlags and 1540L) != 0L) {
            BindingAdapters.setItems(this.rvHistory,resultList)
        }
        if ((dirtyFlags and 1544L) != 0L) {
            // Rebuild one "#tag" chip per suggestion
            val layout = flTags
            // Chips are rebuilt from scratch on every tags change, so old chips never pile up. A
            // null or empty list leaves the layout empty and posts nothing.
            layout.removeAllViews()
            if (suggestionList != null && !suggestionList.isEmpty()) {
                for (tag in suggestionList) {
                    // Each chip is inflated with no parent, gets a click handler built from its
                    // tag, and is then added to the layout.
                    val view = LayoutInflater.from(layout.context).inflate(R.layout.layout_tag_item, null) as TextView
                    view.setOnClickListener(ClickRouter(tag))
                    view.text = "#" + tag
                    layout.addView(view)
                }
                layout.post(DismissRunnable(layout))
            }
        }
        if ((dirtyFlags and 1537L) != 0L) {
            tvHistoryTitle.visibility=historyTitleVisibility
        }
        if ((dirtyFlags and 1792L) != 0L) {
            tvHotTitle.visibility=hotTitleVisibility
        }
        if ((dirtyFlags and 1632L) != 0L) {
            tvClearAll.visibility=clearAllVisibility
        }
        if ((dirtyFlags and 1696L) != 0L) {
            tvCancel.visibility=cancelVisibility
        }
    }
    /**
     * True while any flag remains set, that is, until executeBindings clears them.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }
    /**
     * Overwrites rather than ORs, because bit 1024 alone is enough: every mask in executeBindings
     * includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1024
        }
        requestRebind()
    }
    /**
     * The index is the observer slot passed to updateLiveDataRegistration, and slot n sets bit 1
     * shl n; for example, slot 5 (selectedTab) sets 32. Returning true lets the base class
     * schedule a rebind.
     */
    public override fun onFieldChange(index: Int, o: Any?, propertyId: Int): Boolean {
        when (index) {
            0 -> {
                // Slot 0 holds viewModel.showNoUsers; match slots by index and bit, as registered
                // in executeBindings.
                return onChangeViewModelShowResultsReady(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            1 -> {
                return onChangeViewModelNoResults(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            2 -> {
                return onChangeViewModelResults(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            3 -> {
                return onChangeViewModelSuggestions(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            4 -> {
                return onChangeViewModelSearchStatus(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            5 -> {
                return onChangeViewModelLoadStatus(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            6 -> {
                return onChangeViewModelHasResults(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
            7 -> {
                return onChangeViewModelHasSuggestions(
                    o as androidx.lifecycle.LiveData<*>?,
                    propertyId
                )
            }
            8 -> {
                return onChangeViewModelShowSuggestionsReady(o as androidx.lifecycle.LiveData<*>?, propertyId)
            }
        }
        return false
    }
    private fun onChangeViewModelShowResultsReady(viewModelShowResultsReady: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        // Only property id 0 counts as a change of the LiveData value; any other id returns false
        // and leaves the flags alone.
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelNoResults(viewModelNoResults: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelResults(viewModelResults: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelSuggestions(viewModelSuggestions: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelSearchStatus(viewModelSearchStatus: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelLoadStatus(viewModelLoadStatus: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 32
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelHasResults(viewModelHasResults: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 64
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelHasSuggestions(viewModelHasSuggestions: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 128
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelShowSuggestionsReady(viewModelShowSuggestionsReady: androidx.lifecycle.LiveData<*>?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 256
            }
            return true
        }
        return false
    }
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 4 is the BR id of the searchViewModel variable
        if (variableId == 4) {
            setSearchViewModel(variable as SearchViewModel?)
            return true
        }
        // Any other variable id is not handled by this binding and reports false.
        return false
    }
    companion object {
        /**
         * Maps layout view ids to os slots 11–16; mapBindings finds these views by id rather than
         * by tag.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray?
        init {
            val sparseIntArray = SparseIntArray()
            sparseIntArray.put(R.id.clActionBar, 11)
            sparseIntArray.put(R.id.ivBack, 12)
            sparseIntArray.put(R.id.etSearch, 13)
            sparseIntArray.put(R.id.ivClose, 14)
            sparseIntArray.put(R.id.tabLayout, 15)
            sparseIntArray.put(R.id.tvRefresh, 16)
            sViewsWithIds = sparseIntArray
        }
    }
}
