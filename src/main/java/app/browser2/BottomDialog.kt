/*
 * Bottom sheet dialog that opens fully expanded and fills the window, and holds two text fields
 * and a listener for subclasses and callers to use.
 */
package app.browser2

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import selnevia.instagram.video.downloader.photo.R

open class BottomDialog(mContext: Context) : BottomSheetDialog(mContext, R.style.BottomDialog) {
    var listener: ResultListener? = null
    var primaryText: String = ""
    var secondaryText: String = ""

    override fun onStart() {
        super.onStart()
        // If the sheet container is absent, the expand step is skipped and only the layout size is
        // set.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
        this.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    interface ResultListener {
        fun onSelected(primaryText: String, secondaryText: String)
    }
}
