/*
 * Shows a storage permission and policy consent screen, with text built from string resources and
 * filled with the app name from shared config. onCreate binds an ItemViewModel and turns each link
 * in the HTML policy text into a PolicyLinkSpan numbered by its order. It routes the two buttons
 * to ButtonClickListener with indices 0 and 1, and counts down on the primary button's label for
 * about six seconds before enabling it. Permission results for request code 1 return RESULT_OK
 * when every pre-Q permission is granted, and pressing back returns RESULT_CANCELED.
 */
package selnevia.instagram.video.downloader.photo.ui.privacy

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseActivity
import compat.ContextCompatLib
import consent.ButtonClickListener
import consent.DialogClickListener
import consent.ItemViewModel
import consent.PolicyLinkSpan
import app.binding.AbstractViewModelBinding
import selnevia.instagram.video.downloader.photo.R
import java.util.Locale
import permissions.PermissionList
import app.shared.SharedClient
import text.HtmlApi24

class TRStoragePermissionActivity : BaseActivity() {
    var binding: AbstractViewModelBinding? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<AbstractViewModelBinding>(this,
            R.layout.activity_storage_permission_tr
        )
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(ViewModelProvider(this).get(ItemViewModel::class.java))

        // Both text views are filled only when the config and its app name are non-null; otherwise
        // they keep their layout text.
        SharedClient.config?.appName?.let {
            // The format joins the two strings with a newline. The digits are minimum widths, not
            // argument positions, so they only pad a string shorter than that width.
            binding?.tvTertiary?.setText(String.format(
                Locale.getDefault(), "%1s\n%2s",
                getString(R.string.need_storage_permission_desc, it),
                getString(R.string.modify_permission_authorization)
            ))

            binding?.tvQuinary?.setText(getString(R.string.welcome_to_app, "\n$it"))
        }

        // LinkMovementMethod lets the clickable spans set below receive taps.
        binding?.tvQuaternary?.movementMethod = LinkMovementMethod.getInstance()

        val source = getString(R.string.storage_policy_tk,
            getString(R.string.terms_of_use_tk),
            getString(R.string.privacy_policy_tk)
        )

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY needs API 24; older versions fall
        // back to the single-argument form.
        val str: Spanned = if (Build.VERSION.SDK_INT >= 24) {
            HtmlApi24.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }

        // Replace the plain URL spans with clickable spans that handle each link in the app
        val spannableStringBuilder = SpannableStringBuilder(str)
        // i numbers the links in the order getSpans returns them, so text with a terms link and a
        // privacy link gives indices 0 and 1.
        val urlSpans = spannableStringBuilder.getSpans(0, str.length, URLSpan::class.java)
        var i = 0
        for (urlSpan in urlSpans) {
            val start = spannableStringBuilder.getSpanStart(urlSpan)
            val end = spannableStringBuilder.getSpanEnd(urlSpan)
            val flags = spannableStringBuilder.getSpanFlags(urlSpan)

            // The new span keeps the original range and flags, so the tappable area matches the
            // link text. The URL itself goes away with the removed span.
            spannableStringBuilder.setSpan(PolicyLinkSpan(this, i), start, end, flags)
            spannableStringBuilder.removeSpan(urlSpan)

            i++
        }
        binding?.tvQuaternary?.text = spannableStringBuilder

        binding?.tvPrimary?.setOnClickListener(ButtonClickListener(this, 0))
        // firstOrNull returns the first permission that is not granted, so null means all are
        // granted. For example, on API 28 with one permission denied the flag is false, and on API
        // 29 and up it is always true.
        binding?.mViewModel?.permissionGranted?.setValue(
            Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER.firstOrNull {
                ContextCompatLib.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            } == null
        )

        binding?.tvSecondary?.setOnClickListener(ButtonClickListener(this, 1))

        // The timer runs 6 s with 1 s ticks, and a tick with 4300 ms left shows "(4)". A tick
        // under 1000 ms gives a count of 0 and calls onFinish at once, which clears the suffix and
        // enables the button.
        object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                binding?.tvPrimary?.setText(getString(R.string.continue_time, ""))
                binding?.tvPrimary?.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                val count = millisUntilFinished / 1000
                if (count > 0)
                    binding?.tvPrimary?.setText(getString(R.string.continue_time, "($count)"))
                else onFinish()
            }
        }.start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. Grant state is read again from the system rather than
        // from grantResults.
        if (requestCode == 1) {
            var allGranted = Build.VERSION.SDK_INT >= 29 || PermissionList.PERMISSIONS_ANDROID_Q_UNDER.firstOrNull {
                ContextCompatLib.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            } == null
            if (allGranted) {
                setResult(RESULT_OK)
                finish()
            } else if (PermissionList.PERMISSIONS_ANDROID_Q_UNDER.count {
                    !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        it
                    )
                } > 0) {
                // Falls back to "App" when no app name is configured.
                var name = SharedClient.config?.appName ?: "App"
                val tips = getString(R.string.need_storage_permission_desc, name)
                androidx.appcompat.app.AlertDialog.Builder(this).apply {
                    setMessage(tips)
                    // DialogClickListener gets index 0 for cancel and 1 for OK.
                    setNegativeButton(R.string.cancel, DialogClickListener(this@TRStoragePermissionActivity, 0))
                    setPositiveButton(R.string.ok,
                        DialogClickListener(
                            this@TRStoragePermissionActivity,
                            1
                        )
                    )
                    show()
                }
            } else {
                finish()
            }
        }
    }
}
