/*
 * Builds a side drawer from a vertical RecyclerView and a looping banner view. The list is fed by
 * one ConcatAdapter holding, in order, a header, call-to-action items, a divider, settings items
 * and a second divider. While the layout is attached to a window, it observes the premium state
 * and the menu ad banners with observeForever, and it removes both observers on detach. The two
 * update methods rewrite the settings adapter's items in place: the logout entry follows the
 * stored session cookie, and the premium entry and trailing divider follow the hidden flag.
 */
package selnevia.instagram.video.downloader.photo.view.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import purchaseagent.PurchaseAgent
import app.binding.BannerBaseBinding
import app.drawer.CollectionItemsProvider
import app.drawer.DrawerBannerObserver
import app.drawer.DrawerCtaAdapter
import app.drawer.DrawerDividerAdapter
import app.drawer.DrawerHeaderAdapter
import app.drawer.DrawerListObserver
import app.drawer.ItemClickListener
import app.drawer.LoggedInItemsProvider
import app.gallery.BannerAdapter
import app.ads.MenuAdStore
import selnevia.instagram.video.downloader.photo.R
import java.util.regex.Pattern

class LeftDrawerLayout2 @JvmOverloads constructor(context: Context, attributes: AttributeSet) :
    LinearLayout(context, attributes)
{
    private val headerAdapter by lazy { DrawerHeaderAdapter() }
    /**
     * ctaAdapter and settingAdapter get their initial values from the provider objects passed to
     * lazy. settingAdapter's items list is the one that both update methods rewrite.
     */
    private val ctaAdapter by lazy(CollectionItemsProvider)
    private val dividerAdapter by lazy { DrawerDividerAdapter() }
    private val settingAdapter by lazy(LoggedInItemsProvider)
    /**
     * This is a separate divider instance, so it can be removed from and re-added to the
     * ConcatAdapter without touching dividerAdapter.
     */
    private val dividerAdapter2 by lazy { DrawerDividerAdapter() }

    val bannerAdapter = BannerAdapter()

    /**
     * Set this before the view is attached. onAttachedToWindow registers on whichever LiveData is
     * current then, and onDetachedFromWindow removes from whichever is current at that point.
     */
    var premiumState: LiveData<Boolean> = PurchaseAgent.vipState

    val binding: BannerBaseBinding = BannerBaseBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both observers receive this layout. They are registered in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    private val stateObserver = DrawerBannerObserver(this)

    private val appStateListener = DrawerListObserver(this)

    init {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Sections appear in adapter order. dividerAdapter2 is appended last, and
            // updatePremiumItem removes it from or re-appends it to that end position.
            val adapter = ConcatAdapter(headerAdapter, ctaAdapter, dividerAdapter, settingAdapter)
            adapter.addAdapter(dividerAdapter2)
            this.adapter = adapter
        }

        binding.bannerView.run {
            setAdapter(bannerAdapter)
            // The banner rotation interval is read from MenuAdStore once, at construction.
            setLoopTime(MenuAdStore.loopTime())
        }
    }

    /**
     * LOGOUT is shown only when the cookies for the hard-coded URL hold a non-empty sessionid, and
     * it is appended at the end when added. Example: items [SETTINGS] with cookie "sessionid=abc"
     * give [SETTINGS, LOGOUT]; "sessionid=; x=1" captures an empty group, so LOGOUT is removed.
     */
    fun updateLogoutItem() {
        val item = DrawerItem.LOGOUT

        // Nothing happens unless the ConcatAdapter installed in init is still the RecyclerView's
        // adapter.
        if (binding.recyclerView.adapter is ConcatAdapter) {
            val result = ArrayList<DrawerItem>()

            // Copy existing list and apply changes to it.
            result.addAll(settingAdapter.items)

            // Update item upon cookies.
            val cookie = try {
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                // A failure while reading cookies yields an empty string, which counts as no
                // session and removes LOGOUT.
                e.printStackTrace()
                ""
            }

            // matches() needs the whole cookie string to fit the pattern. The group runs up to the
            // next ';' or the end of the string. For example, "sessionid=abc; x=1; y=2" captures
            // "abc", and a sessionid at the very end with no ';' after it also matches.
            val valid = cookie != null &&
                    cookie.isNotEmpty() &&
                    Pattern.compile(".*sessionid=([^;]*).*").matcher(cookie).run {
                        matches() && group(1).run { !this.isNullOrEmpty() } }

            if (valid) {
                if (!result.contains(item)) {
                    result.add(item)
                }
            } else if (result.contains(item)) {
                result.remove(item)
            }

            // result holds the new contents before items is cleared, because clear() empties the
            // list being copied. notifyDataSetChanged then redraws the whole section, since
            // positions may shift.
            settingAdapter.items.run {
                clear()
                addAll(result)
            }
            settingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * When hidden is true, PREMIUM and the trailing divider are removed. When it is false, the
     * divider is re-appended and PREMIUM is put first if it is absent. Example: items [SETTINGS,
     * LOGOUT] with hidden false give [PREMIUM, SETTINGS, LOGOUT].
     */
    fun updatePremiumItem(hidden: Boolean) {
        val item = DrawerItem.PREMIUM

        binding.recyclerView.adapter?.let { adapter ->
            if (adapter is ConcatAdapter) {
                val result = ArrayList<DrawerItem>()

                // Copy existing list and apply changes to it.
                result.addAll(settingAdapter.items)

                if (hidden) {
                    adapter.removeAdapter(dividerAdapter2)
                    result.remove(item)
                } else {
                    adapter.addAdapter(dividerAdapter2)
                    if (!result.contains(item)) {
                        result.add(0, item)
                    }
                }

                settingAdapter.items.run {
                    clear()
                    addAll(result)
                }
                settingAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // observeForever is not tied to a lifecycle, so the matching removeObserver calls in
        // onDetachedFromWindow are what stop updates to this view.
        premiumState.observeForever(stateObserver)

        MenuAdStore.run {
            banners.observeForever(appStateListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        premiumState.removeObserver(stateObserver)

        MenuAdStore.run {
            banners.removeObserver(appStateListener)
        }

        // Banner rotation is stopped whenever the view leaves the window.
        binding.bannerView.run {
            stopLoop()
        }
    }

    /**
     * One listener serves both clickable sections. Calling this creates ctaAdapter and
     * settingAdapter if they have not been built yet.
     */
    fun setOnItemClickListener(listener: ItemClickListener) {
        ctaAdapter.listener = listener
        settingAdapter.listener = listener
    }
}
