/*
 * A hand-built data binding for the FAQ screen. It looks up its four views by id once, when it is
 * constructed, and binds no variables.
 */
package wj

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R

/** Binding of activity_qa (no variables). */
class ActivityQaBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val statusHolder: View = root.findViewById(R.id.statusHolder)
    val ivBack: ImageView = root.findViewById(R.id.ivBack)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    /**
     * There are no variables and no observed fields, so each override does nothing. setVariable
     * refuses every id, and pending bindings never exist.
     */
    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, variable: Any?) = false
}
