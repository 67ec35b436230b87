/*
 * Shows a dialog by handing it to CapacityUtils.show.
 */
package popup

import android.app.Dialog
import app.util.CapacityUtils

object PopupManager {
    fun show(popup: Dialog) = CapacityUtils.show(popup)
}
