package anr

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watchdog for the main thread: a background thread posts a tick to the main looper and, when the
 * tick has not run within [TIMEOUT_MS], reports the main thread's stack as an ANR.
 */
class AnrMonitor private constructor() {

    object Holder {
        private val instance = AnrMonitor()

        fun getInstance(): AnrMonitor? = instance
    }

    @Volatile
    private var watchdog: Thread? = null

    /**
     * Starts watching; a monitor already running is left as it is. [listener] gets each report
     * on the watchdog thread.
     */
    @Synchronized
    fun start(context: Context, listener: (String) -> Unit) {
        if (watchdog != null) return
        val appContext = context.applicationContext
        val handler = Handler(Looper.getMainLooper())
        val thread = Thread({
            try {
                while (!Thread.currentThread().isInterrupted) {
                    val ticked = AtomicBoolean(false)
                    handler.post { ticked.set(true) }
                    Thread.sleep(TIMEOUT_MS)
                    if (!ticked.get()) {
                        listener(buildReport(appContext))
                        // One report per blocked period: wait until the main thread runs the tick.
                        while (!ticked.get()) Thread.sleep(CHECK_MS)
                    }
                }
            } catch (e: InterruptedException) {
                // stop() was called
            }
        }, "anr-monitor")
        thread.isDaemon = true
        watchdog = thread
        thread.start()
    }

    @Synchronized
    fun stop() {
        watchdog?.interrupt()
        watchdog = null
    }

    private fun buildReport(context: Context): String {
        val main = Looper.getMainLooper().thread
        val sb = StringBuilder()
        sb.append("ANR in ").append(context.packageName)
            .append(" at ").append(System.currentTimeMillis())
            .append(", main thread blocked for more than ").append(TIMEOUT_MS).append(" ms\n")
        sb.append("\"").append(main.name).append("\" state=").append(main.state).append('\n')
        for (element in main.stackTrace) {
            sb.append("    at ").append(element).append('\n')
        }
        return sb.toString()
    }

    companion object {
        private const val TIMEOUT_MS = 5000L
        private const val CHECK_MS = 500L
    }
}
