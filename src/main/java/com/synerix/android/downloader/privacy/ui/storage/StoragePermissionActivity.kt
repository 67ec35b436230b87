/*
 * Builds the storage-permission welcome screen from data binding and strings, and turns the policy
 * text's HTML links into in-app PolicyLinkSpan spans. The agree and exit buttons are handed to
 * ButtonClickListener. The permission answer arrives in onRequestPermissionsResult, which then
 * does one of three things: sets RESULT_OK and finishes, shows a dialog whose buttons go to
 * DialogClickListener, or just finishes.
 */
package com.synerix.android.downloader.privacy.ui.storage

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.privacy.PrivacyViewModel
import app.shared.SharedClient
import compat.ContextCompatLib
import consent.ButtonClickListener
import consent.DialogClickListener
import consent.PolicyLinkSpan
import permissions.PermissionList
import privacybinding.StoragePermissionActivityBinding
import selnevia.instagram.video.downloader.photo.R
import text.HtmlApi24

/**
 * Storage permission and policy screen (all locales but TR), opened by StartupActivity with
 * request 100. Finishes with RESULT_OK once the legacy storage permissions are held (always on
 * API 29+) and the user agrees; every other way out leaves RESULT_CANCELED.
 */
class StoragePermissionActivity : AppCompatActivity() {
    private var binding: StoragePermissionActivityBinding? = null

    /**
     * Sets the cancel result explicitly before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_storage_permission)
        binding?.lifecycleOwner = this
        // Obtained through ViewModelProvider for this activity, so the same view model survives
        // configuration changes.
        binding?.setViewModel(ViewModelProvider(this)[PrivacyViewModel::class.java])

        // The configured app name wins; the string resource is used when SharedClient has no
        // config or the name is null.
        val appName = SharedClient.config?.appName ?: getString(R.string.app_name)
        binding?.tvWelcome?.text = getString(R.string.welcome_to_app, appName)
        binding?.tvDesc?.text = getString(R.string.need_storage_permission_desc, appName)

        // The policy text's two links become in-app spans: index 0 terms of use, 1 privacy policy.
        val source = getString(
            R.string.storage_policy_tk,
            getString(R.string.terms_of_use_tk),
            getString(R.string.privacy_policy_tk)
        )
        // Below API 24 only the flagless fromHtml exists; from 24 the legacy mode is passed
        // explicitly.
        val str: Spanned = if (Build.VERSION.SDK_INT >= 24) {
            HtmlApi24.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
        val text = SpannableStringBuilder(str)
        // Each replacement keeps the original span's start, end and flags. The URLSpan is then
        // removed so a tap reaches only the PolicyLinkSpan.
        text.getSpans(0, text.length, URLSpan::class.java).forEachIndexed { i, urlSpan ->
            text.setSpan(PolicyLinkSpan(this, i), text.getSpanStart(urlSpan), text.getSpanEnd(urlSpan),
                text.getSpanFlags(urlSpan))
            text.removeSpan(urlSpan)
        }
        // Without LinkMovementMethod the spans would show, but taps on them would not be handled.
        binding?.tvPolicy?.movementMethod = LinkMovementMethod.getInstance()
        binding?.tvPolicy?.text = text

        binding?.tvAgree?.setOnClickListener(ButtonClickListener(this, 0))
        binding?.tvExit?.setOnClickListener(ButtonClickListener(this, 1))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 1 comes from ButtonClickListener; the real state is re-read.
        if (requestCode != 1) return
        // On API 29+ granted is true outright. Below that it is true when no listed permission is
        // missing: one denied entry makes firstOrNull non-null and granted false.
        val granted = Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER.firstOrNull {
            ContextCompatLib.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        } == null
        if (granted) {
            setResult(RESULT_OK)
            finish()
        } else if (PermissionList.PERMISSIONS_ANDROID_Q_UNDER.any {
                !ActivityCompat.shouldShowRequestPermissionRationale(this, it)
            }) {
            // Denied for good: only the system settings can grant it now.
            val appName = SharedClient.config?.appName ?: getString(R.string.app_name)
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.need_storage_permission_desc, appName))
                .setNegativeButton(R.string.cancel, DialogClickListener(this, 0))
                .setPositiveButton(R.string.ok, DialogClickListener(this, 1))
                .show()
        } else {
            // Denied but still askable: the screen closes with no result set, which the caller
            // sees as RESULT_CANCELED.
            finish()
        }
    }
}
