package callback

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.data.BatchBean

/**
 * Listener of the rows of a batch-download grid: told when a row's checkbox changes and when a row
 * is tapped; a listener that claims taps on completed rows returns true from interceptClickEvent.
 */
interface ItemListener {
    fun onItemChecked(btn: CompoundButton, isChecked: Boolean, item: BatchBean?)

    fun onClick(view: View, holder: RecyclerView.ViewHolder, item: BatchBean?) {}

    fun interceptClickEvent(): Boolean = false
}
