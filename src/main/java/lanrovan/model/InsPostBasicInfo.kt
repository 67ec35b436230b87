/*
 * Holds a post's basic stats in one of two forms, told apart by kind. The full constructor sets
 * kind 1 and stores the display URL and caption as ByteBuffers. The no-argument constructor sets
 * kind 0, leaves both text fields null and sets both counts to -1. toString spells out the fields
 * only for kind 0, reading them as String?, and otherwise uses the default Object form.
 */
package lanrovan.model

import java.nio.ByteBuffer

class InsPostBasicInfo {
    val kind: Int

    var displayUrl: Any? = null

    var takenAtTimestampInSeconds: Long = 0

    var commentCount: Long = 0

    var starCount: Long = 0

    var caption: Any? = null

    constructor(
        displayUrl: ByteBuffer,
        takenAt: Long,
        commentCount: Long,
        starCount: Long,
        caption: ByteBuffer,
    ) {
        this.kind = 0x01
        this.displayUrl = displayUrl
        this.takenAtTimestampInSeconds = takenAt
        this.commentCount = commentCount
        this.starCount = starCount
        this.caption = caption
    }

    constructor() {
        this.kind = 0
        this.displayUrl = null
        this.takenAtTimestampInSeconds = 0
        this.commentCount = -0x01
        this.starCount = -0x01
        this.caption = null
    }

    override fun toString(): String {
        return when (kind) {
            0 -> "InsPostBasicInfo(displayUrl=${displayUrl as String?}, takenAtTimestampInSeconds=$takenAtTimestampInSeconds, commentCount=$commentCount, starCount=$starCount, caption=${caption as String?})"
            else -> super.toString()
        }
    }
}
