package media

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One downloaded post: a row of `media_info` in MediaInfoDatabase2, keyed by the source url the
 * user pasted or shared. Its files are the [MediaItem] rows with the same source.
 */
@Entity(tableName = "media_info")
class MediaInfo(
    @JvmField
    @PrimaryKey
    @ColumnInfo(name = "source")
    var sourceUrl: String
) {
    @JvmField var username: String? = null
    @JvmField var fullName: String? = null
    @JvmField var userId: String? = null
    @JvmField var profilePicUrl: String? = null
    @JvmField var caption: String? = null
    @JvmField var thumbnail: String? = null
    @JvmField var takenAtTimestampInSeconds: Long = 0
    @JvmField var timestamp: Long = 0
    /** "video", "photo" or "audio". */
    @JvmField var type: String? = null
    @JvmField var totalLength: Long = 0
    /** Ordinal of okdownload's EndCause, or -1/null while unfinished. */
    @JvmField var endCause: Int? = null
    /** Where the link came from: 1 = the in-app web browser. */
    @JvmField
    @ColumnInfo(name = "from")
    var fromType: Int = 0
}
