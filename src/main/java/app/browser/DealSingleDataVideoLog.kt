/*
 * Lazily formats the dealSingleData video url line; null prints as "null".
 */
package app.browser

class DealSingleDataVideoLog(val videoUrl: String?) : () -> String {
    override fun invoke(): String {
        return "Browser:: dealSingleData: videoUrl: $videoUrl"
    }

}
