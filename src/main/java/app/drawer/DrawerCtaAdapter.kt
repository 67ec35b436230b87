/*
 * Shows each drawer item as a clickable row with its icon and title resources. Clicks go through a
 * ClickHandler built from the row's holder and this adapter.
 */
package app.drawer

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.click2.ClickHandler
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.view.drawer.DrawerItem

class DrawerCtaAdapter(val items:ArrayList<DrawerItem>):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Nullable and never assigned in this class, so callers must set it.
     */
    var listener:ItemClickListener?=null

    override fun getItemCount()=items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes the holder came from onCreateViewHolder; any other holder type throws
        // ClassCastException.
        holder as CtaViewHolder
        val item=items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.setText(item.titleRes)
        // Both branches set the typeface and background because a recycled holder keeps the
        // styling of its previous item. Only PREMIUM gets bold text and the highlighted
        // background.
        if(item==DrawerItem.PREMIUM){
            holder.title.setTypeface(null,Typeface.BOLD)
            holder.itemView.background=ContextCompat.getDrawable(holder.itemView.context,R.drawable.bg_drawer_cta)
        }else{
            holder.title.setTypeface(null,Typeface.NORMAL)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context,android.R.color.transparent))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        val inflater=LayoutInflater.from(parent.context).inflate(R.layout.layout_cta_item,parent,false)
        return CtaViewHolder(inflater)
    }
    inner class CtaViewHolder(view: View):RecyclerView.ViewHolder(view){
        val icon:ImageView=itemView.findViewById(R.id.ivIcon)
        val title:TextView=itemView.findViewById(R.id.ivTitle)

        init {
            // The click handler is attached once when the holder is created, not on every bind,
            // and receives both holder and adapter.
            view.setOnClickListener(ClickHandler(this@CtaViewHolder,this@DrawerCtaAdapter))
        }
    }
}
