// Stand-in for Google Mobile Ads' full-screen AdActivity (play-services-ads, not served here): a
// plain page with a close button. Showing reports onAdShowedFullScreenContent and the impression;
// leaving the page reports onAdDismissedFullScreenContent.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Only show, impression and dismissal are reported here; a full-screen ad of Google Mobile Ads can
 * also report a click or a failure to show.
 */
class AdActivity : Activity() {
    private var callback: FullScreenContentCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = pending.remove(intent.getIntExtra(EXTRA_TOKEN, -1))
        val root = FrameLayout(this).apply { setBackgroundColor(Color.rgb(0x33, 0x44, 0x55)) }
        root.addView(TextView(this).apply {
            text = "Ad: " + intent.getStringExtra(EXTRA_UNIT_ID)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        root.addView(Button(this).apply {
            text = "Close"
            setOnClickListener { finish() }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(root)
        if (savedInstanceState == null) {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) callback?.onAdDismissedFullScreenContent()
    }

    internal companion object {
        private const val EXTRA_TOKEN = "stand_in_ad_token"
        private const val EXTRA_UNIT_ID = "stand_in_ad_unit_id"
        private val pending = HashMap<Int, FullScreenContentCallback?>()
        private var nextToken = 0

        /** Opens the page for a full-screen ad of [unitId]; [callback] hears its show and close. */
        fun show(context: Context, unitId: String, callback: FullScreenContentCallback?) {
            val token = nextToken++
            pending[token] = callback
            val intent = Intent(context, AdActivity::class.java)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_UNIT_ID, unitId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
