package runner

import com.synerix.android.ump.base.exception.BaseParseException
import logging.AppLogger
import network.HttpRequests
import network.ParseResult
import okhttp3.Request

/**
 * Runs a request on the calling thread through the app's OkHttp client and parses the body.
 * Codes: 2000 parsed, the HTTP status when it is not successful, the exception's code for a
 * BaseParseException, 3000 when the parser gives null or throws anything else, 5553 when the
 * request fails.
 */
class RequestRunner(private val callerId: Int) {

    fun <T> execute(request: Request, parser: (String) -> T?): ParseResult<T> {
        val url = request.url.toString()
        val body = try {
            HttpRequests.client.newCall(request).execute().use { response ->
                AppLogger.d { "RequestRunner($callerId):: $url -> ${response.code}" }
                if (!response.isSuccessful) {
                    return ParseResult(url, response.code, "http ${response.code} ${response.message}", null)
                }
                response.body?.string()
            }
        } catch (e: Exception) {
            AppLogger.d { "RequestRunner($callerId):: $url failed: $e" }
            return ParseResult(url, 5553, "request failed: ${e.message}", null)
        }
        if (body == null) {
            return ParseResult(url, 3000, "empty body", null)
        }
        return try {
            val data = parser(body)
            if (data != null) {
                ParseResult(url, 2000, "success", data)
            } else {
                ParseResult(url, 3000, "no data", null)
            }
        } catch (e: BaseParseException) {
            ParseResult(url, e.code, e.message ?: "", null)
        } catch (e: Exception) {
            AppLogger.d { "RequestRunner($callerId):: $url parse error: $e" }
            ParseResult(url, 3000, "parse error: ${e.message}", null)
        }
    }

    fun <T> fetchAndParse(request: Request, parser: (String) -> T?): ParseResult<T> = execute(request, parser)

    fun <T> failWith(url: String, code: Int, message: String): ParseResult<T> = ParseResult(url, code, message, null)
}
