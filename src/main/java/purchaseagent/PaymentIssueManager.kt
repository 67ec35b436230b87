package purchaseagent

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the screen on which a payment issue of the user's purchases (e.g. a declined renewal)
 * would be brought up. The main screen binds itself when it is created; only a weak reference is
 * held, so a finished screen is not kept. Nothing here touches the VIP state.
 */
class PaymentIssueManager {
    private var activityRef: WeakReference<Activity>? = null

    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
