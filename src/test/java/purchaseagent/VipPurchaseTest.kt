/*
 * Drives the app under Robolectric from its start screens to the VIP page and checks purchases
 * against a MockWebServer that acts as the purchase server. setUp clears the entitlement
 * preferences, installs a dispatcher that records every request path and receipt body, writes the
 * server's URL into the app's metadata and builds a new BillingManager. tearDown resets the paid
 * flag, the preferences and the in-memory entitlement state, then shuts the server down. Tests
 * wait on conditions with settle, which alternates real sleeps with main-looper idling because the
 * server answers on its own threads. openVipPage is the shared route into VipActivity.
 */
package purchaseagent

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.billing.EntitlementStore
import app.browser3.VipFragment
import app.download.list.AccountHelper
import com.android.billingclient.api.BillingClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchasebilling.BillingConnector
import purchaseclient.BillingManager
import selnevia.instagram.video.downloader.photo.App
import selnevia.instagram.video.downloader.photo.R
import selnevia.instagram.video.downloader.photo.StartWalk
import selnevia.instagram.video.downloader.photo.view.activity.VipActivity
import selnevia.instagram.video.downloader.photo.view.dialog.ContinuePayActivity
import java.time.Duration
import java.util.Collections

/** The VIP page from the drawer, purchases through the billing stand-in, and the VIP checks. */
@RunWith(RobolectricTestRunner::class)
class VipPurchaseTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication() as App

    /** The purchase server: it refuses everything when [refuse], else grants what a receipt bought. */
    private var refuse = false
    /**
     * Request bodies posted to /receipts, in arrival order. The list is synchronized because the
     * dispatcher adds to it on the server's thread while tests read it on the test thread. Whether
     * it is empty decides the is_active answer for every other path.
     */
    private val receipts = Collections.synchronizedList(ArrayList<String>())
    /**
     * Every request path the server saw, including product lookups; tests wait on it to know a
     * given call has been made.
     */
    private val paths = Collections.synchronizedList(ArrayList<String>())

    /**
     * Reads the private prefs field of the agent's EntitlementStore by reflection, so the test
     * sees the same SharedPreferences the app stores has_entitlement in. It is looked up again on
     * each access.
     */
    private val prefs: SharedPreferences
        get() = EntitlementStore::class.java.getDeclaredField("prefs")
            .apply { isAccessible = true }.get(PurchaseAgent.entitlementRepository) as SharedPreferences

    @Before
    fun setUp() {
        // commit rather than apply, so the clear is written before the app starts.
        prefs.edit().clear().commit() // the store outlives other tests too (the ad tests store ad-free and back)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = request.path!!.let { path ->
                paths.add(path)
                // Order matters: products are answered even when refuse is set, so the SKU list
                // still loads and the VIP page can open; only later calls get a 403. Any other
                // path, such as /entitlements, reports active only once a receipt has been stored,
                // so a fresh start reads as not entitled.
                when {
                    path.startsWith("/v1/products") -> MockResponse().setBody(
                        """{"products":[{"product_id":"vip_month","app_package_name":"${app.packageName}"},""" +
                            """{"product_id":"vip_year","app_package_name":"${app.packageName}"}]}"""
                    )
                    refuse -> MockResponse().setResponseCode(403)
                    // A receipt is always answered as valid and active, and its body is kept so
                    // tests can check the purchase token inside it.
                    path == "/receipts" -> MockResponse().setBody(
                        """{"is_valid":true,"entitlements":[{"is_active":true}]}"""
                    ).also { receipts.add(request.body.readUtf8()) }
                    else -> MockResponse().setBody("""{"entitlements":[{"is_active":${receipts.isNotEmpty()}}]}""")
                }
            }
        }
        // Puts the server's root URL under the agent's base-URL metadata key, so the agent's API
        // calls reach this server.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString(PurchaseAgent.BASE_URL_KEY, server.url("/").toString())
        // the purchase server's JWT settings: the app has none (its server can't be had), the test's server takes any
        PurchaseAgent.settings.apply { jwtIss = "test"; jwtKid = "test"; jwtKey = "test-only-hs256-key-of-32-bytes-or-more" }
        // The agent outlives each test, so a new manager is built from a newly created API client,
        // a connector and the agent's purchase callback.
        PurchaseAgent.billingManager =
            BillingManager(PurchaseAgent.getApiFactory().create(), BillingConnector(app), PurchaseAgent.getPurchaseCallback())
    }

    @After
    fun tearDown() {
        // Clears the paid flag, so a later test's purchase is cancelled unless that test sets the
        // flag again.
        BillingClient.paid = false
        // The agent (a process singleton) keeps its entitlement store: the next test starts unentitled.
        prefs.edit().clear().commit()
        // The in-memory entitlement state is reset separately from its preferences.
        PurchaseAgent.entitlementRepository.entitlementState.value = false
        server.shutdown()
    }

    /**
     * Polls up to 100 times. It returns as soon as until() holds; otherwise it sleeps 50 ms of
     * real time and advances the main looper by 100 ms. The worst case is about 5 s of real time.
     * On timeout it returns silently and leaves the next assertion to fail.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) {
            if (until()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Depth-first search, children in order, for the first TextView whose text equals text
     * exactly; returns null if there is none.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Starts the app, opens the drawer and taps its Premium item. */
    private fun openVipPage(): StartWalk {
        val walk = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()
        // Waits until both products from the server are loaded, so the VIP page has its two rows.
        settle { PurchaseAgent.skuDetails.value?.size == 2 }
        walk.top.findViewById<View>(R.id.ivOpenDrawer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var item = find(walk.top.window.decorView, app.getString(R.string.premium))!!
        // The matched text view may not be clickable itself, so this climbs its parents until one
        // has a click listener.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        walk.run()
        assertEquals(VipActivity::class.java, walk.top.javaClass)
        return walk
    }

    @Test
    fun vipPageListsTheSkusAndACancelledPurchaseOffersTheSelectedOneAgain() {
        val walk = openVipPage()
        val page = (walk.top as FragmentActivity).supportFragmentManager.fragments.single() as VipFragment
        val rows = page.binding!!.includePurchase
        // The header row holds the first product and the footer row the second, in the order the
        // server lists them.
        assertEquals(listOf("vip_month", "vip_year"), listOf(rows.headerLayout, rows.footerLayout).map { it.skuDetails?.sku })
        // The year plan is preselected, so buying without choosing targets vip_year.
        assertEquals(true, rows.footerLayout.selected)
        walk.top.findViewById<View>(R.id.tvBuy).performClick()
        // With paid unset the purchase is cancelled, and the continue-pay screen offers the same
        // SKU again.
        walk.run()
        assertEquals(ContinuePayActivity::class.java, walk.top.javaClass)
        assertEquals("vip_year", walk.top.intent.getStringExtra("sku"))
    }

    @Test
    fun aPaidPurchaseIsRecordedAcknowledgedAndMakesTheUserVip() {
        BillingClient.paid = true
        val walk = openVipPage()
        walk.top.findViewById<View>(R.id.tvBuy).performClick()
        settle { AccountHelper.isPremium() }
        assertEquals(listOf("vip_year"), PurchaseAgent.getPurchaseStore().purchases.value!!.map { it.skus[0] })
        // The single stored receipt must carry token-vip_year as its purchase_token.
        assertTrue(receipts.single().contains("\"purchase_token\":\"token-vip_year\""))
        assertTrue(AccountHelper.isPremium() && AccountHelper.isAdFree())
        assertTrue(prefs.getBoolean("has_entitlement", false))
        // Buying it again: Play says ITEM_ALREADY_OWNED, and the owned purchase is restored.
        PurchaseAgent.purchase(walk.top, PurchaseAgent.skuDetails.value!!.last())
        settle { receipts.size == 2 }
        // Restoring the owned purchase posts a receipt body identical to the first one.
        assertEquals(receipts[0], receipts[1])
    }

    @Test
    fun withoutAPurchaseTheUserIsNotVip() {
        StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()
        // Waits for the startup entitlement request; with no receipt stored, the server answers
        // is_active false.
        settle { "/entitlements" in paths }
        assertFalse(AccountHelper.isPremium())
        assertFalse(AccountHelper.isAdFree())
    }

    @Test
    fun anEntitlementTheServerRefusesLeavesHasEntitlementUnset() {
        BillingClient.paid = true
        // Every call except the products lookup now gets a 403.
        refuse = true
        val walk = openVipPage()
        walk.top.findViewById<View>(R.id.tvBuy).performClick()
        // Waits for at least two entitlement requests and the receipt post, so the refused answers
        // have been handled before the check that nothing was stored.
        settle { paths.count { it == "/entitlements" } >= 2 && "/receipts" in paths }
        assertFalse(prefs.contains("has_entitlement"))
        assertFalse(AccountHelper.isPremium())
    }
}
