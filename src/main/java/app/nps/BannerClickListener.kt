package app.nps

import android.view.View
import app.gallery.BannerAdapter

/** Passes a banner page tap on to the adapter's click listener. */
class BannerClickListener(private val adapter: BannerAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickListener?.onClick(v)
    }
}
