package adshow

import android.os.Handler
import android.os.Looper
import app.ads2.AdErrorCode

/**
 * Retries a failed ad load: after a network or internal error [retry] runs again after a delay
 * that grows with each attempt, at most [MAX_RETRIES] times until [reset].
 */
class ShowHelper(private val retry: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val retryRunnable = Runnable { retry() }
    private var retries = 0

    fun reset() {
        retries = 0
        handler.removeCallbacks(retryRunnable)
    }

    fun onError(code: AdErrorCode) {
        if (retries >= MAX_RETRIES) return
        retries++
        val base = if (code == AdErrorCode.NETWORK_ERROR) NETWORK_RETRY_MS else INTERNAL_RETRY_MS
        handler.removeCallbacks(retryRunnable)
        handler.postDelayed(retryRunnable, base * retries)
    }

    private companion object {
        const val MAX_RETRIES = 3
        const val NETWORK_RETRY_MS = 10_000L
        const val INTERNAL_RETRY_MS = 30_000L
    }
}
