/*
 * Chooses a Play Store app for a URL that matches one of three site patterns and shows a dialog
 * offering to open it. It returns true only when the dialog was shown, so a false result means no
 * pattern matched.
 */
package app.link.detect

import android.app.AlertDialog
import android.content.Context
import android.util.Patterns
import selnevia.instagram.video.downloader.photo.R
import app.util.CapacityUtils
import java.util.regex.Pattern

object DownloadPromptDialog {

    @JvmStatic
    fun showDownloadPrompt(context: Context, url: String): Boolean {
        var pkg: String? = null
        val site: String
        // Branches are tried in order and the first match wins; the third branch also requires the
        // URL to pass Patterns.WEB_URL.
        when {
            Pattern.matches("https?://.*facebook\\.com/.*", url)
                    || Pattern.matches("https?://.*fb\\..*/.*", url) -> {
                pkg = "facebook.video.downloader.savefrom.fb"
                site = "Facebook"
            }
            Pattern.matches("^http(s|):\\/\\/.*tiktok\\.com.*\\/.*$", url)
                    && Patterns.WEB_URL.matcher(url).matches() -> {
                pkg = "tiktok.video.downloader.nowatermark.tiktokdownload"
                site = "Tiktok"
            }
            Pattern.matches("https?://.*twitter\\.com/.*", url) -> {
                pkg = "twittervideodownloader.twitter.videoindir.savegif.twdown"
                site = "Twitter"
            }
            else -> {
                site = ""
            }
        }
        // 没有成功的，就推荐其它网站的下载软件
        if (pkg.isNullOrEmpty()) {
            return false
        }
        // The doubled percent sign yields a literal one, so the referrer becomes
        // utm_source%3Dins1link, an encoded "=" inside the query value.
        val url = String.format(
            "https://play.google.com/store/apps/details?id=%s&referrer=utm_source%%3D%s",
            pkg,
            "ins1link"
        )
        // The matched site label is inserted into the string resource as its format argument.
        val msg = context.getString(R.string.download_the_link, site)
        val dialog = AlertDialog.Builder(context)
            .setMessage(msg)
            .setNegativeButton(R.string.cancel, CancelButtonListener)
            .setPositiveButton(R.string.ok, PlayStoreClickListener(context, pkg, url))
            .create()
        dialog.setOnShowListener(DialogShowListener(dialog, context))
        CapacityUtils.showDialog(dialog)
        return true
    }

}
