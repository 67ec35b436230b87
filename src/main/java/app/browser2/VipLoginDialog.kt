/*
 * Shows a login bottom sheet with an extra get-now action. Login, why-login and get-now go to
 * VipLoginDialogClickListener with indices 0, 1 and 2. The policy sentence carries
 * CookiePolicySpan2 and PrivacyPolicySpan2 links, and each onCreate logs "login_vip_show2" with
 * primaryText. Whenever the window regains focus while vipState is true, the dialog dismisses
 * itself.
 */
package app.browser2

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import app.binding.LoginBindingBase as DialogVipLoginBinding
import purchaseagent.PurchaseAgent as AdManager
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.R

class VipLoginDialog(
    private val mContext: Context,
    private val listener2: () -> Unit
) : BottomDialog(mContext) {

    private val binding = DialogVipLoginBinding.inflate(LayoutInflater.from(mContext))
    /**
     * Main-looper handler that posts the dismiss out of the focus callback.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.message3Text.text = Html.fromHtml(context.getString(R.string.website_is_ins_official))
        findViewById<View>(R.id.flLoginIns)?.run {
            setOnClickListener(VipLoginDialogClickListener(this@VipLoginDialog, 0))
        }

        val cookiesPolicy = context.getString(R.string.cookies_policy)
        val privacyPolicy = context.getString(R.string.privacy_policy)
        val content = context.getString(R.string.login_policy, cookiesPolicy, privacyPolicy)
        val str = SpannableStringBuilder(content)
        // The link ranges assume the formatted string starts with the cookie policy text and ends
        // with the privacy policy text.
        str.setSpan(
            CookiePolicySpan2(this), 0,
            cookiesPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            PrivacyPolicySpan2(this), content.length - privacyPolicy.length,
            content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.privacyPolicyText.text = str
        binding.privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()

        binding.whyLoginText.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        binding.whyLoginText.setOnClickListener(VipLoginDialogClickListener(this, 1))
        // tvGetNow is optional: if the layout lacks it, no listener is set.
        findViewById<View>(R.id.tvGetNow)?.setOnClickListener(VipLoginDialogClickListener(this, 2))

        val type = primaryText
        val bundle = Bundle().apply {
            putString("type", type)
        }
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("login_vip_show2", bundle)
            AppLogger.logEvent("login_vip_show2", bundle)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Only an explicit true counts as VIP. A null or false state keeps the dialog open.
            val isVip = AdManager.vipState.value == true
            AppLogger.log {
                "onWindowFocusChanged: isVip: isVip: $isVip"
            }
            if (isVip) {
                // Posting defers the dismiss until after this focus callback has returned, instead
                // of dismissing inside it.
                handler.post { dismiss() }
            }
        }
    }
}
