/*
 * A single app-wide optional callback slot, null until assigned.
 */
package previewhook

object PreviewHooks {
    var onPreviewCreated: (() -> Unit)? = null
}
