/*
 * Parses a shared post, reel, story or highlight link into InsPostData and records which route
 * produced it. parsePost runs the routes as a fallback chain: URL screening, then logged-in story
 * or media-info calls when embedding is enabled, then the no-login EmbedDetector with one timed
 * retry, then a server parser, and last a paced page request. Each step runs only while the result
 * so far is null or has a code other than 2000, the code every branch treats as success.
 * lastRequestTime is process-wide state that spaces out the final page requests. The other methods
 * fetch the explore grid, forward results to a listener and send detection events.
 */
package app.soldedex

import app.analytics.AnalyticsHolder
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.embed.AppHooks
import app.embed.BodyParser
import app.embed.EmbedDetector
import app.embed.InstagramPageParser
import app.instagram.AwaitInterruptedLog
import app.instagram.CookieLogger
import app.instagram.SectionalItemsParser
import app.instagram.StoriesRepository
import app.instagram.UserAgentLogger
import app.instagram.UserIdRequestCallback
import app.instagram2.InstagramQueries
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import logging.AppLogger
import lanrovan.model.InsPostData
import network.HttpRequests
import network.ParseResult
import network.SiteConfig
import okhttp3.Request
import runner.RequestRunner
import app.scrape.PostPageParser
import urls.UrlMatcher
import util.MiscTools
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Singleton object, so lastRequestTime and the two shared containers below are shared by every
 * caller in the process.
 */
object SoldeDex {

    /**
     * Holds the elapsedRealtime at which the latest paced page request was scheduled to run. It is
     * 0 until parsePost first reaches its final step, and parsePost both reads and advances it.
     */
    @JvmField
    var lastRequestTime: Long = 0
    @JvmField
    val cache: ConcurrentHashMap<String, ParseResult<InsPostData>> = ConcurrentHashMap<String, ParseResult<InsPostData>>()
    @JvmField
    val stateLiveData: MutableLiveData<String> = MutableLiveData<String>()

    fun isValidShortcode(encodedShortcode: String): Boolean {
        // length of the last path segment before the query string
        val length = try {
            // Also rejects a link with no "?" at all, or one whose "?" is the first character,
            // before any measuring happens.
            if (encodedShortcode.indexOf('?') <= 0) {
                return false
            }
            (encodedShortcode.subSequence(0, encodedShortcode.indexOf('?')).split("/"))
                .let { fragments ->
                    if (fragments.isNotEmpty()) fragments[fragments.size-1].let { if (it.isEmpty() && fragments.size > 1) fragments[fragments.size-2] else it }.length else 0 }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // An exception while splitting leaves the length at 0, so the check passes in that case.
        return length < 38
    }

    /**
     * Does nothing when no listener is given; otherwise it passes the key, the result and the
     * embed flag on unchanged.
     */
    fun notifyResult(key: String, value: ParseResult<InsPostData>, signal: ParseResultListener?, isEmbed: Boolean) {
        if (signal != null) {
            signal.onParsed(key, value, isEmbed)
        }
    }

    /**
     * Returns explore-grid posts only when offline and embed are both enabled, the caller passed
     * "link_download", and both a session id and a user agent are available. In every other case,
     * and whenever the runner's code is not 2000, it returns null.
     */
    fun fetchExploreGrid(site: String): ArrayList<InsPostData>? {
        val isEmbedEnabled = AppHooks.instance.enableEmbed()
        if (AppHooks.instance.enableOffline() && "link_download" == site && isEmbedEnabled) {
            val sessionId = AppHooks.instance.getSessionId()
            val ua = AppHooks.instance.getHttpUserAgent()
            if (sessionId != null && ua != null) {
                AppHooks.application?.let {
                    AppHooks.embedHandler?.invoke(it, "explore_parse_start", null)
                }
                AppLogger.debug(UserAgentLogger(ua))
                AppLogger.debug(CookieLogger(sessionId))
                // The session id is sent as the whole cookie header value, together with the
                // stored user agent.
                val request = Request.Builder()
                    .get()
                    .addHeader("cookie", sessionId)
                    .addHeader("user-agent", ua)
                    .addHeader("authority", "www.instagram.com")
                    .url("${SiteConfig.baseUrl}/api/v1/discover/web/explore_grid/?is_prefetch=false&omit_cover_media=false&module=explore_popular&use_sectional_payload=true&include_fixed_destinations=true")
                    .build()
                val parser = SectionalItemsParser
                val callerId = 1
                val runner = RequestRunner(callerId)
                val rm = runner.execute(request, parser)
                // On success, rm.data is cast to the list type without any check, so
                // SectionalItemsParser must produce an ArrayList of InsPostData.
                if (rm.code == 2000) {
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "explore_parse_success", null)
                    }
                    return rm.data as ArrayList<InsPostData>
                }
            }
        }
        return null
    }

    /**
     * Walks the fallback chain for one link and returns a ParseState. Its response is the last
     * result tried, which may be null, and its message is the label of the route that succeeded,
     * or "unspecified" when none did. The method blocks for up to 10 s on network latches and may
     * also sleep to pace requests, so it should not run on the main thread.
     */
    @Throws(PackageManager.NameNotFoundException::class, IOException::class, NoSuchAlgorithmException::class)
    fun parsePost(site: String, sessionId: String?, ua: String?): ParseState<InsPostData> {
        var result: ParseResult<InsPostData>? = null
        var usedParser = "unspecified"

        // Screens the URL first. Unsupported, help, home-page and audio links get codes 7701 to
        // 7704, and a Pickuki link is fetched with PostPageParser. These codes are not 2000, so
        // such links still go through the later no-login and page-request steps.
        result = if (!UrlMatcher.insUrlPattern.matcher(site).matches() && !UrlMatcher.isPickukiUrl(site)) {
            AnalyticsHolder.reportEvent("tech_not_supported_url_parse", Bundle().apply { putString("site", site) })
            ParseResult(url = site, code = 7701, message = "url is not supported:$site", data = null)
        } else if (site.contains("help.instagram.com")) {
            AnalyticsHolder.reportEvent("tech_help_url_parse", Bundle().apply { putString("site", site) })
            ParseResult(url = site, code = 7704, message = "home page url not supported: $site", data = null)
        } else if (UrlMatcher.isHomePageUrl(site)) {
            AnalyticsHolder.reportEvent("tech_home_page_url_parse", Bundle().apply { putString("site", site) })
            ParseResult(url = site, code = 7703, message = "home page url not supported: $site", data = null)
        } else if (UrlMatcher.audioPattern.matcher(site).matches()) {
            AnalyticsHolder.reportEvent("tech_audio_url_parse", Bundle().apply { putString("site", site) })
            ParseResult(url = site, code = 7702, message = "audio url not supported: $site", data = null)
        } else if (UrlMatcher.isPickukiUrl(site)) {
            AnalyticsHolder.reportEvent("tech_pickuki_url_parse", Bundle().apply { putString("site", site) })

            val request = HttpRequests.instance.buildRequest(site, null)
            val parser = PostPageParser
            val callerId = 1
            val runner = RequestRunner(callerId)
            runner.execute(request, parser)
        } else {
            null
        }


        // With embedding enabled, a story link or a reel or post link replaces whatever the
        // screening step produced.
        if (AppHooks.instance.enableEmbed()) {
            usedParser = "unspecified"
            if (UrlMatcher.isStoryUrl(site)) {
                AppHooks.application?.let {
                    AppHooks.embedHandler?.invoke(it, "story_new_parse_start", null)
                }
                // Produces a story result. A "/stories/user/id" path is resolved through a user
                // id, while any other story link is treated as a short link whose redirect may
                // name a highlight. Paths that fit neither case end in code 3001 "url is Illegal".
                result = run {
                    var url = site
                    val start = url.indexOf("/stories/")
                    if (start != -1) {
                        // Prefers "/?" so a trailing slash is not kept: "/stories/user/123/?x"
                        // yields "user/123", which is split into user name and story id. Without
                        // any "?" the cut runs to the end: "/stories/user/123/" yields
                        // "user/123/", split the same way.
                        val end = url.indexOf("/?").let { if (it != -1) it else url.indexOf("?") }.let { if (it != -1) it else url.length }
                        if (end != -1) {
                            url = url.substring(start + "/stories/".length, end)
                            AppLogger.debug(StoriesParseLog(url))

                            val params = url.split("/")

                            if (params.size > 1) {
                                val userName: String = params[0]
                                val storyId: String = params[1]

                                // ObjectRef boxes let the async callback write the user id back to
                                // this thread.
                                val userId = ObjectRef<String?>()
                                userId.element = AppHooks.instance.getUserLink(userName)
                                AppLogger.debug(StoriesParserLog(userName, storyId, userId))

                                // Looks up the user id in three places in order: getUserLink, then
                                // InstagramQueries.cache, and only then a network profile request.
                                if (userId.element == null) {
                                    val fetchedUserId = ObjectRef<String?>()
                                    var cachedUserId = InstagramQueries.cache[userName]
                                    fetchedUserId.element = cachedUserId

                                    if (cachedUserId == null) {
                                        // Waits at most 10 s for the callback. The boolean
                                        // returned by await is ignored, so on a timeout, or on an
                                        // exception caught below, whatever fetchedUserId holds at
                                        // that point is used, which may be null.
                                        val request = InstagramQueries.fetchUserProfile(userName, sessionId, ua)
                                        val latch = CountDownLatch(1)
                                        val call = HttpRequests.instance.client().newCall(request)
                                        call.enqueue(UserIdRequestCallback(latch, fetchedUserId, userName))
                                        try {
                                            latch.await(10L, TimeUnit.SECONDS)
                                        } catch (e: Exception) {
                                            AppLogger.debug(AwaitInterruptedLog)
                                        }
                                        cachedUserId = fetchedUserId.element
                                    }
                                    // Reached on every lookup path, so userId ends up as either
                                    // the cached value or the fetched one.
                                    userId.element = cachedUserId
                                }

                                val foundUserId = userId.element
                                if (foundUserId != null) {
                                    return@run StoriesRepository.fetchStoryInfo(site, foundUserId, storyId, null, sessionId, ua)
                                }
                                else {
                                    // An unresolved user id ends the story branch with code 3001
                                    // and never reaches StoriesRepository.
                                    return@run ParseResult<InsPostData>(url = site, code = 3001, message = "userId is null", data = null)
                                }
                            }
                        }
                    } else {
                        // Inserts a slash before the query, so "…/s/abc?x" becomes "…/s/abc/?x"; a
                        // link that already contains "/?" is left alone.
                        url = if (!url.contains("/?")) {
                            url.replace("?", "/?")
                        } else {
                            url
                        }
                        // Redirects are turned off so that the Location header of the first
                        // response can be read instead of followed. The header lookup sends the
                        // request, and disconnect runs even if that lookup throws.
                        val shortLink = URL(SiteConfig.resolve(url)).openConnection() as HttpURLConnection
                        shortLink.instanceFollowRedirects = false
                        shortLink.connectTimeout = 5000
                        val redirectUrl = try {
                            shortLink.getHeaderField("Location")
                        } finally {
                            shortLink.disconnect()
                        }
                        AppLogger.debug(RedirectUrlLog(redirectUrl))

                        AppHooks.application?.let {
                            AppHooks.embedHandler?.invoke(it, "story_new_s_parse_start", null)
                        }

                        // Takes the digits that follow "/highlights/" in the redirect target. For
                        // example, "…/highlights/123/" gives "123", which is then passed as
                        // "highlight:123".
                        if (redirectUrl != null) {
                            val pattern = Pattern.compile("(?<=/highlights/)(\\d*)(?=/?)")
                            val matcher = pattern.matcher(redirectUrl)
                            // The find() call decides this branch. When the redirect has no
                            // "/highlights/" part, a failure event is sent and control falls
                            // through to the 3001 result below.
                            if (matcher.find() && matcher.groupCount() > 0) {
                                val highlightId = matcher.group(0)
                                val parseResult = StoriesRepository.fetchStoryInfo(site, null, null, "highlight:$highlightId", sessionId, ua)
                                if (parseResult?.code != 2000) {
                                    AppHooks.application?.let {
                                        AppHooks.embedHandler?.invoke(it, "story_new_s_parse_failed", Bundle().apply { putString("type", "get failed"); putString("error_value", parseResult?.code.toString()); putString("site", parseResult?.url.toString());putString("from", parseResult?.message?.let { MiscTools.truncate(it, 30) }.toString()) })
                                    }
                                } else {
                                    AppHooks.application?.let {
                                        AppHooks.embedHandler?.invoke(it, "story_new_s_parse_success", null)
                                    }
                                }
                                return@run parseResult
                            } else {
                                AppHooks.application?.let {
                                    AppHooks.embedHandler?.invoke(it, "story_new_s_parse_failed", Bundle().apply { putString("type", "highlightId is null") })
                                }
                            }
                        } else {
                            AppHooks.application?.let {
                                AppHooks.embedHandler?.invoke(it, "story_new_s_parse_failed", Bundle().apply { putString("type", "redirectUrl is null") })
                            }
                        }
                    }
                    // Reached when there is no story path with a user and id, or when the short
                    // link yields no highlight.
                    ParseResult<InsPostData>(url = site, code = 3001, message = "url is Illegal", data = null)
                }
                // The story result counts as success only with code 2000. Any other code reports
                // parser error "2" and sends the code, the URL and a message cut by
                // MiscTools.truncate.
                if (result?.code == 2000) {
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "story_new_parse_success", null)
                    }
                    usedParser = "client_story"
                } else {
                    ErrorReporter.reportParserError("2")
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "story_new_parse_failed", Bundle().apply { putString("error_value", result?.code.toString()); putString("site", result?.url.toString());putString("from", result?.message?.let { MiscTools.truncate(it, 30) }.toString()) })
                    }
                }
            } else if(UrlMatcher.isReelUrl(site) || UrlMatcher.isPostUrl(site)){
                AppHooks.application?.let {
                    AppHooks.embedHandler?.invoke(it, "parse_login_reel_post_start", null)
                }
                // Inserts a slash before "?" so that the lookahead in the pattern below always
                // finds a "/" right after the shortcode.
                val path = if (!site.contains("/?")) {
                    site.replace("?", "/?")
                } else {
                    site
                }

                // The capture is greedy up to the last "/" that is followed by an optional "?".
                // For "…/reel/ABC/?x" the captured shortcode is "ABC".
                val pattern = Pattern.compile("(?<=/reel/|/p/|/tv/)(.*)(?=/\\??)")
                val matcher = pattern.matcher(path)
                val shortcode: String? = if (matcher.find() && matcher.groupCount() > 0) {
                    val group = matcher.group(0)
                    val media = LongRef()
                    AppLogger.debug(ShortCodeLog(group))

                    // Shortcodes of 38 or more characters are not decoded, which leads to the
                    // "mediaId is null" result.
                    if (group != null) {
                        if (group.length >= 38) {
                            null
                        } else {
                            // decode the shortcode's base-64 digits into the numeric media id
                            for (c in group) {
                                // Each character adds its position in the alphabet as one base-64
                                // digit. For "Bc": B is 1 and c is 28, so 1*64+28 = 92.
                                media.element = media.element * 64 + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".indexOf(c)
                            }
                            AppLogger.debug(MediaNumLog(media))
                            media.element.toString()
                        }
                    } else {
                        media.element.toString()
                    }
                } else {
                    null
                }

                shortcode?.run {
                    AppLogger.debug(ReelInfoRequestLog(shortcode, site))

                    val builder = Request.Builder()
                    builder.get()
                    // Without a session id no request is built, and the result becomes code 3001
                    // "cookie is null".
                    val mediaInfoRequest = if (sessionId == null) {
                        null
                    } else {
                        builder.addHeader("cookie", sessionId)
                        builder.addHeader("user-agent", ua ?: "")
                        builder.addHeader("x-ig-app-id", "IG_APP_ID_PLACEHOLDER")
                        builder.url("${SiteConfig.apiBaseUrl}/api/v1/media/$shortcode/info/")
                        builder.build()
                    }
                    val errorMsg = ObjectRef<String>()
                    errorMsg.element = ""

                    val parseResult: ParseResult<InsPostData>?

                    if (mediaInfoRequest != null) {
                        // ReelPostCallback fills callbackResult and errorMsg and counts down the
                        // latch. If the latch opens with no result, the code is 3000 and the
                        // message carries errorMsg.
                        val callbackResult = ObjectRef<ParseResult<InsPostData>?>()
                        val latch = CountDownLatch(1)
                        val call = HttpRequests.instance.client().newCall(mediaInfoRequest)
                        call.enqueue(ReelPostCallback(latch, callbackResult, site, errorMsg))
                        parseResult = try {
                            // Code 5553 means the 10 s wait ran out, while 3001 means the await
                            // threw.
                            if (latch.await(10L, TimeUnit.SECONDS)) {
                                callbackResult.element ?: ParseResult(url = site, code = 3000, message = "no data ${errorMsg.element}", data = null)
                            } else {
                                AppLogger.debug(ParseTimeoutLog)
                                ParseResult(url = site, code = 5553, message = "call function timeout", data = null)
                            }
                        } catch (e: Exception) {
                            AppLogger.debug(ParseInterruptLog)
                            ParseResult(url = site, code = 3001, message = "await interruption", data = null)
                        }
                    } else {
                        parseResult = ParseResult(url = site, code = 3001, message = "cookie is null", data = null)
                    }

                    // The lambda ends in an assignment, so the elvis block below runs only when
                    // the shortcode itself is null.
                    result = parseResult


                } ?: run {
                    // A null shortcode comes from either a failed pattern match or a group of 38
                    // or more characters.
                    result = ParseResult(url = site, code = 3000, message = "mediaId is null", data = null)
                    AppLogger.debug(MediaIdNullLog)
                }

                // A failure here reports parser error "3" and sends the same code, URL and
                // truncated-message fields as the story branch.
                if (result?.code == 2000) {
                    usedParser = "client_login_reel_post"
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "parse_login_reel_post_success", null)
                    }
                } else {
                    ErrorReporter.reportParserError("3")
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "parse_login_reel_post_failed", Bundle().apply { putString("error_value", result?.code.toString()); putString("site", result?.url.toString());putString("from", result?.message?.let { MiscTools.truncate(it, 30) }.toString()) })
                    }
                }
            }
        }


        AppLogger.debug { "SoldeDex:: parsePost: result: $result" }

        // Falls back to the no-login detector whenever the result is still null or not 2000. This
        // includes the URL-screening rejections.
        if (result == null || result.code != 2000) {
            val flag = SystemClock.elapsedRealtime()

            AppHooks.application?.let {
                AppHooks.embedHandler?.invoke(it, "parse_no_login_native", null)
            }
            val noLoginParser = EmbedDetector
            // The first detection is always made. Parser error "1" is reported whenever it does
            // not return code 2000.
            result = noLoginParser.detectEmbed(site)
            if(!(result != null && result?.code == 2000)){
                ErrorReporter.reportParserError("1")
            }

            if (result != null && result?.code == 2000) {
                usedParser = "client_no_login"
                AppHooks.application?.let {
                    AppHooks.embedHandler?.invoke(it, "parse_no_login_native_success", null)
                }
            } else if (result == null || AppHooks.instance.addParseCode().contains(result?.code)){
                if (SystemClock.elapsedRealtime() - flag < AppHooks.instance.getTimeoutSeconds() * 1000) {
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "parse_no_login_native_retry", null)
                    }
                    result = noLoginParser.detectEmbed(site)
                    if (result != null && result?.code == 2000) {
                        usedParser = "client_no_login_retry"
                        AppHooks.application?.let {
                            AppHooks.embedHandler?.invoke(it, "parse_no_login_native_retry_success", null)
                        }
                    }
                }
            }

        }


        // The server parser is tried only for a reel or post link, with logging enabled and a
        // shortcode that passes isValidShortcode. It replaces the result even when its own code is
        // not 2000.
        if (result == null || AppHooks.instance.addParseCode().contains(result?.code)) {
            if ((UrlMatcher.isReelUrl(site) || UrlMatcher.isPostUrl(site))
                && AppHooks.instance.isLoggingEnabled()
                && isValidShortcode(site)) {
                AppHooks.application?.let {
                    AppHooks.embedHandler?.invoke(it, "parse_no_login_server", null)
                }
                val serverResult = InsServerParser.callParseFunction(site, UrlMatcher.isReelUrl(site), 15L, 1234, "parserInstaServer")
                result = serverResult
                if(serverResult.code == 2000){
                    usedParser = "server_no_login"
                    AppHooks.application?.let {
                        AppHooks.embedHandler?.invoke(it, "parse_no_login_success", null)
                    }
                }
            }
        }


        // The last route is a direct page request. It runs only while no earlier step has produced
        // code 2000, so usedParser is still "unspecified" when this point is reached.
        if (result == null || result.code != 2000) {
            // spaces out page requests by a random delay within the configured "min,max" range
            val time = SystemClock.elapsedRealtime()
            // The first paced request runs at once and only records the current time.
            if (lastRequestTime == 0L) {
                lastRequestTime = time
            } else {
                val min = IntRef()
                min.element = 1500
                val mix = IntRef()
                mix.element = 3000
                try {
                    AppHooks.instance.getLocale().split(",").let {
                        if (it.size == 2) {
                            min.element =
                                it.get(0).toInt()
                            mix.element = it[1].toInt()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppLogger.debug(WaitTimeLog(min, mix))
                // Picks a delay in [min, mix). The defaults are 1500 and 3000 ms; getLocale is
                // read as a "min,max" pair, and a value that is not a number keeps the defaults.
                val waitTime = (Math.random() * (mix.element - min.element) + min.element).toLong().apply { AppLogger.debug(WaitOneTimeLog(this)) }
                // Schedules the request after the previous scheduled time. For example, with
                // lastRequestTime 10000, now 10500 and a 2000 ms wait, the target is 12000, so the
                // thread sleeps 1500 ms. If the target is already in the past, the request runs
                // now.
                val targetTime = lastRequestTime + waitTime
                if (targetTime < time) {
                    lastRequestTime = time
                } else {
                    lastRequestTime = targetTime
                }
            }
            // A sleep that is interrupted is only printed, so the request is still sent early.
            val sleepTime = lastRequestTime - time
            AppLogger.debug { "SoldeDex:: parsePost: sleepTime: $sleepTime" }
            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AppLogger.debug { "SoldeDex:: parsePost: sleep End" }

            val request = HttpRequests.instance.buildRequest(site, sessionId, userAgent = ua)
            val callerId = 1
            val runner = RequestRunner(callerId)
            val parser = InstagramPageParser(site, sessionId, ua)
            // InstagramPageParser receives the session and user agent that were also used to build
            // the request.
            var threadResult: ParseResult<InsPostData> = runner.execute(request, parser)

            // A 404 on a /reel/ page triggers one retry of the same path with "/reel/" replaced by
            // "/p/", parsed by BodyParser.
            if (UrlMatcher.isReelUrl(site) && site.contains("/reel/") && threadResult.code == 404) {
                AnalyticsHolder.appContext?.let {
                    AnalyticsHolder.logger?.setUserProperty(it, "tech_reel_404_detect")
                }
                // The retry request is built without the user-agent argument, and its result
                // replaces threadResult whatever its code.
                threadResult = runner.execute(HttpRequests.instance.buildRequest(site.replace("/reel/", "/p/"), sessionId), BodyParser(site))
                if(threadResult.code == 2000){
                    AnalyticsHolder.appContext?.let { context ->
                        AnalyticsHolder.logger?.setUserProperty(context, "tech_reel_404_success")
                    }
                }else{
                    AnalyticsHolder.reportEvent("tech_reel_404_fail", Bundle().apply { putString("site", site) })
                }
            }
            if (threadResult.code == 2000) {
                usedParser = "client_login"
            }
            result = threadResult
        }

        // The result is wrapped whether it succeeded or not; callers tell success from the
        // response code and the route from message.
        val data = ParseState<InsPostData>()
        data.response = result
        data.message = usedParser
        return data
    }

    /**
     * Sends detection analytics only when from is "link_download" or "browser"; any other value,
     * including null, sends nothing.
     */
    fun reportDetect(
        context: Context?,
        site: String,
        result: Boolean,
        message: String,
        type: String?,
        link: String,
        from: String?
    ) {
        // circleResult carries site, link, source, species and any non-empty cause, while
        // ruleResult carries only species. Both get the type only when detection succeeded.
        if (from == "link_download" || from == "browser") {
            val circleResult = Bundle().apply {
                putString("site", site)
                putString("link", link)
                putString("from", from)
                putString( "species", UrlMatcher.species(site))
                if (message.isNotEmpty()) {
                    putString("real_cause", message)
                }
            if (result) putString("type", type)
            }
            val ruleResult = Bundle().apply {
                putString("species", UrlMatcher.species(site))
                if (result) putString("type", type)
            }
            // With a null context the bundles are built but nothing is sent. Otherwise the trigger
            // event always goes first, followed by exactly one success or fail event.
            context?.let {
                AppHooks.embedHandler?.invoke(it, "ins_detect_trigger", ruleResult)
            }
            context?.let {
                val tag = AppHooks.embedHandler
                if (result) {
                    tag?.invoke(it, "ins_detect_success", circleResult)
                } else {
                    tag?.invoke(it, "ins_detect_fail", circleResult)
                }
            }
        }
    }
}
