/*
 * Calls a named Firebase HTTPS callable with a link, a timestamp, an MD5 token and device details,
 * then blocks the caller until the latch is released or the timeout passes. ParseCompleteListener
 * receives the mapped response along with the latch and a shared result reference. Once the wait
 * ends, the outcome becomes a ParseResult: 2000 with data, 9902 when the reference is still null,
 * 9901 on timeout and 9903 when the wait throws. Task listeners added without an executor run on
 * the main thread, so calling this from the main thread waits out the whole timeout.
 */
package app.soldedex

import app.device.DeviceInfo
import app.embed.AppHooks
import logging.AppLogger
import network.ParseResult
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import lanrovan.model.InsPostData
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

internal object InsServerParser {
    private object FunctionsLazyInit : Function0<FirebaseFunctions> {
        override fun invoke(): FirebaseFunctions = Firebase.functions
    }

    /**
     * The Firebase Functions instance is fetched on first use and then reused.
     */
    private val functionsLazy = lazy(FunctionsLazyInit)

    fun callParseFunction(
        url: String,
        useTwoSpace: Boolean,
        timeoutSeconds: Long,
        errCode: Int,
        callName: String
    ): ParseResult<InsPostData> {
        AppLogger.log { "SoldeDex:: parseInner: ins server parse start : url = $url" }
        val holder = CountDownLatch(1)
        // The latch and this reference are shared with ParseCompleteListener; the reference is
        // read only after the wait returns.
        val result = Ref.ObjectRef<InsPostData?>()
        val ts = System.currentTimeMillis()
        // Request token: MD5 of url, timestamp and salt as 32-digit hex
        val md5 = MessageDigest.getInstance("MD5").digest((url + ts + AppHooks.instance.getTokenSalt()).toByteArray(Charsets.UTF_8))
        // Signum 1 keeps the digest non-negative, and toString(16) drops leading zeros that
        // padStart adds back; a digest that starts with byte 0x0a gives 31 hex digits starting
        // "a", padded to "0a…".
        val token = BigInteger(1, md5).toString(16).padStart(32, '0')
        functionsLazy.value.getHttpsCallable(callName).call(
            mapOf(
                "reelsLink" to url,
                "ts" to ts,
                "token" to token,
                "errCode" to errCode,
                "country" to DeviceInfo.getSimCountry(AppHooks.context),
                "versionCode" to DeviceInfo.getVersionCode(AppHooks.context)
            )
        )
            .continueWith { task -> task.result?.data as? Map<*, *> }
            .addOnCompleteListener(ParseCompleteListener(useTwoSpace, holder, result))
        try {
            // await returns false on timeout; an interrupt throws InterruptedException, which the
            // catch below handles.
            return if (holder.await(timeoutSeconds, TimeUnit.SECONDS)) {
                // A successful wait that leaves the element null yields code 9902.
                result.element?.let { data ->
                    ParseResult(url, 2000, "success", data)
                } ?: ParseResult(url, 9902, "no data", null)
            } else {
                AppLogger.log(ParseTimeoutNotice)
                ParseResult(url, 9901, "call function timeout", null)
            }
        } catch (e: Exception) {
            AppLogger.log(AwaitInterruptedNotice)
            return ParseResult(url, 9903, "await interruption", null)
        }
    }

    private object ParseTimeoutNotice : Function0<Any> {
        override fun invoke(): Any = "SoldeDex:: parseInner: ins server parse time out !"
    }

    private object AwaitInterruptedNotice : Function0<Any> {
        override fun invoke(): Any = "SoldeDex:: parseInner: ins server parse  await interruption !"
    }
}
