/*
 * Feeds the FAQ list from QABean entries, which submitList replaces all at once. Each row shows an
 * optional group heading, then the question, then the answers joined by newlines into one text
 * that takes link taps.
 */
package zl

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.data.QABean

/** Lists the FAQ entries: a group's heading when it has one, the question, then its answers. */
class QAAdapter(private val context: Context) : RecyclerView.Adapter<QAAdapter.Holder>() {
    /**
     * The adapter's own list: submitList copies the entries in, so later changes to the caller's
     * list only show once that list is submitted again.
     */
    private val items = ArrayList<QABean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val group: TextView = view.findViewById(R.id.tv_qa_group)
        val question: TextView = view.findViewById(R.id.tv_qa_question)
        val answer: TextView = view.findViewById(R.id.tv_qa_answer)
    }

    fun submitList(list: List<QABean>) {
        items.clear()
        items.addAll(list)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        // A null qaTitle hides the heading; an empty one keeps it visible with no text.
        holder.group.visibility = if (bean.qaTitle == null) View.GONE else View.VISIBLE
        holder.group.text = bean.qaTitle
        holder.question.text = bean.titleStr
        // The answers may hold the clickable e-mail span, so the text view takes link taps.
        holder.answer.text = bean.contentList.fold(SpannableStringBuilder()) { sb, line ->
            if (sb.isNotEmpty()) sb.append("\n")
            // A separator goes in only once the builder holds text. So ["a","b"] gives "a\nb",
            // while an empty first answer gives just "b"; spans of Spanned answers are kept.
            sb.append(line)
        }
        holder.answer.movementMethod = LinkMovementMethod.getInstance()
    }
}
