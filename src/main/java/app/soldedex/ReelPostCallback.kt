/*
 * OkHttp callback that hands a reel-info result back to a thread blocked on a CountDownLatch,
 * through two shared Ref holders. On success it parses the first "items" entry with
 * MediaItemParser into a ParseResult. Error text goes to errorHolder. Every handled path writes
 * its holders before calling countDown. Because the latch gives happens-before ordering, the
 * waiting thread reads the final values once await returns.
 */
package app.soldedex

import app.instagram.MediaItemParser
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import logging.AppLogger
import lanrovan.model.InsPostData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import network.ParseResult

internal class ReelPostCallback(
    private val latch: CountDownLatch,
    private val resultHolder: Ref.ObjectRef<ParseResult<InsPostData>?>,
    private val mediaId: String,
    private val errorHolder: Ref.ObjectRef<String>
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        var result: InsPostData? = null
        // If reading the body fails, the error is recorded and the latch released before
        // rethrowing, so the waiter is not left blocked.
        val body = try {
            response.body?.string()
        } catch (e: IOException) {
            errorHolder.element = "read error ${e.message}"
            latch.countDown()
            throw e
        }
        AppLogger.d {
            "SoldeDex:: requestReelPostInfo: isSuccessful: ${response.isSuccessful}, reason: ${response.code}, message: ${response.message}, body: ${body?.length}"
        }
        if (response.isSuccessful) {
            if (body != null) {
                try {
                    // An invalid JSON body, or a first item that is not a JSONObject, throws here;
                    // the catch below records "parse error".
                    val array = JSONObject(body).optJSONArray("items")
                    if (array != null && array.length() > 0) {
                        val itemObj = array[0] as JSONObject
                        val item = MediaItemParser.parseItem(itemObj)
                        result = item
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errorHolder.element = "parse error ${e.message}"
                }
                // Exactly one of these two branches runs. An empty list such as {"items":[]}
                // leaves result null and stores code 3001 with null data. A parsed item stores
                // 2000.
                if (result != null) {
                    resultHolder.element = ParseResult(mediaId, 2000, "success", result)
                }
                if (result == null) {
                    resultHolder.element = ParseResult(mediaId, 3001, "parse exception", result)
                }
            }
        } else {
            // A non-2xx response sets only the error text and leaves resultHolder untouched. A 2xx
            // response with a null body leaves both holders untouched.
            errorHolder.element = "code: ${response.code}, message: ${response.message}"
        }
        // Released last so the waiter never sees a half-written holder.
        latch.countDown()
    }

    override fun onFailure(call: Call, e: IOException) {
        AppLogger.d {
            "SoldeDex:: requestReelPostInfo onFailure: e: $e"
        }
        // A transport failure gives code 5553 with null data, stored before the waiter is released.
        resultHolder.element = ParseResult(mediaId, 5553, "call onFailure e: ${e.message}", null)
        latch.countDown()
    }
}
