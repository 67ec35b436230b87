package feedback

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.retrofit.Callback
import selnevia.instagram.video.downloader.photo.App
import mk.b0_2
import mk.d0_2
import mk.h0_2
import mk.t_2
import mk.y_2
import retrofit2.q_2
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.google.gson.Gson

object FeedbackSender {
    /**
     * Created on first access and shared by every caller. Each request goes through
     * HeaderInterceptor and gets the 30-second timeout set on the builder.
     */
    private val apiService by lazy {
        val builder = b0_2.a_2()
        builder.a(HeaderInterceptor())
        builder.b(30L, TimeUnit.SECONDS)
        val client = b0_2(builder)
        val retrofitBuilder = q_2.b_2()
        retrofitBuilder.a("https://api.service.example/")
        retrofitBuilder.b = client
        val gson = Gson()
        retrofitBuilder.d.add(jl.a_2(gson))
        retrofitBuilder.b().b(ApiService::class.java)
    }

    fun getApiService(): ApiService = apiService

    /**
     * Posts one form response with the page url, the error text, the optional description,
     * language, country, app version, model and SDK level. The result is delivered only through
     * callback.
     */
    fun sendReport(
        context: Context,
        url: String,
        errorDetail: String,
        errorDesc: String?,
        callback: Callback<Void>
    ) {
        val build = t_2.a_2().apply {
            a("entry.2130492302", url)
            a("entry.1583420088", errorDetail)
            a("entry.1397473875", errorDesc)
            val locale = Locale.getDefault()
            a("entry.1586219508", locale.language)

            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The network country is tried first. When it is null or empty, the configuration
            // locale's country is used instead, and an exception there is only printed.
            var countryCode: String? = telephonyManager.networkCountryIso
            if (TextUtils.isEmpty(countryCode)) {
                try {
                    countryCode = context.resources.configuration.locale.country
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only two-letter codes are kept, uppercased with Locale.US so the device locale
            // cannot change the result, e.g. "us" becomes "US". Anything else is sent as "??".
            var simCountryISO = if (countryCode != null && countryCode.length == 2) {
                countryCode.uppercase(Locale.US)
            } else {
                "??"
            }
            a("entry.1351091646", simCountryISO)
            // This is the same version text as in the User-Agent set by HeaderInterceptor.
            a("entry.200706549", "1.41.1")
            a("entry.820710776", Build.MODEL)
            a("entry.1172127371", Build.VERSION.SDK_INT.toString())
        }.b()

        getApiService().postForm(
            "https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse",
            build
        ).W(callback)
    }

    // Rebuilds each request with the app's User-Agent and, when a token is stored, a bearer Authorization header.
    class HeaderInterceptor : y_2 {
        override fun a(chain: y_2.a_2): h0_2 {
            val originRequest = chain.request()
            val url = originRequest.b
            val method = originRequest.c
            var body = originRequest.e
            // The tags are copied so the rebuilt request does not share the original's map.
            var plus: MutableMap<Class<*>, Any> = if (originRequest.f.isEmpty()) {
                LinkedHashMap()
            } else {
                originRequest.f.toMutableMap()
            }
            var headers = originRequest.d.e()
            headers.a("User-Agent", "X-Android/Insta/1.41.1")

            // The token is read on every request, so storing or clearing it applies at once. A
            // missing or empty token means no Authorization header is added. App.instance must be
            // set, or this throws.
            var token = App.instance!!.getSharedPreferences("common_sp", 0).getString("token", "")
            if (token.isNullOrEmpty().not()) {
                headers.a("Authorization", "Bearer $token")
            }
            checkNotNull(url) { "url == null" }
            // Empty tags become an empty map, and anything else becomes an unmodifiable copy.
            val tags: Map<Class<*>, Any> = if (plus.isEmpty()) {
                emptyMap()
            } else {
                Collections.unmodifiableMap(LinkedHashMap(plus))
            }
            val n = d0_2(url, method, headers.d(), body, tags)
            return chain.a(n)
        }

    }

}
