package guide

import android.app.Activity
import android.app.Dialog

/** The multi preview's swipe guide; [onDismiss] runs when it closes. */
class MultiPreviewGuidePopup(activity: Activity, onDismiss: () -> Unit) : Dialog(activity) {
    init {
        setOnDismissListener { onDismiss() }
    }
}
