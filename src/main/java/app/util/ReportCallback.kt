/*
 * Logs the outcome of a request and does nothing else. A failure logs the throwable; a response
 * logs the Response object, whatever its HTTP status.
 */
package app.util

import kotlin.jvm.internal.Lambda
import logging.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportCallback : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        AppLogger.info(FailureLog(t))
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        AppLogger.info(ResponseLog(response))
    }

    class FailureLog(private val t: Throwable) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "onFailure: t: $t" }
    class ResponseLog(private val response: Response<Void>) : Lambda<Any>(0), () -> Any { override fun invoke(): Any = "onResponse: response: $response" }
}
