/*
 * Sends parser error reports: it raises an embed event holding the error text, then calls a
 * Firebase HTTPS callable at the proxy URL, and ReportCompleteListener handles the outcome.
 */
package app.soldedex

import android.os.Bundle
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import app.embed.AppHooks
import java.net.URL
import logging.AppLogger

object ErrorReporter {

    private val lazyFunctions: Lazy<FirebaseFunctions> = lazy {
        Firebase.functions
    }

    fun reportParserError(error: String) {
        // With no proxy URL, nothing is logged, no event is raised and no call is made.
        val proxyUrl = AppHooks.instance.getProxyUser() ?: return
        AppLogger.d { "reportParserError: start" }
        AppHooks.application?.let { application ->
            AppHooks.embedHandler?.invoke(
                application,
                "report_parser_error_start",
                Bundle().apply { putString("error_value", error) }
            )
        }
        // URL throws MalformedURLException when proxyUrl is not a valid URL, and that happens
        // before any call is sent.
        lazyFunctions.value.getHttpsCallableFromUrl(URL(proxyUrl))
                .call(mapOf("err_type" to error))
                .addOnCompleteListener(ReportCompleteListener(error))
    }
}
