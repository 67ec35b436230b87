package selnevia.instagram.video.downloader.photo.multipreview

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import media.MediaItem
import previewkit.PageNavigationListener
import previewkit.PreviewAdListener
import previewkit.PreviewItemAdapter
import task.DownloadTask2

/** One page of the multi preview: a task's items, with its info layouts (portrait, landscape). */
class PreviewFragment(
    val previewActivity: MultiPreviewActivity,
    val state: DownloadTask2,
    val fromSource: String,
    val adListener: PreviewAdListener,
    val navigationListener: PageNavigationListener,
) : Fragment() {
    var progressTimer: CountDownTimer? = null
    var autoPlayTimer: CountDownTimer? = null
    var itemAdapter: PreviewItemAdapter? = null
    var infoChangeListener: ((Boolean) -> Unit)? = null
    var callback: ((Boolean) -> Unit)? = null
    var infoLayouts: InfoLayouts? = null
    private var startPosition = -1

    class InfoLayouts(val verticalLayout: MultiInfoLayout, val horizontalLayout: MultiInfoLayout) {
        fun setPlayControlVisibility(visibility: Int, animate: Boolean) {
            verticalLayout.setPlayControlVisibility(visibility == View.VISIBLE)
            horizontalLayout.setPlayControlVisibility(visibility == View.VISIBLE)
        }
    }

    fun setStartPosition(position: Int) {
        startPosition = position
    }

    fun linkInfo(): MediaItem? = state.items.firstOrNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val adapter = PreviewItemAdapter(state.items).also { itemAdapter = it }
        val layouts = InfoLayouts(MultiInfoLayout(context, null), MultiInfoLayout(context, null).apply { visibility = View.GONE })
        layouts.verticalLayout.previewActivity = previewActivity
        layouts.horizontalLayout.previewActivity = previewActivity
        infoLayouts = layouts
        return FrameLayout(context).apply {
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
                // A start position set by the caller (-1 for none) opens the list at that item.
                if (startPosition >= 0) scrollToPosition(startPosition)
            })
            addView(layouts.verticalLayout)
            addView(layouts.horizontalLayout)
        }
    }

    fun onPageResumed() {
        refresh()
    }

    fun refresh() {
        itemAdapter?.notifyDataSetChanged()
        infoChangeListener?.invoke(true)
    }
}
