// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose published builds link against
// the old support library that this build does not carry: a container whose list loads more when
// the user drags up at its end.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private var loadMoreListener: OnLoadMoreListener? = null
    private var loadMoreEnabled = true
    private var loading = false
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?): RefreshLayout = apply { loadMoreListener = listener }

    fun setEnableLoadMore(enabled: Boolean): RefreshLayout = apply { loadMoreEnabled = enabled }

    override fun finishLoadMore(): RefreshLayout = apply { loading = false }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_UP -> {
                val list = if (childCount > 0) getChildAt(0) else null
                if (downY - ev.y > touchSlop && list != null && !list.canScrollVertically(1) &&
                    loadMoreEnabled && !loading && loadMoreListener != null
                ) {
                    loading = true
                    loadMoreListener?.onLoadMore(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
