package share

import android.net.Uri

/**
 * What to share: the content uris, their MIME type, and optionally the one app package that
 * should receive them (null lets the user choose).
 */
class ShareIntent {
    var uris: List<Uri> = ArrayList()

    var mimeType: String? = null

    var packageName: String? = null

    /** Show the system chooser even when [packageName] names the receiving app. */
    var showChooser: Boolean = false

    /** Send [caption] along as the text of the share. */
    var shareCaption: Boolean = false

    var caption: String? = null
}
