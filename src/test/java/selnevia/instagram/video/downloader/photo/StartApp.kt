package selnevia.instagram.video.downloader.photo

import app.browser3.HomePage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): starts the app under Robolectric,
 * taps through the first-start screens (policy consent, guide) as a user would, and prints each
 * screen reached and the texts of the one the user sees last. The site is the local stand-in
 * (`stubs/site`); with `-Dpaste=LINK` the link is then pasted on the home page and the records it
 * left are printed. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        site.SiteServer().start()
        val page = HomePage()
        val walk = page.walk
        println("screens: " + walk.screens.joinToString(" -> "))
        println("the user sees: " + walk.top.javaClass.name)
        walk.texts().forEach { println("  " + it) }
        // -Dpaste=LINK: the link is pasted on the home page, and what it gave is printed
        val link = System.getProperty("paste") ?: return
        page.paste(link)
        runCatching { page.until("the end of the download") { page.db.mediaInfoDao().getAll().any { it.endCause != null } } }
        println("pasted $link; dialog: " + ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.javaClass?.name +
            "; message: " + ShadowToast.getTextOfLatestToast())
        page.db.mediaInfoDao().getAll().forEach { println("  media_info: ${it.sourceUrl} by ${it.username}, end ${it.endCause}") }
        page.db.linkInfoDao().findBySourceUrl(link).forEach { println("  link_info: ${it.url} -> ${it.localUri}, end ${it.endCause}") }
    }
}
