// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves: a plain
// container for the list it wraps.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
