/*
 * Holds one process-wide integer counter that starts at 0 on each launch.
 */
package app.util

object Counters { var count: Int = 0 }
