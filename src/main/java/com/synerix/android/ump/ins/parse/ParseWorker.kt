/*
 * Runs as a background WorkManager job that turns a post URL from its input data into a
 * ParseResult and reports it through the shared static listener. doWork checks these sources in
 * order: a host-supplied URL map, the SoldeDex cache, MediaCache, and then a client-side
 * parsePost. parsePost may fall back to InsServerParser and then to a signed callable HTTPS
 * function, depending on AppHooks settings. The cache entry for a URL also acts as a guard: code
 * 1000 is written before a fresh parse starts, and any later job that sees it returns early.
 * Progress and outcomes go to AppHooks.embedHandler as named events, and stateLiveData is posted
 * when a fresh parse starts and again when it ends.
 */
package com.synerix.android.ump.ins.parse

import android.content.Context
import android.os.Bundle
import androidx.work.Worker
import androidx.work.WorkerParameters
import callresult.CallContinuations
import app.device.DeviceInfo
import app.embed.AppHooks
import network.ParseResult
import app.soldedex.SoldeDex
import app.soldedex.InsServerParser
import app.soldedex.ParseResultListener
import app.soldedex.ParseState
import soldedex.ServerProxy
import app.instagram.MediaCache
import lanrovan.model.InsPostBasicInfo
import lanrovan.model.InsPostData
import lanrovan.model.InsPostDataNode
import logging.AppLogger
import signing.DateFormatter
import signing.HmacSigner
import urls.UrlMatcher
import util.ArrayUtils
import java.math.BigInteger
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * doWork returns Result.success() whenever it finishes normally, including after a failed parse.
 * An exception raised while parsing is rethrown out of doWork after the URL's cache entry has been
 * reset.
 */
class ParseWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        /**
         * Shared by all ParseWorker instances, so one listener receives onSuccess, onStart and
         * onFailed for every URL. When it is null, the listener calls are skipped, but results are
         * still cached.
         */
        @JvmField
        var listener: ParseResultListener? = null
    }

    var appContext: Context = context

    /**
     * Overwritten from the "is_auto_download" input at the start of each doWork, so the true
     * default only matters before the first job runs.
     */
    var autoDownload = true

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun doWork(): Result {
        // With no "from_url" in the input, nothing is done and the job still succeeds.
        val url = inputData.getString("from_url")
        val notificationEnable = inputData.getBoolean("notification_enable", false)
        autoDownload = inputData.getBoolean("is_auto_download", true)
        val fromTag = inputData.getString("from_tag")
        // A URL that matches neither insUrlPattern nor the short-URL check is skipped entirely.
        if (url != null && (UrlMatcher.insUrlPattern.matcher(url).matches() || UrlMatcher.isShortUrl(url))) {
            if (notificationEnable) {
                // Called before any parsing happens, so it does not mean the parse succeeded.
                listener?.onSuccess(url)
            }
            // Inside this block, cache, notifyResult, parsePost, stateLiveData and reportDetect
            // resolve against SoldeDex. return@apply ends the work for this URL and falls through
            // to Result.success().
            SoldeDex.apply {
                // Taken once, so the whole job reports to the same listener and auto-download
                // setting even if the shared values change while it runs.
                val itemListener = listener
                val itemAutoDownload = autoDownload
                // Host-supplied map from URL to a display URL. A null map is treated as empty, so
                // normal parsing follows.
                val testMap = (AppHooks.instance.addAdditionHeaders() ?: emptyMap())
                if (testMap.containsKey(url)) {
                    val parseResult = cache[url]
                    // A cached success for a mapped URL is reused. Otherwise a result is built
                    // from the map value.
                    if (parseResult != null && parseResult.code == 2000) {
                        notifyResult(
                            url,
                            parseResult,
                            itemListener,
                            itemAutoDownload
                        )
                        return@apply
                    }
                    // Builds one non-video node whose display URL is the map value, copied into
                    // basicInfo as well. For example, the entry "u" to "d" yields one node with
                    // displayUrl "d" and a result of code 2000 with message "success".
                    val testData = InsPostData()
                    val nodes = ArrayList<InsPostDataNode>()
                    val node = InsPostDataNode()
                    node.isVideo = false
                    node.videoUrl = ""
                    node.displayUrl = testMap[url]
                    nodes.add(node)
                    testData.nodes = nodes
                    val basicInfo = InsPostBasicInfo()
                    basicInfo.displayUrl = testMap[url]
                    testData.basicInfo = basicInfo
                    val testParseResult = ParseResult(
                        url,
                        2000,
                        "success",
                        testData
                    )
                    // Cached before notifying, so a repeat job for the same URL takes the reuse
                    // branch above.
                    cache[url] = testParseResult
                    notifyResult(
                        url,
                        testParseResult,
                        itemListener,
                        itemAutoDownload
                    )
                    return@apply
                }
                run {
                    val parseResult = cache[url]
                    // Code 1000 is written below before parsing starts. Seeing it means a parse
                    // for this URL has begun and has not stored its outcome yet, so this job does
                    // nothing.
                    if (parseResult?.code == 1000) {
                        return@apply
                    }
                    // Only a cached 2000 is reused. Any other stored code, such as 3000 or a 99xx
                    // code, falls through, and the URL is parsed again.
                    if (parseResult != null && parseResult.code == 2000) {
                        notifyResult(
                            url,
                            parseResult,
                            itemListener,
                            itemAutoDownload
                        )
                        return@apply
                    }
                    // Guard entry for the slow work below. The catch at the end replaces it on an
                    // exception; without that, every later job would return early at the 1000
                    // check.
                    cache[url] = ParseResult(
                        url,
                        1000,
                        "",
                        null
                    )
                    // First post, marking that parsing has started. The second post at the end
                    // follows once the final result is cached.
                    stateLiveData.postValue(url)
                    // The whole parse is wrapped so that any exception resets the cache entry to
                    // 3000 before being rethrown.
                    val parseState = try {
                    // Uses nodes already held in MediaCache instead of a network parse.
                    if (MediaCache.isCached(url)) {
                        ParseState<InsPostData>().apply {
                            val mediaByUrl = MediaCache.mediaByUrl
                            val mediaListByUrl = MediaCache.mediaListByUrl
                            // The single-node map is checked before the list map. A URL in neither
                            // gives code 3000 with no data.
                            response = if (mediaByUrl[url] != null) {
                                val node = mediaByUrl[url]
                                if (node == null) {
                                    ParseResult(
                                        url,
                                        3000,
                                        "",
                                        null
                                    )
                                } else {
                                    val data = InsPostData()
                                    // The single node is wrapped in a list, and its owner and
                                    // display URL fill userProfile and basicInfo.
                                    data.nodes = ArrayUtils.toList(node)
                                    data.userProfile = node.owner
                                    val basicInfo = InsPostBasicInfo()
                                    basicInfo.displayUrl = node.displayUrl
                                    data.basicInfo = basicInfo
                                    ParseResult(
                                        url,
                                        2000,
                                        "",
                                        data
                                    )
                                }
                            } else if (mediaListByUrl[url] != null) {
                                val list = mediaListByUrl[url]
                                if (list == null) {
                                    ParseResult(url, 3000, "", null)
                                } else {
                                    val data = InsPostData()
                                    data.nodes = list
                                    // The first element supplies the profile and display URL. An
                                    // empty list leaves both null but still yields code 2000.
                                    data.userProfile = list.getOrNull(0)?.owner
                                    val basicInfo = InsPostBasicInfo()
                                    basicInfo.displayUrl = list.getOrNull(0)?.displayUrl
                                    data.basicInfo = basicInfo
                                    ParseResult(
                                        url,
                                        2000,
                                        "",
                                        data
                                    )
                                }
                            } else {
                                ParseResult(
                                    url,
                                    3000,
                                    "",
                                    null
                                )
                            }
                            // This message reaches reportDetect as the parse-state message.
                            message = "unspecified"
                        }
                    } else {
                        // A session id is passed to parsePost only when embedding is enabled;
                        // otherwise null is passed.
                        val sessionId =
                            if (AppHooks.instance.enableEmbed())
                                AppHooks.instance.getSessionId()
                            else
                                null
                        val xHeaders = AppHooks.instance.getHttpUserAgent()
                        val testParseState = parsePost(
                            url,
                            sessionId,
                            xHeaders
                        )
                        var parseResult = testParseState.response!!
                        var message = testParseState.message
                        val clientApplication = AppHooks.application!!
                        // Every client parse is reported with its code under "error_value",
                        // successes included.
                        AppHooks.embedHandler?.invoke(
                            clientApplication,
                            "tech_client_parse",
                            Bundle().also {
                                it.putString("site", url)
                                it.putString("error_value", parseResult.code.toString())
                            }
                        )
                        // First fallback, only for a non-2000 result with retryEnable on and a
                        // reel or post URL.
                        if (parseResult.code != 2000 &&
                            AppHooks.instance.retryEnable() &&
                            (UrlMatcher.isReelUrl(url) || UrlMatcher.isPostUrl(url))
                        ) {
                            AppLogger.log { "client parse failed: ${parseResult.code}" }
                            // Runs only if the client code is in addParseCode's list. The server
                            // result then replaces the client result whatever its code.
                            if (AppHooks.instance.addParseCode().contains(parseResult.code)) {
                                parseResult = InsServerParser.callParseFunction(
                                    url,
                                    UrlMatcher.isReelUrl(url),
                                    15L,
                                    parseResult.code,
                                    "parserInstaReels"
                                )
                                // The message changes only on success; otherwise the client
                                // message is kept.
                                if (parseResult.code == 2000) {
                                    message = "server_reptile"
                                }
                                val reelApplication = AppHooks.application!!
                                // Reports the server parse code, whether it succeeded or not.
                                AppHooks.embedHandler?.invoke(
                                    reelApplication,
                                    "tech_server_parse_reel",
                                    Bundle().also {
                                        it.putString("site", url)
                                        it.putString(
                                            "error_value",
                                            parseResult.code.toString()
                                        )
                                    }
                                )
                            }
                        }
                        // This value is used below only as the callable function's name. Null or
                        // empty disables the proxy.
                        val callName = AppHooks.instance.getCookie()
                        AppLogger.log { "call function: $callName" }
                        // The proxy runs only when a function name is configured. It then runs
                        // for every eligible URL when caching is enabled, even after a client
                        // success, replacing that result. Otherwise it runs only when the client
                        // parse failed. Only reel or post URLs with a valid shortcode qualify.
                        if ((AppHooks.instance.enableCache() || parseResult.code != 2000) &&
                            !callName.isNullOrEmpty() &&
                            (UrlMatcher.isReelUrl(url) || UrlMatcher.isPostUrl(url)) &&
                            SoldeDex.isValidShortcode(url)
                        ) {
                            // 服务器去生成
                            val startApplication = AppHooks.application!!
                            AppHooks.embedHandler?.invoke(startApplication, "server_proxy_start", null)
                            // Captured before the proxy runs, so the request carries the code that
                            // led to it, or 2000 when enableCache forced the call.
                            val errorCode = parseResult.code
                            val functionName = callName!!
                            AppLogger.log { "server proxy start: $url" }
                            // The latch blocks this worker thread until the asynchronous call
                            // completes. responseData is written in the callback and read only
                            // after await returns.
                            val latch = CountDownLatch(1)
                            var responseData: InsPostData? = null
                            val currentTimeMillis = System.currentTimeMillis()
                            val tokenSalt = AppHooks.instance.getTokenSalt()
                            val projectId = AppHooks.instance.getProjectId()
                            val accessValue = AppHooks.instance.getAccessValue()
                            val secretValue = AppHooks.instance.getSecretValue()
                            // All four credentials must be present. If any is missing, the result
                            // is code 9904 and no request is made.
                            val proxyResult: ParseResult<InsPostData> =
                                if (tokenSalt.isNotEmpty() &&
                                    !projectId.isNullOrEmpty() &&
                                    !accessValue.isNullOrEmpty() &&
                                    !secretValue.isNullOrEmpty()
                                ) {
                                    // The token is the MD5 hex of URL, timestamp and salt.
                                    // BigInteger drops leading zero digits, so a digest starting
                                    // with byte 0x0a would print 31 characters; padStart restores
                                    // the 32nd.
                                    val md = MessageDigest.getInstance("MD5")
                                    val token = BigInteger(
                                        1,
                                        md.digest("$url$currentTimeMillis$tokenSalt".toByteArray(Charsets.UTF_8))
                                    ).toString(16).padStart(32, '0')
                                    // Sent as the callable's data and also serialized into the
                                    // signed body. "ts" is the same millisecond value used in the
                                    // token.
                                    val requestData = hashMapOf(
                                        "link" to url,
                                        "ts" to currentTimeMillis,
                                        "token" to token,
                                        "errCode" to errorCode,
                                        "country" to DeviceInfo.getSimCountry(AppHooks.application),
                                        "versionCode" to DeviceInfo.getVersionCode(AppHooks.application)
                                    )
                                    val date = Date(currentTimeMillis)
                                    // requestDate and signDate format the same Date with the same
                                    // pattern, so the date in the query string equals the one that
                                    // was signed.
                                    val requestDate = DateFormatter.format("yyyyMMdd'T'HHmmss'Z'", date)
                                    // A %1s width of 1 never truncates. For example, project "p1"
                                    // gives host "us-central1-p1.cloudfunctions.net", which is the
                                    // same host the function URL points to.
                                    val host = "%1s-%2s.cloudfunctions.net".format("us-central1", projectId)
                                    val functionUrl = "https://%1s-%2s.cloudfunctions.net/%3s"
                                        .format("us-central1", projectId, functionName)
                                    val path = "/$functionName"
                                    if (!path.startsWith("/")) {
                                        throw RuntimeException("invalid path")
                                    }
                                    if (host.startsWith("http") || host.startsWith("https")) {
                                        throw RuntimeException("invalid host")
                                    }
                                    val signDate = DateFormatter.format("yyyyMMdd'T'HHmmss'Z'", date)
                                    val day = DateFormatter.format("yyyyMMdd", date)
                                    // The scope's day and two labels match the three inputs of the
                                    // key derivation below.
                                    val scope = "$day/parserapi/acme_request"
                                    // The body is a JSON object whose single "data" field holds
                                    // the request map serialized to a string. Its SHA-256 hex
                                    // closes the canonical request.
                                    val body = JSONObject(
                                        linkedMapOf("data" to DateFormatter.jsonSerializer.toJson(requestData))
                                    ).toString()
                                    // The canonical request is hashed into the string to sign
                                    val stringToSign = "ACME-HMAC-SHA256\n" + signDate + "\n" + scope + "\n" +
                                        HmacSigner.sha256Hex(
                                            "POST\n" + path + "\n\n" +
                                                "content-type:application/json\nhost:" + host +
                                                "\nx-acme-date:" + signDate + "\n" +
                                                "\ncontent-type;host;x-acme-date\n" + HmacSigner.sha256Hex(body)
                                        )
                                    // The prefixed secret is the root key. Each nested HMAC step
                                    // takes the previous step's output as its second argument.
                                    val keyBytes = ("ACME" + secretValue).toByteArray(Charsets.UTF_8)
                                    // Signing key is derived per day, service and request type
                                    val signature = HmacSigner.hmac(
                                        stringToSign,
                                        HmacSigner.hmac(
                                            "acme_request",
                                            HmacSigner.hmac("parserapi", HmacSigner.sign(keyBytes, day, "HmacSHA256"))
                                        )
                                    )
                                    // asUByteArray makes each signature byte print as two unsigned
                                    // hex digits; for example, byte -1 becomes 255 and prints as
                                    // "ff". The credential string is URL-encoded as a query value.
                                    val signedUrl = functionUrl + "?x-acme-date=" + requestDate + "&x-acme-token=" +
                                        URLEncoder.encode(
                                            "ACME-HMAC-SHA256 Credential=" + accessValue + "/" + scope +
                                                ", SignedHeaders=content-type;host;x-acme-date, Signature=" +
                                                signature.asUByteArray()
                                                    .joinToString("") { it.toString(16).padStart(2, '0') },
                                            "utf-8"
                                        )
                                    // The completion listener counts the latch down on both
                                    // success and failure, so a failed call does not make await
                                    // wait the full timeout. Only a successful task sets
                                    // responseData.
                                    val functions = ServerProxy.functions
                                    val callUrl = URL(signedUrl)
                                    functions.getHttpsCallableFromUrl(callUrl).call(requestData)
                                        .continueWith(CallContinuations.RESULT)
                                        .addOnCompleteListener { task ->
                                            if (task.isSuccessful) {
                                                responseData = task.result
                                            }
                                            latch.countDown()
                                        }
                                    try {
                                        // Waits at most 15 seconds. A timeout gives 9901,
                                        // completion without data (including a failed task) gives
                                        // 9902, and an exception during the wait gives 9903.
                                        if (latch.await(15L, TimeUnit.SECONDS)) {
                                            val data = responseData
                                            if (data != null) {
                                                ParseResult(url, 2000, "success", data)
                                            } else {
                                                ParseResult(url, 9902, "no data", data)
                                            }
                                        } else {
                                            AppLogger.log { "call function timeout" }
                                            ParseResult(url, 9901, "call function timeout", null)
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.log { "await interrupted" }
                                        ParseResult(url, 9903, "await interruption", null)
                                    }
                                } else {
                                    ParseResult(url, 9904, "request info is null", null)
                                }
                            // The proxy result replaces the earlier result whatever its code. When
                            // enableCache forced the call after a client success, a proxy failure
                            // turns that success into a 99xx code.
                            parseResult = proxyResult
                            if (proxyResult.code == 2000) {
                                val successApplication = AppHooks.application!!
                                AppHooks.embedHandler?.invoke(successApplication, "server_proxy_success", null)
                                message = "server_proxy"
                            } else {
                                val failApplication = AppHooks.application!!
                                AppHooks.embedHandler?.invoke(
                                    failApplication,
                                    "server_proxy_fail",
                                    Bundle().also {
                                        // For example, a timed-out call is reported with type
                                        // "code:9901".
                                        it.putString(
                                            "type",
                                            "code:" + parseResult.code
                                        )
                                    }
                                )
                            }
                        }
                        // When data exists, a missing basicInfo is created, and a missing display
                        // URL is taken from the first node, if any.
                        val parseData: InsPostData? = parseResult.data
                        parseData?.let {
                            if (it.basicInfo == null) {
                                it.basicInfo = InsPostBasicInfo()
                            }

                            it.basicInfo?.also { postBasicInfo ->
                                if (postBasicInfo.displayUrl == null) {
                                    postBasicInfo.displayUrl = it.nodes?.getOrNull(0)?.displayUrl
                                }
                            }
                        }
                        ParseState<InsPostData>().also {
                            it.response = parseResult
                            it.message = message
                        }
                    }
                    } catch (e: Exception) {
                        cache[url] = ParseResult(url, 3000, "", null)
                        throw e
                    }
                    // Every outcome is cached. A non-2000 code lets a later job parse again, while
                    // 2000 is reused as is.
                    val response = parseState.response!!
                    cache[url] = response
                    val isSuccess = response.code == 2000
                    // The detail reads, for example, "loginStatus = true ,[u] === [3000] - []".
                    if (!isSuccess) {
                        val application = AppHooks.application
                        val bundle = Bundle().also {
                            it.putString(
                                "err_detail",
                                "loginStatus = ${AppHooks.instance.enableEmbed()} ,[$url] === [${response.code}] - [${response.message}]"
                            )
                        }
                        application?.let { context ->
                            AppHooks.embedHandler?.invoke(context, "tech_parse_fail", bundle)
                        }
                    }
                    // Code 2000 notifies and reports success. Code 1101 only calls onFailed, with
                    // no report. Any other code calls onFailed, reports the failure, and logs it.
                    when (response.code) {
                        2000 -> {
                            itemListener?.onStart()
                            val cdl = CountDownLatch(1)
                            // Waits up to 10 seconds for runAction to call back, then continues
                            // either way. An interruption is printed and ignored.
                            AppHooks.instance.runAction { cdl.countDown() }
                            try {
                                cdl.await(10, TimeUnit.SECONDS)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            reportDetect(
                                AppHooks.application,
                                url,
                                true,
                                response.message,
                                parseState.message!!,
                                response.url,
                                fromTag
                            )
                            // Runs only after the runAction wait and the success report.
                            notifyResult(url, response, itemListener, itemAutoDownload)
                        }
                        1101 -> {
                            itemListener?.onFailed(url)
                        }
                        else -> {
                            itemListener?.onFailed(url)
                            reportDetect(
                                AppHooks.application!!,
                                url,
                                false,
                                response.message,
                                parseState.message!!,
                                response.url,
                                fromTag
                            )
                            AppLogger.log { "parse failed: ${response.message}" }
                        }
                    }
                    // Posted after the cache holds the final result, so observers can read it.
                    stateLiveData.postValue(url)
                }
            }
        }
        // Reached for accepted, skipped and failed URLs alike. Only a rethrown exception ends the
        // job any other way.
        return Result.success()
    }
}
