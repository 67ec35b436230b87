package com.synerix.android.downloads.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.LinkInfoDao
import dao.MediaInfoDao
import media.MediaInfo
import media.MediaItem

/** The downloads database: media_info and link_info, schema version 5. */
@Database(entities = [MediaInfo::class, MediaItem::class], version = 5)
abstract class MediaInfoDatabase2 : RoomDatabase() {
    abstract fun linkInfoDao(): LinkInfoDao

    abstract fun mediaInfoDao(): MediaInfoDao

    companion object {
        @Volatile
        private var instance: MediaInfoDatabase2? = null

        /** One database for the whole process, opened on first use. */
        @JvmStatic
        fun getInstance(context: Context): MediaInfoDatabase2 =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MediaInfoDatabase2::class.java,
                    "media_info.db"
                )
                    // okdownload calls its listeners on the main thread, and they write here.
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
    }
}
