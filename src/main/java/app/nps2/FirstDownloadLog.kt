package app.nps2

/**
 * Log text for the download that reaches the first-download target count; produced only when
 * invoked.
 */
class FirstDownloadLog private constructor() : () -> String {
    override fun invoke(): String {
        return "Download:: onDownloadFinish: first download target count reached"
    }

    companion object {
        @JvmField
        val INSTANCE = FirstDownloadLog()
    }
}
