package signing

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * SHA-256 and HMAC-SHA256 helpers for the signed server-proxy request.
 */
object HmacSigner {
    /** Lowercase hex of the SHA-256 of text (UTF-8). */
    @JvmStatic
    fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** HMAC of data (UTF-8) with key, using algorithm (e.g. "HmacSHA256"). */
    @JvmStatic
    fun sign(key: ByteArray, data: String, algorithm: String): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        return mac.doFinal(data.toByteArray(Charsets.UTF_8))
    }

    /** HMAC-SHA256 of data (UTF-8) with key. */
    @JvmStatic
    fun hmac(data: String, key: ByteArray): ByteArray = sign(key, data, "HmacSHA256")
}
