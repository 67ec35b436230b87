/*
 * Supplies a deferred log message that includes the media id and request URL.
 */
package app.soldedex

internal class ReelInfoRequestLog(private val mediaId: String, private val url: String) : () -> Any {
    override fun invoke(): Any {
        return "SoldeDex:: requestReelPostInfo: mediaId: $mediaId, url: $url"
    }
}
