/*
 * Exposes the personal page's toolbar, action texts, tab strip, select-all controls and pager
 * through id lookups done at construction, under the ViewDataBinding type with no binding
 * component and no observed fields.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import selnevia.instagram.video.downloader.photo.R

/** Binding of activity_personal (no variables). */
class ActivityPersonalBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * Each property is resolved when the binding is created, so the root passed in must already
     * contain every one of these ids, each with the matching view class.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val ivBack: ImageView = root.findViewById(R.id.ivBack)
    val tvDownload: TextView = root.findViewById(R.id.tvDownload)
    val tvCancel: TextView = root.findViewById(R.id.tvCancel)
    val tvAdd: TextView = root.findViewById(R.id.tvAdd)
    val ivOpenIns: ImageView = root.findViewById(R.id.ivOpenIns)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    val ivCheck: ImageView = root.findViewById(R.id.ivCheck)
    val tvCount: TextView = root.findViewById(R.id.tvCount)
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)

    /**
     * executePendingBindings has nothing to do here, because no pending work is reported and
     * setVariable rejects every variable id.
     */
    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, variable: Any?) = false
}
