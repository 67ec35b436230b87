package app.soldedex

import com.google.firebase.functions.FirebaseFunctions
import app.embed.AppHooks
import java.net.URL
import logging.AppLogger

object ErrorReporter {

    private val lazyFunctions: Lazy<FirebaseFunctions> = lazy {
        com.google.android.material.slider.a_2.j(xe.a_2.a)
    }

    fun reportParserError(error: String) {
        // Without a proxy user, nothing is logged or reported.
        val proxyUrl = AppHooks.instance.getProxyUser() ?: return
        AppLogger.d { "reportParserError: start" }
        // The start event fires only when application is set.
        AppHooks.application?.let { application ->
            AppHooks.embedHandler?.invoke(
                application,
                "report_parser_error_start",
                androidx.appcompat.widget.j_2.a("error_value", error)
            )
        }
        // URL throws MalformedURLException if proxyUrl is not a valid URL.
        a5.g_2(lazyFunctions.value, URL(proxyUrl), me.k_2())
                .c(mapOf("err_type" to error))
                .addOnCompleteListener(ReportCompleteListener(error))
    }
}
