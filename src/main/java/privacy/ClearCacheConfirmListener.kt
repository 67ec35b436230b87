package privacy

import android.content.DialogInterface
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity

/**
 * OK of the "clear cache" warning: runs the clearing.
 */
internal class ClearCacheConfirmListener(private val activity: PrivacyManageActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.doClearCache()
    }
}
