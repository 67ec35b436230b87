package app.download.list

import android.view.View
import android.widget.CompoundButton
import selnevia.instagram.video.downloader.photo.R

/**
 * A download row's check box: stores the check on the row's task and redraws the row's background
 * before the list's own listener recounts the checked tasks.
 */
class CheckedChangeListener(private val holder: MediaItemViewHolder, private val itemView: View) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val task = holder.currentItem ?: return
        task.isChecked = isChecked
        itemView.setBackgroundResource(
            if (isChecked) R.drawable.bg_complete_item_checked else R.drawable.bg_dialog_white
        )
        holder.checkedListener?.onCheckedChanged(buttonView, isChecked)
    }
}
