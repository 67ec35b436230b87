/*
 * Builds a log message naming the collect ID when invoked.
 */
package app.instagram

class CollectDetailMessage(val collectId: String) : (() -> String) {
    override fun invoke() = "getCollectDetailInfo: collectId: $collectId"
}
