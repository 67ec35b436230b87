package network

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Builds the requests for the media site and holds the app's one OkHttp client.
 */
object HttpRequests {

    /** Lets callers write HttpRequests.instance.x as well as HttpRequests.x. */
    @JvmStatic
    val instance: HttpRequests
        get() = this

    /** The one OkHttp client of the app; requests for the site's hosts go where SiteConfig says. */
    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = SiteConfig.resolve(request.url.toString())
                chain.proceed(if (url == request.url.toString()) request else request.newBuilder().url(url).build())
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    fun client(): OkHttpClient = client

    fun okHttpClient(): OkHttpClient = client

    /**
     * A GET request for url with the session cookie and user agent when given, plus extra headers.
     */
    @JvmStatic
    @JvmOverloads
    fun buildRequest(
        url: String,
        cookie: String?,
        headers: Map<String, String>? = null,
        userAgent: String? = null
    ): Request {
        val builder = Request.Builder().get().url(SiteConfig.resolve(url))
        if (!cookie.isNullOrEmpty()) builder.addHeader("cookie", cookie)
        if (!userAgent.isNullOrEmpty()) builder.addHeader("user-agent", userAgent)
        headers?.forEach { (name, value) -> builder.addHeader(name, value) }
        return builder.build()
    }

    @JvmStatic
    @JvmOverloads
    fun createRequest(url: String, cookie: String?, headers: Map<String, String>? = null, userAgent: String? = null): Request =
        buildRequest(url, cookie, headers, userAgent)

    @JvmStatic
    @JvmOverloads
    fun get(url: String, cookie: String?, headers: Map<String, String>? = null, userAgent: String? = null): Request =
        buildRequest(url, cookie, headers, userAgent)

    /** Runs the request on the calling thread; the caller closes the response. */
    @JvmStatic
    @JvmOverloads
    fun request(url: String, cookie: String?, headers: Map<String, String>? = null, userAgent: String? = null): Response =
        client.newCall(buildRequest(url, cookie, headers, userAgent)).execute()
}
