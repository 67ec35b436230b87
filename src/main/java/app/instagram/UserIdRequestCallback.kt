/*
 * Takes the asynchronous answer to a user-info request and hands the user id back to a waiting
 * thread through a shared Ref holder and CountDownLatch. A failed call, an IOException while
 * reading the body, and a finished onResponse each count the latch down. A non-empty id is also
 * cached by user name.
 */
package app.instagram

import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import logging.AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import app.instagram2.InstagramQueries

internal class UserIdRequestCallback(
    private val latch: CountDownLatch,
    private val userIdHolder: Ref.ObjectRef<String?>,
    private val userName: String
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // On an IOException the latch is released before the rethrow, so the waiter does not stay
        // blocked.
        val res = try {
            response.body?.string()
        } catch (e: IOException) {
            latch.countDown()
            throw e
        }
        AppLogger.log {
            "InsUserId:: requestUserInfo: isSuccessful: ${response.isSuccessful}, reason: ${response.code}, message: ${response.message}"
        }
        if (response.isSuccessful && res != null) {
            var userId: String? = null
            try {
                AppLogger.log { "InsUserId:: parseFirstPage: content.length: ${res.length}" }
                val jsonObject = JSONObject(res)
                val jsonData: JSONObject? = jsonObject.optJSONObject("data")
                val jsonDataUser = jsonData?.optJSONObject("user")
                // A missing data or user object gives an empty id. A parse exception leaves the id
                // null.
                userId = if (jsonData != null && jsonDataUser != null) {
                    jsonDataUser.optString("id")
                } else {
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The holder is written only for a successful response that has a body. Otherwise it
            // keeps its earlier value.
            userIdHolder.element = userId
            AppLogger.log { "InsUserId:: requestUserInfo: userId: ${userIdHolder.element}" }
            if (!userIdHolder.element.isNullOrEmpty()) {
                InstagramQueries.cache[userName] = userIdHolder.element!!
            }
        }
        latch.countDown()
    }

    /**
     * A network failure leaves the holder unchanged and only releases the waiter.
     */
    override fun onFailure(call: Call, e: IOException) {
        AppLogger.log { "InsUserId:: requestUserInfo onFailure: e: $e" }
        latch.countDown()
    }
}
