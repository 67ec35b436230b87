package ad.parsett

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.embed.AppHooks
import app.soldedex.SoldeDex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import site.SiteServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsParseManagerTest {
    private val site = SiteServer().start()

    @After
    fun tearDown() = site.stop()

    @Test
    fun parsePostLinkDeliversItsItems() {
        val app = RuntimeEnvironment.getApplication()
        AppHooks.application = app
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )

        val url = "https://www.instagram.com/p/MULTI1/"
        InsParseManager.parse(url)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(url, SoldeDex.stateLiveData.value)
        val nodes = SoldeDex.cache[url]!!.data!!.nodes!!
        val media = "${site.base}/media/"
        assertEquals(listOf(media + "photo1.jpg" to "", media + "photo2.jpg" to media + "video1.mp4", media + "photo2.jpg" to ""),
            nodes.map { it.displayUrl to it.videoUrl })
        assertEquals(listOf(false, true, false), nodes.map { it.isVideo })
    }
}
