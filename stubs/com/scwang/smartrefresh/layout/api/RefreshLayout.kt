// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (see SmartRefreshLayout.kt).
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun finishLoadMore(): RefreshLayout
}
