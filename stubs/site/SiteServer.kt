// Stands in for the media site (its web pages, its API hosts and its media CDN), which can't be
// reached from here: a small HTTP server on 127.0.0.1 that serves the posts of a data folder
// (stubs/site/data: posts.json and media/) in the forms the app's parsers read. start() points
// network.SiteConfig.baseUrl at it, and the app's OkHttp client then sends the site's requests here.
// Endpoints are a route table: more are added with route() (or in the init block below).
package site

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import network.SiteConfig
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class SiteServer(val dir: File = File("stubs/site/data")) {

    /** One request and the groups its route's pattern matched in the path. */
    class Call(val exchange: HttpExchange, val match: MatchResult) {
        val method: String get() = exchange.requestMethod
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    }

    class Reply(
        val code: Int,
        val body: ByteArray = ByteArray(0),
        val type: String = "text/html; charset=utf-8",
        val headers: Map<String, String> = emptyMap()
    )

    private val routes = ArrayList<Pair<Regex, (Call) -> Reply>>()

    /** The paths asked for, in order. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    private var server: HttpServer? = null

    /** While set, each request waits until it opens (a test holds the site's answers with it). */
    @Volatile var gate: java.util.concurrent.CountDownLatch? = null

    /** The server's address, e.g. "http://127.0.0.1:41234", once started. */
    var base: String = ""
        private set

    /**
     * Answers requests whose path matches [path] (a regex over the whole path) with [handler]; a
     * route added later is tried first. A handler that sends its answer itself (a test sending a
     * body in parts, through [Call.exchange]) returns any Reply: it is not sent again.
     */
    fun route(path: String, handler: (Call) -> Reply): SiteServer = apply { routes.add(0, Regex(path) to handler) }

    init {
        // the embed page: the ServerJS payload with PolarisEmbedSimple's contextJSON (EmbedParser);
        // a private post's embed shows no media
        route("/(p|reel|tv)/([^/]+)/embed/captioned/?") { call ->
            val media = post(call.match.groupValues[2]) ?: return@route Reply(404)
            if (media.optBoolean("private")) return@route html("<div class=\"Embed\">This account is private</div>")
            val context = JSONObject().put("context", JSONObject().put("media", media)).toString()
            val payload = "{\"require\":[[\"PolarisEmbedSimple\",\"init\",null,[" +
                JSONObject().put("contextJSON", context) + "]]]}"
            html("<script>(new ServerJS());s.handle($payload);requireLazy()</script>")
        }
        // the post page: window._sharedData with PostPage's shortcode_media (PostPageParser); a
        // private post's page carries only the private profile
        route("/(p|reel|tv)/([^/]+)/?") { call ->
            val media = post(call.match.groupValues[2]) ?: return@route Reply(404)
            val entry = JSONObject(if (media.optBoolean("private")) {
                mapOf("ProfilePage" to listOf(mapOf("graphql" to mapOf("user" to
                    mapOf("is_private" to true, "username" to media.optJSONObject("owner")?.optString("username"))))))
            } else {
                mapOf("PostPage" to listOf(mapOf("graphql" to mapOf("shortcode_media" to media))))
            })
            html("<script type=\"text/javascript\">window._sharedData = ${JSONObject().put("entry_data", entry)};\n</script>")
        }
        // the media CDN: the files of data/media, with byte ranges as the downloader asks for them
        route("/media/([^/]+)") { call ->
            val file = File(dir, "media/" + call.match.groupValues[1])
            if (!file.isFile) return@route Reply(404)
            val type = if (file.name.endsWith(".mp4")) "video/mp4" else "image/jpeg"
            val bytes = file.readBytes()
            val range = call.header("Range")?.removePrefix("bytes=")?.split('-')
                ?: return@route Reply(200, bytes, type)
            val from = range[0].toInt()
            val to = range.getOrNull(1)?.toIntOrNull() ?: (bytes.size - 1)
            Reply(206, bytes.copyOfRange(from, to + 1), type, mapOf("Content-Range" to "bytes $from-$to/${bytes.size}"))
        }
        // the user-feed screens' pages (FeedRoutes.kt)
        feedRoutes()
    }

    /** The posts of data/posts.json by shortcode, their "{site}" addresses set to this server. */
    fun posts() = JSONObject(File(dir, "posts.json").readText().replace("{site}", base))

    /** The post with this shortcode from data/posts.json. */
    fun post(shortcode: String): JSONObject? = posts().optJSONObject(shortcode)

    private fun html(body: String) = Reply(200, "<!DOCTYPE html><html><body>$body</body></html>".toByteArray())

    /** Starts on a free port of 127.0.0.1 and points SiteConfig.baseUrl here. */
    fun start(): SiteServer = apply {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "site-server").apply { isDaemon = true } }
        http.start()
        server = http
        base = "http://127.0.0.1:${http.address.port}"
        SiteConfig.baseUrl = base
    }

    fun stop() {
        server?.stop(0)
        server = null
        SiteConfig.baseUrl = SiteConfig.DEFAULT_BASE_URL
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        gate?.await()
        val reply = try {
            routes.firstNotNullOfOrNull { (pattern, handler) -> pattern.matchEntire(path)?.let { handler(Call(exchange, it)) } }
                ?: Reply(404)
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500)
        }
        if (exchange.responseCode != -1) return
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.add("Content-Type", reply.type)
        if (exchange.requestMethod == "HEAD" || reply.body.isEmpty()) {
            exchange.responseHeaders.add("Content-Length", reply.body.size.toString())
            exchange.sendResponseHeaders(reply.code, -1)
        } else {
            exchange.sendResponseHeaders(reply.code, reply.body.size.toLong())
            exchange.responseBody.write(reply.body)
        }
    }
}
