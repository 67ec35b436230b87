package app.download.list

import ad.parsett.InsParseManager
import android.content.Context
import app.ads.InterstitialLoader
import app.download.DownloadRepository
import downloads.DownloadTaskHelper
import app.reward.RewardFlags
import app.ui.DestroyListenerHost
import purchaseagent.PurchaseAgent
import lanrovan.model.InsPostEdge
import task.DownloadTask2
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

    /**
     * Set just before a screen of the app is opened from another, so the pause that follows is
     * known to be in-app navigation.
     */
    val navigatingInApp = AtomicBoolean(false)

    /** True when the remote config asks a session cookie before parsing and none was found. */
    @JvmStatic
    var needLogin = false

    /** The screen on which interstitials are shown: the one last resumed that can host them. */
    private var host: DestroyListenerHost? = null

    @JvmStatic
    fun registerHost(host: DestroyListenerHost?) {
        this.host = host
    }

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
        val current = host
        if (isAdFree() || current == null) {
            onLoaded?.invoke(false)
            onFailed?.invoke(false)
            return
        }
        InterstitialLoader(adId, placementName, INTERSTITIAL_TIMEOUT_MS, current, onLoaded, onFailed)
    }

    private const val INTERSTITIAL_TIMEOUT_MS = 5000L

    /** Set when a feed page is opened from a push message. */
    @JvmField
    val isPushFeed = AtomicBoolean(false)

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
