/*
 * Shows one row per language name from LanguageManager.localeMap, in the map's insertion order,
 * with a check icon whose selected state mirrors each item's isSelected flag. Every item starts
 * unselected; LanguageDialog sets the flags and refreshes the list. Row clicks are passed to
 * ClickHandler together with the item and this adapter.
 */
package language.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click2.ClickHandler
import selnevia.instagram.video.downloader.photo.R

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<LanguageVO>()
    var selectedLanguage: String? = null

    init {
        LanguageManager.localeMap.keys.forEach {
            items.add(LanguageVO(it, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LanguageViewHolder).run {
            val item = items[position]
            checkIcon.isSelected = item.isSelected
            languageText.text = item.text
            // The listener is set again on every bind because view holders are recycled; a reused
            // row would otherwise still carry the previous item.
            itemView.setOnClickListener(ClickHandler(item, this@LanguageAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_language_item, parent, false)
        return LanguageViewHolder(itemView)
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon: ImageView = itemView.findViewById(R.id.ivCheck)
        val languageText: TextView = itemView.findViewById(R.id.tvLanguage)
    }
}
