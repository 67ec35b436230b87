/*
 * Wraps a Banner view that shows icon-style banner entries from MenuAdStore.bannerData. The
 * entries are hidden whenever PurchaseAgent.vipState is true. Construction sets up the adapter,
 * click routing and loop time, registers the observer and starts a fetch. Attaching the view to a
 * window registers the observer again, and detaching it removes the observer.
 */
package app.gallery

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import purchaseagent.PurchaseAgent
import app.click.ClickRouter
import logging.AppLogger
import app.ads.MenuAdStore
import com.google.firebase.analytics.FirebaseAnalytics
import selnevia.instagram.video.downloader.photo.data.BannerAdBean
import selnevia.instagram.video.downloader.photo.view.banner.Banner

class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewTypeFlag = 0
    }

    var banner: Banner? = null
    var loadingState: LiveData<Boolean>
    val dataObserver: Observer<List<BannerAdBean>>

    init {
        val adapter = HomeIconBannerAdapter()
        // The banner setup is skipped when the view is not a Banner, and banner then stays null,
        // so every later banner call does nothing.
        if (view is Banner) {
            banner = view
            view.setAdapter(adapter)
            adapter.clickListener = ClickRouter(view)
            banner?.setBannerConfig(false)
            // The loop time is 2500 plus whatever MenuAdStore.loopTime() returns.
            banner?.setLoopTime(2500 + MenuAdStore.loopTime())
        }
        loadingState = PurchaseAgent.vipState
        dataObserver = Observer { data ->
            if (!data.isNullOrEmpty() && loadingState.value != true) {
                banner?.setData(data)
                view.context?.run {
                    // The show event is logged on every non-empty delivery, not once per holder.
                    FirebaseAnalytics.getInstance(this).logEvent("traffic_icon_show", null)
                    AppLogger.logEvent("traffic_icon_show", null)
                }
            } else {
                // Clearing the data covers both an empty list and a VIP user, so stale entries do
                // not linger.
                banner?.setData(emptyList())
            }
        }
        observeData()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // LiveData ignores observeForever for an observer that is already registered
                // forever, so this does not double the deliveries from the registration made in
                // init.
                MenuAdStore.bannerData.observeForever(dataObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                MenuAdStore.bannerData.removeObserver(dataObserver)
            }
        })
    }

    fun observeData() {
        // Registering the observer before fetching means the fetch result reaches this observer.
        MenuAdStore.bannerData.observeForever(dataObserver)
        MenuAdStore.fetch()
    }
}
