/*
 * Runs each request through the chain first, then rewrites caching headers only on successful
 * responses whose URL matches the entitlements pattern. Every other response is returned
 * untouched.
 */
package app.billing

import com.android.billingclient.api.k_2

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

import java.util.regex.Pattern

class EntitlementInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        var originalResponse = chain.proceed(chain.request())
        val url = chain.request().url.toString()

        // The regex is searched across the whole URL, so its unescaped dots match any character,
        // and URLs with longer paths or query strings still match.
        val hostMatchesPattern: (String) -> Boolean =
            { pattern -> Pattern.compile(pattern).matcher(url).find() }
        if (!hostMatchesPattern("https://.*iap.billing.example/entitlements")) {
            return originalResponse
        }

        // Successful entitlement responses get their caching headers replaced
        if (originalResponse.isSuccessful) {
            originalResponse = originalResponse.newBuilder()
                .apply {
                    removeHeader("Pragma")
                    header("Cache-Control", k_2.l(CacheControl.Builder()))
                }
                .build()
        }
        return originalResponse
    }

}
