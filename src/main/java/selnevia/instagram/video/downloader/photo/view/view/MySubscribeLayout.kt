/*
 * Lists subscriptions in a four-column grid, and tapping its title or subtitle opens
 * SubscribeActivity. The tab to open comes from the adapter: 0 (tracking) when
 * adapter.isTracking() is true, otherwise 1. It is passed as the subscribe_tab_index extra, which
 * SubscribeActivity reads in onCreate.
 */
package selnevia.instagram.video.downloader.photo.view.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.home.adapter.MySubscribeAdapter
import selnevia.instagram.video.downloader.photo.subscription.SubscribeActivity

class MySubscribeLayout : ConstraintLayout, View.OnClickListener {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_my_subscribe, this)
        // adapter is declared below, but its initializer runs before this constructor body, so it
        // is already set here.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(
                context,
                4
        )
        findViewById<TextView>(R.id.tvSubscribeTitle)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubscribeSubTitle)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubscribeTitle)?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSubscribeTitle,
            R.id.tvSubscribeSubTitle -> {
                context?.let {
                    val intent = Intent(context, SubscribeActivity::class.java).apply {
                        putExtra("subscribe_tab_index", if (adapter.isTracking()) 0 else 1)
                    }
                    it.startActivity(intent)
                }
            }
        }
    }

    val adapter: MySubscribeAdapter = MySubscribeAdapter()
}
