/*
 * Sets item offsets for a three-column RecyclerView grid: a top margin on the first row, side
 * insets per column and a bottom margin on every item. Each offset is a dp value turned into
 * pixels with the app context's density.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.App
import java.util.Objects
import kotlin.jvm.internal.Lambda
import logging.AppLogger

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = App.instance?.applicationContext ?: return
        val position = parent.getChildLayoutPosition(view)
        
        // Positions 0 to 2 form the first row; a view without a layout position reports -1 and
        // gets no top margin.
        if (position < 3 && position >= 0) {
            // dp to px with rounding: at density 2.0, 8 dp gives (16.0 + 0.5).toInt() = 16 px.
            outRect.top = (8.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
        }
        
        // The RecyclerView must use a GridLayoutManager with its default span lookup, or these
        // casts throw ClassCastException.
        val layoutManager = parent.getLayoutManager() as GridLayoutManager
        val spanSizeLookup = layoutManager.getSpanSizeLookup()
        val spanCount = layoutManager.getSpanCount()
        
        Objects.requireNonNull(spanSizeLookup as GridLayoutManager.DefaultSpanSizeLookup)
        val index = position % spanCount
        
        AppLogger.info(SpacingLog(position, index))
        
        // Column insets of 7+3, 5+5 and 3+7 dp each total 10 dp, so the cells keep equal widths;
        // an index above 2 gets no side inset.
        when (index) {
            0 -> {
                outRect.left = (7.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
                outRect.right = (3.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
            }
            1 -> {
                outRect.left = (5.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
                outRect.right = (5.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
            }
            2 -> {
                outRect.left = (3.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
                outRect.right = (7.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
            }
        }
        
        outRect.bottom = (8.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
    }

    class SpacingLog(private val position: Int, private val index: Int) : Lambda<Any>(0), () -> Any {
        override fun invoke(): Any = "getItemOffsets: " + position + " index: " + index + " spanCount: layoutManager.spanCount"
    }
}
