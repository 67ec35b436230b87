// Stand-in for the feedback form server (the web form service the feedback, survey and
// parse-error reports are posted to), which can't be had here: a small HTTP server on this
// machine that answers every request with 200 and keeps the form fields of each post it receives.
// The body is `true`: the form calls ignore it, and the media-URL check (check_url) reads it as
// "the URL loads".
// The manifest meta-data feedback.BASE_URL (FeedbackSender.BASE_URL_KEY) points the client at it.
package feedback

import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.util.Collections
import kotlin.concurrent.thread

object FeedbackFormServer {
    /** The form fields of each post received, in order. */
    val received: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    private var socket: ServerSocket? = null

    /** Starts listening on a free port of this machine (once) and returns its base URL. */
    @Synchronized
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        val server = socket ?: ServerSocket(0, 50, loopback).also {
            socket = it
            thread(isDaemon = true) { serve(it) }
        }
        return "http://${loopback.hostAddress}:${server.localPort}/"
    }

    private fun serve(server: ServerSocket) {
        while (true) server.accept().use { s ->
            val input = s.getInputStream().buffered()
            var length = 0
            while (true) {
                val line = readLine(input)
                if (line.isEmpty()) break
                if (line.startsWith("Content-Length:", true)) length = line.substringAfter(':').trim().toInt()
            }
            val body = ByteArray(length)
            var n = 0
            while (n < length) n += input.read(body, n, length - n).takeIf { it >= 0 } ?: break
            if (length > 0) received.add(String(body).split('&').associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            })
            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\ntrue".toByteArray())
        }
    }

    private fun readLine(input: InputStream): String {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }
}
