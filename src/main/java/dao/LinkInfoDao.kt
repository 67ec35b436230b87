package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import media.MediaItem

/** Access to the `link_info` table of MediaInfoDatabase2. */
@Dao
interface LinkInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<MediaItem>)

    @Update
    fun update(item: MediaItem)

    @Delete
    fun delete(items: List<MediaItem>)

    /** The files of one download, by the source url of its MediaInfo. */
    @Query("SELECT * FROM link_info WHERE source = ?")
    fun findBySourceUrl(sourceUrl: String): List<MediaItem>
}
