/*
 * Dispatches a settings-row click by the kind fixed at construction, and kinds other than 0, 1, 4
 * and 5 do nothing. The dialogs are the activity's own, while kind 5 writes straight to common_sp.
 */
package ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import selnevia.instagram.video.downloader.photo.view.activity.SettingsActivity

/**
 * Clicks of the settings rows: 0 language, 1 download folder, 4 privacy, 5 the quick-download
 * switch (saved as quick_download).
 */
class SettingsClickListener(private val activity: SettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.languageDialog.show()
            1 -> activity.chooseFolderDialog.show()
            4 -> activity.startActivity(Intent(activity, PrivacyManageActivity::class.java))
            // The switch has already toggled when the click arrives, so isChecked is its new
            // state; if the clicked view is not a CompoundButton, true is saved.
            5 -> activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("quick_download", (v as? CompoundButton)?.isChecked ?: true).apply()
        }
    }
}
