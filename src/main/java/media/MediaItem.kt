package media

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One file of a download: a row of `link_info` in MediaInfoDatabase2, keyed by its media url and
 * tied to its [MediaInfo] through [sourceUrl].
 */
@Entity(tableName = "link_info")
class MediaItem(
    @JvmField
    @PrimaryKey
    var url: String,
    @JvmField
    @ColumnInfo(name = "source")
    var sourceUrl: String,
    @JvmField
    var type: String
) {
    @JvmField var displayUrl: String? = null
    /** Uri of the downloaded file, set once the download has started writing it. */
    @JvmField var localUri: String? = null
    /** Uri of the audio extracted from this file. */
    @JvmField var audioUri: String? = null
    /** Ordinal of okdownload's EndCause once this file's download ended. */
    @JvmField var endCause: Int? = null
}
