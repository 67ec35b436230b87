/*
 * A FrameLayout row that inflates the sort item layout and fills itself with it; setSelectStatus
 * swaps the check icon between the selected and unselected drawables and, only on Android 9 (API
 * 28) and later, passes the label to j_2.l when selected or to y_2.o when not.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.y_2
import androidx.core.widget.j_2
import databinding.LayoutDownloadSortItemBinding
import selnevia.instagram.video.downloader.photo.R

class DownloadSortItemView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val binding: LayoutDownloadSortItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the root takes its MATCH_PARENT size from the addView call
        // below.
        binding = LayoutDownloadSortItemBinding.inflate(inflater)
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setSelectStatus(selected: Boolean) {
        binding.apply {
            if (selected) {
                ivSelect.setImageResource(R.drawable.ic_popup_sort_selected)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    j_2.l(tvSort)
                }
            } else {
                ivSelect.setImageResource(R.drawable.ic_popup_sort)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    y_2.o(tvSort)
                }
            }
        }
    }
}
