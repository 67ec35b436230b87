package guide

import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.ui.guide.GuideActivity

/**
 * Clicks of the guide screen. Index 0 (got it) logs why_down_know and opens the main screen, the
 * same as the patch guide's got-it; index 1 (back icon) acts as the back key.
 */
class GuideClickListener(private val activity: GuideActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                activity.navigateToMain()
                FirebaseAnalytics.getInstance(activity.applicationContext).logEvent("why_down_know", null)
                AppLogger.logEvent("why_down_know", null)
            }
            1 -> activity.onBackPressed()
        }
    }
}
