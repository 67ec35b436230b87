/*
 * Inflates the patch guide and picks its content once, in init. When the default locale's country
 * is JP and the remote config value show_jp_anonymous equals 1, it shows the anonymous-browsing
 * view with its two step texts. Otherwise it hides that view and shows the standard download
 * steps.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.PatchGuideBinding
import app.util.RemoteConfigManager
import selnevia.instagram.video.downloader.photo.R
import java.util.Locale

class GuidePatchView(
    context: Context?, attributes: AttributeSet?
) : LinearLayout(context, attributes, 0) {

    private lateinit var binding: PatchGuideBinding

    init {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        binding = PatchGuideBinding.inflate(layoutInflater, this, true)

        // TextUtils.equals tolerates a null country. Any remote value other than 1, such as 0,
        // selects the standard branch, and later locale or config changes take effect only in a
        // newly built view.
        if (TextUtils.equals(Locale.getDefault().country, "JP") &&
            RemoteConfigManager.getLong("show_jp_anonymous") == 1L) {
            binding.layoutPatchGuide.anonymousView.visibility = View.VISIBLE
            binding.layoutPatchGuide.tvFirstStep.setText(R.string.browse_anonymously_prepare)
            binding.layoutPatchGuide.tvSecondStep.setText(R.string.browse_anonymously_download)
        } else {
            binding.layoutPatchGuide.anonymousView.visibility = View.GONE
            binding.layoutPatchGuide.tvFirstStep.setText(R.string.download_click_more)
            binding.layoutPatchGuide.tvSecondStep.setText(R.string.select_and_download)
        }
    }
}
