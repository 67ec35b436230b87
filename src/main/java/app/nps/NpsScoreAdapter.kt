/*
 * RecyclerView adapter that shows the fixed scores 0 to 10 as text cells and forwards a tapped
 * cell's score to an optional listener. NpsDialog installs the listener and lays the cells out in
 * an eleven-column grid.
 */
package app.nps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R

internal class NpsScoreAdapter : RecyclerView.Adapter<NpsScoreAdapter.ScoreViewHolder>() {
    /**
     * Holds 0 through 10 in order, so each position equals its score; for example, position 7
     * shows "7" and reports 7.
     */
    private val scores =
        MutableList(11) { it }

    var listener: OnScoreClickListener? = null

    override fun getItemCount(): Int {
        return scores.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_nps_item, parent, false)
        return ScoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        holder.contentText.text = scores[position].toString()
        // With no listener set, a tap is ignored.
        holder.contentText.setOnClickListener {
            listener?.onScoreClick(scores[position])
        }
    }

    class ScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentText: TextView = itemView.findViewById(R.id.tvContent)
    }

    interface OnScoreClickListener {
        fun onScoreClick(score: Int)
    }
}
