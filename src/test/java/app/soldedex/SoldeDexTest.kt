package app.soldedex

import network.SiteConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoldeDexTest {
    @Test
    fun missingPostGivesTheHttpStatus() {
        MockWebServer().use { server ->
            // the embed page and then the post page both answer 404
            repeat(2) { server.enqueue(MockResponse().setResponseCode(404)) }
            SiteConfig.baseUrl = server.url("/").toString().trimEnd('/')

            val state = SoldeDex.parsePost("https://www.instagram.com/p/GONE1/", null, null)

            assertEquals(404, state.response!!.code)
            assertEquals(2, server.requestCount)
        }
    }
}
