package tasks

/** A job waiting to run. */
fun interface PendingJob {
    fun run()
}
