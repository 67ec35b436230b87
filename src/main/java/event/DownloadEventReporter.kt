package event

import java.util.Observable
import java.util.Observer

/**
 * Numbered download events (1: a task completed, 2: a task was added) handed to the
 * java.util.Observer instances registered for that number, on the reporting thread.
 */
object DownloadEventReporter {
    private class Channel : Observable() {
        fun publish(arg: Any?) {
            setChanged()
            notifyObservers(arg)
        }
    }

    private val channels = HashMap<Int, Channel>()

    private fun channel(event: Int): Channel = synchronized(channels) {
        channels.getOrPut(event) { Channel() }
    }

    fun register(event: Int, observer: Observer) = channel(event).addObserver(observer)

    fun unregister(event: Int, observer: Observer) = channel(event).deleteObserver(observer)

    fun report(event: Int, arg: Any?) = channel(event).publish(arg)
}
