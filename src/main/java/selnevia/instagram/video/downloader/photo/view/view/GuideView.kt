/*
 * Inflates the guide as a vertical list of steps and fills the share and open steps with the app
 * name formatted into their strings. In right-to-left locales it also clears the share step's
 * start margin.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.binding.GuideBinding
import selnevia.instagram.video.downloader.photo.R
import java.util.Locale

class GuideView(
    context: Context?, attributes: AttributeSet?
) : LinearLayout(context, attributes, 0) {

    private lateinit var binding: GuideBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = GuideBinding.inflate(layoutInflater, this, true)

        orientation = VERTICAL

        val appName = resources.getString(R.string.app_name)
        binding.shareGuideLayout.stepText.text = resources.getString(R.string.share_to_app, appName)

        val appName2 = resources.getString(R.string.app_name)
        binding.openAppLayout.stepText.text = resources.getString(R.string.open_app, appName2)

        // The direction comes from the default locale at construction, not from the view's
        // resolved layout direction. The margin is cleared only when the step view's params are
        // RelativeLayout params, and the params are reassigned so the change triggers a new
        // layout.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            if (binding.shareGuideLayout.stepView.layoutParams is RelativeLayout.LayoutParams) {
                val lp1 = binding.shareGuideLayout.stepView.layoutParams as RelativeLayout.LayoutParams
                lp1.marginStart = 0
                binding.shareGuideLayout.stepView.layoutParams = lp1
            }
        }
    }
}
