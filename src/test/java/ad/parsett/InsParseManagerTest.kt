package ad.parsett

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.embed.AppHooks
import app.soldedex.SoldeDex
import network.SiteConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsParseManagerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun parsePostLinkDeliversItsPhotoAndVideo() {
        val photo = server.url("/1.jpg").toString()
        val video = server.url("/2.mp4").toString()
        // The embed page as EmbedParser reads it: ServerJS payload, PolarisEmbedSimple, contextJSON.
        val media = mapOf(
            "owner" to mapOf("username" to "someone"),
            "edge_sidecar_to_children" to mapOf("edges" to listOf(
                mapOf("node" to mapOf("is_video" to false, "display_url" to photo)),
                mapOf("node" to mapOf("is_video" to true, "display_url" to photo, "video_url" to video))
            ))
        )
        val contextJson = JSONObject(mapOf("context" to mapOf("media" to media))).toString()
        val payload = JSONObject(mapOf("require" to listOf(
            listOf("PolarisEmbedSimple", "init", null, listOf(mapOf("contextJSON" to contextJson)))
        )))
        server.enqueue(MockResponse().setBody("<script>(new ServerJS());s.handle($payload);requireLazy()</script>"))
        SiteConfig.baseUrl = server.url("/").toString().trimEnd('/')
        val app = RuntimeEnvironment.getApplication()
        AppHooks.application = app
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )

        val url = "https://www.instagram.com/p/ABC123/"
        InsParseManager.parse(url)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(url, SoldeDex.stateLiveData.value)
        val nodes = SoldeDex.cache[url]!!.data!!.nodes!!
        assertEquals(listOf(photo to "", photo to video), nodes.map { it.displayUrl to it.videoUrl })
        assertEquals(listOf(false, true), nodes.map { it.isVideo })
        assertEquals("/p/ABC123/embed/captioned/?", server.takeRequest().path)
    }
}
