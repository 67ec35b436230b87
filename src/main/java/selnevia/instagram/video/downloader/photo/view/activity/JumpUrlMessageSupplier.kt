/*
 * Returns, on each call, a fixed log line that embeds the given jump URL; a null URL prints as
 * "null".
 */
package selnevia.instagram.video.downloader.photo.view.activity

@Suppress("FunctionName", "ClassName")
class JumpUrlMessageSupplier(private val jumpUrl: String?) : Function0<String> {
    override fun invoke(): String {
        return "MainT:: resultLauncher: jumpUrl: $jumpUrl"
    }
}
