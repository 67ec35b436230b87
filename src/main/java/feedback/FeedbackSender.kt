package feedback

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.synerix.android.appcontext.AppContextHolder
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import purchaseutil.ManifestUtils
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.google.gson.Gson

object FeedbackSender {
    /** Manifest meta-data naming the feedback server's base URL, e.g. a local stand-in. */
    const val BASE_URL_KEY = "feedback.BASE_URL"
    private const val DEFAULT_BASE_URL = "https://api.service.example/"

    @JvmField
    val instance: FeedbackSender = this

    /**
     * Created on first access and shared by every caller. Each request goes through
     * HeaderInterceptor and gets the 30-second timeout set on the builder.
     */
    private val lazyApiService by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderInterceptor())
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        val client = builder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(
            ManifestUtils.getMetaData(AppContextHolder.appContext, BASE_URL_KEY) ?: DEFAULT_BASE_URL
        )
        retrofitBuilder.client(client)
        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.build().create(ApiService::class.java)
    }

    fun getApiService(): ApiService = lazyApiService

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
        val build = FormBody.Builder().apply {
            add("entry.2130492302", url)
            add("entry.1583420088", errorDetail)
            add("entry.1397473875", errorDesc ?: "")
            val locale = Locale.getDefault()
            add("entry.1586219508", locale.language)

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
            add("entry.1351091646", simCountryISO)
            // This is the same version text as in the User-Agent set by HeaderInterceptor.
            add("entry.200706549", "1.41.1")
            add("entry.820710776", Build.MODEL)
            add("entry.1172127371", Build.VERSION.SDK_INT.toString())
        }.build()

        getApiService().submitForm(
            "https://docs.google.com/forms/u/0/d/e/YOUR_FORM_ID/formResponse",
            build
        ).enqueue(callback)
    }

    // Rebuilds each request with the app's User-Agent and, when a token is stored and the request goes to the
    // app's own base URL host, a bearer Authorization header.
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originRequest = chain.request()
            var headers = originRequest.headers.newBuilder()
            headers.add("User-Agent", "X-Android/Insta/1.41.1")

            // The token is read on every request, so storing or clearing it applies at once. A
            // missing or empty token, or a request to any other host, means no Authorization header is added.
            var token = AppContextHolder.appContext.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("token", "")
            if (token.isNullOrEmpty().not() &&
                originRequest.url.host == (ManifestUtils.getMetaData(AppContextHolder.appContext, BASE_URL_KEY) ?: DEFAULT_BASE_URL).toHttpUrlOrNull()?.host
            ) {
                headers.add("Authorization", "Bearer $token")
            }
            // newBuilder keeps url, method, body and a copy of the tags, so the rebuilt request
            // does not share the original's map.
            // Form posts name the form's own address: a feedback.BASE_URL setting takes its place.
            val base = ManifestUtils.getMetaData(AppContextHolder.appContext, BASE_URL_KEY)?.toHttpUrlOrNull()
            val url = base?.let { originRequest.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() }
            val n = originRequest.newBuilder().url(url ?: originRequest.url).headers(headers.build()).build()
            return chain.proceed(n)
        }

    }

}
