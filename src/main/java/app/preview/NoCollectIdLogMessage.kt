package app.preview

/** Log text for a gallery opened without a collection id, which parses the link instead. */
object NoCollectIdLogMessage : () -> Any {
    override fun invoke(): Any = "GalleryTT:: parseIntent: no collectId, parse the link"
}
