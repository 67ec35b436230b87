/*
 * Supplies exactly one divider row inflated from a layout. It holds no data, so binding does
 * nothing.
 */
package app.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selnevia.instagram.video.downloader.photo.R

class DrawerDividerAdapter():RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Fixed at one item, so the divider appears once wherever this adapter is placed.
     */
    override fun getItemCount()=1

    /**
     * Nothing to bind, since the divider layout has no per-item content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater=LayoutInflater.from(parent.context).inflate(R.layout.layout_drawer_divider,parent,false)
        return DividerViewHolder(inflater)
    }
    inner class DividerViewHolder(view: View):RecyclerView.ViewHolder(view)
}
