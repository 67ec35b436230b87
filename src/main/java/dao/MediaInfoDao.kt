/*
 * Declares the blocking operations on media_info that MediaInfoDao_Impl carries out, each on the
 * calling thread.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import media.MediaInfo

/** Access to the `media_info` table of MediaInfoDatabase2. */
@Dao
interface MediaInfoDao {
    /**
     * With REPLACE, a row clashing on a unique key is overwritten instead of making the insert
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(mediaInfo: MediaInfo)

    @Update
    fun update(mediaInfo: MediaInfo)

    @Delete
    fun delete(mediaInfos: List<MediaInfo>)

    /** Newest first. */
    @Query("SELECT * FROM media_info ORDER BY timestamp DESC")
    fun getAll(): List<MediaInfo>
}
