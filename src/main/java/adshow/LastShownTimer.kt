package adshow

/** When a full-screen ad was last shown (ms since the epoch); 0 while none has been shown. */
object LastShownTimer {
    @Volatile
    var lastShown: Long = 0L
}
