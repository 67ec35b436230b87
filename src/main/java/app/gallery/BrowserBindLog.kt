/*
 * Log message builder that prints the bound media item only when invoked.
 */
package app.gallery

import selnevia.instagram.video.downloader.photo.data.BrowserMediaBean

class BrowserBindLog(val data: BrowserMediaBean.MediaItemData) : Function0<Any> by({
    "Browser:: bindData: $data"
})
