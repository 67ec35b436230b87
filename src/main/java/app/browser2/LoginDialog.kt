/*
 * Shows a login bottom sheet. Login and the underlined why-login link go to
 * LoginDialogClickListener with indices 0 and 1, and a policy sentence carries tappable cookie and
 * privacy links. Each onCreate logs "login_show", tagged with the primaryText inherited from
 * BottomDialog.
 */
package app.browser2

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import app.binding.LoginBinding2
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLogger
import selnevia.instagram.video.downloader.photo.R

class LoginDialog(private val mContext: Context) : BottomDialog(mContext) {

    private val binding = LoginBinding2.inflate(LayoutInflater.from(mContext))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvMessage3.text = Html.fromHtml(context.getString(R.string.website_is_ins_official))
        findViewById<View>(R.id.flLoginIns)?.run {
            setOnClickListener(LoginDialogClickListener(this@LoginDialog, 0))
        }

        val cookiesPolicy = context.getString(R.string.cookies_policy)
        val privacyPolicy = context.getString(R.string.privacy_policy)
        val content = context.getString(R.string.login_policy, cookiesPolicy, privacyPolicy)
        val str = SpannableStringBuilder(content)
        // The spans assume the formatted login_policy text starts with the cookie policy words and
        // ends with the privacy policy words. A string ordered differently would put the links on
        // the wrong characters.
        str.setSpan(
            CookiePolicySpan(this), 0,
            cookiesPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            PrivacyPolicySpan(this), content.length - privacyPolicy.length,
            content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvPrivacyPolicy.text = str
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()

        // The underline flag is OR-ed in, so the paint flags already set are kept.
        binding.tvWhyLogin.paint.flags = binding.tvWhyLogin.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvWhyLogin.setOnClickListener(LoginDialogClickListener(this, 1))

        val type = primaryText
        val bundle = Bundle().apply {
            putString("type", type)
        }
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("login_show", bundle)
            AppLogger.logEvent("login_show", bundle)
        }
    }

}
