/*
 * OkHttp interceptor that attaches a Bearer JWT to outgoing requests. It resolves a user id,
 * creating one when none is stored. It reuses the token in TokenCache for under 30 minutes after
 * it was built; otherwise it signs a new HS256 token whose claims carry the issuer, key id and app
 * identity from the PurchaseAgent settings. When signing fails, the request goes out unchanged. A
 * non-empty User-Agent setting is added alongside the Authorization header.
 */
package purchase.net

import android.util.Log
import auth.TokenCache
import com.google.gson.Gson
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import purchaseagent.PurchaseAgent as AdManager
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

object JwtAuth {
    class JwtInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val userIdManager = AdManager.userIdManager
            // A null or empty getUserId result triggers initUserId, and the id it returns is used
            // in this request's token; the branches differ only in debug logging.
            val id = userIdManager.getUserId().let {
                if (it.isNullOrEmpty()) {
                    userIdManager.initUserId().also {
                        if (AdManager.debug) {
                            Log.d("PurchaseAgent::", "[user]initUserId -> $it")
                        }
                    }
                } else {
                    it.also {
                        if (AdManager.debug) {
                            Log.d("PurchaseAgent::", "[user]getUserId -> $it")
                        }
                    }
                }
            }

            val configSettings = AdManager.settings
            val currentTimeMillis = System.currentTimeMillis()
            // Age of the cached token by the device clock; TokenCache.time is set whenever a token
            // is built.
            val passedMillis = currentTimeMillis - TokenCache.time
            val minutes30 = TimeUnit.MINUTES.toMillis(30)
            "passedMillis=$passedMillis, maxTime=$minutes30".let { msg ->
                if (AdManager.debug) {
                    Log.d("PurchaseAgent::", msg)
                }
            }
            // Rebuilds when no token is cached or the cached one is at least 30 minutes old; for
            // example, a token built 31 minutes ago (passedMillis 1,860,000 ≥ 1,800,000) is
            // replaced.
            val authToken = if (TokenCache.token.isEmpty() || passedMillis >= minutes30) {
                // Issue time comes from PurchaseAgent's server time truncated to whole seconds,
                // while the cache age above uses the device clock.
                val iat = TimeUnit.SECONDS.convert(AdManager.serverTimeMillis(), TimeUnit.MILLISECONDS)
                val jwtPayload = JSONObject().apply {
                    put("aud", "woolong-v1")
                    // Expiry is iat plus 1800 seconds, matching the 30-minute reuse window.
                    put("exp", TimeUnit.MINUTES.toSeconds(30) + iat)
                    put("iat", iat)
                    put("iss", configSettings.jwtIss)
                    put("kid", configSettings.jwtKid)
                }
                val identity = JSONObject().apply {
                    put("user_id", id)
                    put("app_platform", "android")
                    put("app_version", configSettings.appVersion)
                    put("app_package_name", configSettings.appPackageName)
                }
                jwtPayload.put("identity", identity)

                // The HMAC key is the UTF-8 bytes of the configured jwtKey; exceptions thrown here
                // are not caught by the try below.
                val signingKey = Keys.hmacShaKeyFor((configSettings.jwtKey ?: "").toByteArray(StandardCharsets.UTF_8))
                try {
                    // The JSON payload is set raw, so the claims serialize exactly as the
                    // JSONObject built above.
                    Jwts.builder()
                        .setHeaderParam("alg", "HS256")
                        .setHeaderParam("typ", "JWT")
                        .signWith(signingKey, SignatureAlgorithm.HS256)
                        .setPayload(jwtPayload.toString())
                        .compact()
                } catch (e: Exception) {
                    // Any signing error yields an empty token string.
                    e.printStackTrace()
                    ""
                }.also { jwt ->
                    TokenCache.token = jwt
                    // Stored even when the token is empty; the isEmpty check above then forces a
                    // rebuild on the next request.
                    TokenCache.time = System.currentTimeMillis()
                    if (AdManager.debug) {
                        Log.d("PurchaseAgent::", "create new JwtToken, id=$id")
                    }
                }
            } else {
                TokenCache.token.also {
                    if (AdManager.debug) {
                        Log.d("PurchaseAgent::", "Token is valid, just return")
                    }
                }
            }
            // With an empty token, the original request proceeds without the added Authorization
            // or User-Agent headers.
            return if (authToken.isEmpty()) {
                chain.proceed(chain.request())
            } else {
                val original = chain.request()
                // Headers are appended with add, not replaced, so any existing Authorization or
                // User-Agent values stay alongside the new ones.
                val headersBuilder = original.headers.newBuilder()
                headersBuilder.add("Authorization", "Bearer $authToken")
                if (AdManager.settings.userAgent.isNotEmpty()) {
                    headersBuilder.add("User-Agent", AdManager.settings.userAgent)
                }
                val headers = headersBuilder.build()

                // Rebuilds the request with the merged headers, keeping the method, URL and body
                // of the original.
                val request = original.newBuilder().headers(headers).build()
                chain.proceed(request)
            }
        }
    }

    /**
     * Shared Gson instance for callers; nothing inside JwtAuth uses it.
     */
    val gson = Gson()

}
