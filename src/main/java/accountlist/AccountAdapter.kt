/*
 * Lists account strings in a RecyclerView, one platform single-line text row each, inflated with
 * the host activity.
 */
package accountlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One row per account, showing its user id. */
class AccountAdapter(private val activity: Activity) : RecyclerView.Adapter<AccountAdapter.Holder>() {
    /**
     * Setting this does not refresh the rows, so the caller must call notifyDataSetChanged
     * afterwards. A null list shows no rows.
     */
    var accounts: List<String>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    /**
     * The root view of simple_list_item_1 is cast to TextView, so a different row layout would
     * fail this cast.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = accounts?.get(position)
    }

    override fun getItemCount() = accounts?.size ?: 0
}
