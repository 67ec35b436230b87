/*
 * Maps three layout ids to their binding classes. getDataBinder wraps an inflated root view in the
 * matching binding, and getLayoutId turns a root's "layout/<name>_0" tag back into its layout id.
 * Any other layout yields null or 0, which marks it as not handled by this mapper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import selnevia.instagram.video.downloader.photo.R

/** The bindings of the other versions' screens that DataBindingUtil.setContentView builds. */
class ScreensBinderMapper : DataBinderMapper() {
    /**
     * Only single-root layouts are mapped here, and each binding is built from the root view
     * alone, so component is not passed on.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.activity_personal -> ActivityPersonalBinding(view)
        R.layout.activity_multi_preview -> ActivityMultiPreviewBinding(view)
        R.layout.activity_qa -> wj.ActivityQaBinding(view)
        else -> null
    }

    /**
     * No multi-root layouts are mapped, so this returns null for any layout id.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/activity_personal_0" -> R.layout.activity_personal
        "layout/activity_multi_preview_0" -> R.layout.activity_multi_preview
        "layout/activity_qa_0" -> R.layout.activity_qa
        else -> 0
    }

    /**
     * No BR ids are translated; every id gives null.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}
