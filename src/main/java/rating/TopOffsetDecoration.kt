/*
 * Divider decoration that also gives the first adapter item a top offset of topOffset pixels;
 * every other item keeps the offsets the divider sets.
 */
package rating

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class TopOffsetDecoration(
    context: Context?,
    orientation: Int,
    val topOffset: Int
) : DividerItemDecoration(context, orientation) {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only adapter position 0 matches; a view being removed reports NO_POSITION (-1) and gets
        // no extra offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topOffset
        }
    }
}
