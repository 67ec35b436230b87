package consent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.shared.SharedClient

/**
 * Link in the storage policy text. Index 0 opens the terms of use, index 1 the privacy policy,
 * both from SharedClient.config; a missing URL does nothing.
 */
class PolicyLinkSpan(private val activity: Activity, private val index: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val config = SharedClient.config
        val url = when (index) {
            0 -> config?.termsUrl
            1 -> config?.privacyPolicyUrl
            else -> null
        }
        if (url.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
