package executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadExecutors {
    /** A single-thread executor whose one thread carries [name]. */
    fun newNamedExecutor(name: String): ExecutorService =
        Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name) }
}
