package app.nps2

/** Log text for the first successful download, which shows no prompt. */
object FirstDownloadLog : () -> Any {
    override fun invoke(): Any = "Download:: first download success"
}
