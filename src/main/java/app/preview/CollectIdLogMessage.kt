package app.preview

/** Log text with the collection id the gallery was opened with. */
class CollectIdLogMessage(private val collectId: String) : () -> Any {
    override fun invoke(): Any = "GalleryTT:: parseIntent: collectId: $collectId"
}
