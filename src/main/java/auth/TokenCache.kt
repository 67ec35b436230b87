package auth

/** The last signed JWT for the purchase server and the local time it was signed at. */
object TokenCache {
    @Volatile
    var token: String = ""

    @Volatile
    var time: Long = 0L
}
