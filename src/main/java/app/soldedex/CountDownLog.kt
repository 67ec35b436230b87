/*
 * Each call counts the given latch down by one; calls after it reaches zero have no effect.
 */
package app.soldedex

import java.util.concurrent.CountDownLatch

internal class CountDownLog(private val latch: CountDownLatch) : Function0<Unit> {
override fun invoke() {
    latch.countDown()
}
}
