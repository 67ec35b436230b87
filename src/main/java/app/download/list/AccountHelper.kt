package app.download.list

import android.app.Activity
import app.ads.AdPlacementManager
import app.ads.InterstitialLoader
import app.ads3.AdListener2
import app.download.DownloadRepository
import ad.parsett.InsParseManager
import android.content.Context
import downloads.DownloadTaskHelper
import com.liulishuo.okdownload.StatusUtil
import app.reward.RewardFlags
import app.shared.SharedClient
import app.ui.DestroyListener
import app.ui.DestroyListenerHost
import logging.AppLogger
import purchaseagent.PurchaseAgent
import task.DownloadTask2
import java.lang.ref.WeakReference
import lanrovan.model.InsPostEdge
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The VIP and ad-free checks, computed from the purchase agent's entitlement state: nothing but
 * an active entitlement reported by the purchase server makes a user premium.
 */
object AccountHelper {
    /** True while the user has an active VIP entitlement. */
    @JvmStatic
    fun isPremium(): Boolean = PurchaseAgent.isVip()

    /** True when no ads are shown: a VIP user, or one whose ad removal is in force. */
    @JvmStatic
    fun isAdFree(): Boolean = isPremium() || RewardFlags.rewardState.value == true

    /** Set when the home card opens a user's feed. */
    @JvmField
    val loginFlag = AtomicBoolean(false)

    /** Set when a frequent user is opened from the explore page. */
    @JvmField
    val pendingFlag = AtomicBoolean(false)

    /** Set when a push opens a user's feed. */
    @JvmField
    val isPushFeed = AtomicBoolean(false)

    /** Set when the search page opens a user's feed. */
    @JvmField
    val isValdeNorHost = AtomicBoolean(false)

    /** Set to have the download list redraw all its rows on its next start. */
    @JvmField
    val needRefresh = AtomicBoolean(false)

    /** Whether the subscription page is the "vip_with_parse" variant. */
    @JvmField
    var isAccountAvailable: Boolean = false

    /** The resumed screen that interstitials are shown on; a destroyed screen is dropped. */
    private var host: WeakReference<DestroyListenerHost>? = null

    private val hostDestroyed = object : DestroyListener {
        override fun onDestroy() {
            host = null
        }
    }

    /** Makes [activity] the screen ads are shown on, while it lives. */
    @JvmStatic
    fun registerHost(activity: DestroyListenerHost?) {
        val old = host?.get()
        if (old === activity) return
        old?.removeDestroyListener(hostDestroyed)
        host = activity?.let { WeakReference(it) }
        activity?.addDestroyListener(hostDestroyed)
    }

    @JvmStatic
    fun onActivityResumed(activity: DestroyListenerHost) = registerHost(activity)

    @JvmStatic
    fun onActivityResume(activity: DestroyListenerHost) = registerHost(activity)

    /** On the main screen's create and resume: it becomes the ad host and the login state is re-read. */
    @JvmStatic
    fun update(activity: DestroyListenerHost) {
        registerHost(activity)
        SharedClient.getClient().refreshState()
    }

    /** The task whose post has this source url, or null. */
    @JvmStatic
    fun getTask(url: String?): DownloadTask2? =
        DownloadRepository.taskList.value?.firstOrNull { it.mediaInfo.sourceUrl == url }

    @JvmStatic
    fun getByUrl(url: String?): DownloadTask2? = getTask(url)

    /** True when a known task has [url] among its files and that task has completed. */
    fun isDownloaded(context: Context, url: String?): Boolean =
        DownloadRepository.taskList.value?.any { task ->
            task.items.any { it.url == url } && DownloadTaskHelper.getStatus(context, task) == StatusUtil.Status.COMPLETED
        } == true

    /**
     * Shows the placement's interstitial on the registered screen. [onLoaded] gets true once a shown
     * ad is closed; when nothing is shown (ad-free user, no screen, ad not ready) [onLoaded] and
     * [onFailed] both get false at once.
     */
    @JvmStatic
    fun showAd(placement: String, from: String, onLoaded: ((Boolean) -> Unit)?, onFailed: ((Boolean) -> Unit)?) {
        val activity = host?.get() as? Activity
        val ad = if (isAdFree() || activity == null || activity.isFinishing) null
        else AdPlacementManager.getAdByPlacement(placement)
        AppLogger.log { "showAd: placement: $placement, from: $from, ad: $ad" }
        if (ad != null && activity != null) {
            ad.adOptions = object : AdListener2() {
                override fun onAdClosed() {
                    ad.adOptions = null
                    onLoaded?.invoke(true)
                }
            }
            if (ad.showAdWithDelay(activity, 0, false)) return
            ad.adOptions = null
        }
        onLoaded?.invoke(false)
        onFailed?.invoke(false)
    }

    /**
     * Set just before a screen of the app is opened from another, so the pause that follows is
     * known to be in-app navigation.
     */
    val navigatingInApp = AtomicBoolean(false)

    /** True when the remote config asks a session cookie before parsing and none was found. */
    @JvmStatic
    var needLogin = false

    /** A resuming screen becomes the interstitial host when it can host one. */
    @JvmStatic
    fun onResume(activity: Any) {
        registerHost(activity as? DestroyListenerHost)
    }

    /**
     * Shows the interstitial of adId on the registered screen. An ad-free user, or no screen to
     * show it on, gets no ad: onLoaded and onFailed are told false at once.
     */
    @JvmStatic
    fun showInterstitialAd(
        adId: String,
        placementName: String,
        onLoaded: ((Boolean) -> Unit)?,
        onFailed: ((Boolean) -> Unit)?
    ) {
        val current = host?.get()
        if (isAdFree() || current == null) {
            onLoaded?.invoke(false)
            onFailed?.invoke(false)
            return
        }
        InterstitialLoader(adId, placementName, INTERSTITIAL_DELAY_SECONDS, current, onLoaded, onFailed)
    }

    /** The loader hands this to showAdIfReady: seconds that must pass since the last interstitial. */
    private const val INTERSTITIAL_DELAY_SECONDS = 5L

    /**
     * Parses a feed item's post URL in the background; the result is cached in SoldeDex under the
     * URL and announced through SoldeDex.stateLiveData. A null URL does nothing.
     */
    @JvmStatic
    fun parse(url: String?) {
        url ?: return
        InsParseManager.parse(url)
    }

    /**
     * Downloads one already parsed feed item: its post URL goes through the parse pipeline again,
     * which takes the cached result and downloads it, tagged with the screen it came from.
     */
    @JvmStatic
    fun downloadSingle(node: InsPostEdge, module: String) {
        val url = node.caption ?: return
        InsParseManager.parse(url, module)
    }

    /**
     * The known download task of a feed item, found by the item's post URL (its caption), or null.
     * Works without a context, so a detached screen still gets an answer.
     */
    @JvmStatic
    fun findTask(context: Context?, caption: String?): DownloadTask2? =
        DownloadRepository.taskList.value?.firstOrNull { DownloadTaskHelper.matchesTask(caption, it.mediaInfo) }
}
