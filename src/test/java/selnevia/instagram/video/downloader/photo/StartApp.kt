package selnevia.instagram.video.downloader.photo

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp`): starts the app under Robolectric,
 * taps through the first-start screens (policy consent, guide) as a user would, and prints each
 * screen reached and the texts of the one the user sees last. The site is the local stand-in
 * (`stubs/site`). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        site.SiteServer().start()
        val walk = StartWalk(listOf(R.id.tvAgree, R.id.tvGotIt)).launch()
        println("screens: " + walk.screens.joinToString(" -> "))
        println("the user sees: " + walk.top.javaClass.name)
        walk.texts().forEach { println("  " + it) }
    }
}
