/*
 * Binds the multi-preview screen by looking up each view once by id from the given root. It
 * extends ViewDataBinding with no binding component and no observed fields, so it fits
 * data-binding APIs while holding no variables.
 */
package databinding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import selnevia.instagram.video.downloader.photo.R

/** Binding of activity_multi_preview (no variables). */
class ActivityMultiPreviewBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * Views are found in the constructor; a missing id or a view of another class fails here with
     * an exception rather than later, when the view is used.
     */
    val clTopLayout: View = root.findViewById(R.id.clTopLayout)
    val ivBack: ImageView = root.findViewById(R.id.ivBack)
    val tvFullScreen: TextView = root.findViewById(R.id.tvFullScreen)
    val vpMain: ViewPager2 = root.findViewById(R.id.vpMain)
    val adContainer: BannerContainer = root.findViewById(R.id.adContainer)

    /** The preview's banner place; this version loads no banner into it. */
    class BannerContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
        fun loadBanner(adId: String) {
        }
    }

    /**
     * With no variables, every data-binding hook below does nothing: nothing is reported as
     * pending, and no variable or field change is accepted.
     */
    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, variable: Any?) = false
}
