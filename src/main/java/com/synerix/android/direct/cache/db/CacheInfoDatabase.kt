/*
 * Keeps house-ad media cache records in one SQLite table keyed by url, reached through a single
 * process-wide helper and its inner DAO. The DAO turns cursor rows into CacheInfo through its
 * builder. Inserts overwrite by url, so inserting a url again with a file path set replaces its
 * pending row, which then drops out of findPending.
 */
package com.synerix.android.direct.cache.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The house-ad media cache records, one row per url. */
class CacheInfoDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "direct_ad_cache.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE cache_info (url TEXT PRIMARY KEY NOT NULL, type TEXT, file_path TEXT)")
    }

    /**
     * The schema is at version 1, so no upgrade step exists; bumping the version would leave the
     * existing table untouched.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private val dao = CacheInfoDao()

    fun dao() = dao

    /**
     * Inner, so it can use the outer helper's readableDatabase and writableDatabase, which open
     * the file on first use.
     */
    inner class CacheInfoDao {
        fun findByUrl(url: String): CacheInfo? =
            readableDatabase.rawQuery("SELECT url, type, file_path FROM cache_info WHERE url = ?", arrayOf(url)).use {
                // url is the primary key, so at most one row matches; no match gives null.
                if (it.moveToFirst()) toCacheInfo(it.getString(0), it.getString(1), it.getString(2)) else null
            }

        /** Records not downloaded yet. */
        fun findPending(): List<CacheInfo> =
            readableDatabase.rawQuery("SELECT url, type, file_path FROM cache_info WHERE file_path IS NULL", null).use {
                val list = ArrayList<CacheInfo>()
                while (it.moveToNext()) list.add(toCacheInfo(it.getString(0), it.getString(1), it.getString(2)))
                list
            }

        /** A record for the same url is replaced. */
        fun insert(info: CacheInfo) {
            val values = ContentValues().apply {
                put("url", info.url)
                put("type", info.type)
                put("file_path", info.filePath)
            }
            writableDatabase.insertWithOnConflict("cache_info", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        /**
         * setType takes a non-null String, so it is called only for a non-null column; otherwise
         * type keeps the builder's null default.
         */
        private fun toCacheInfo(url: String, type: String?, filePath: String?) =
            CacheInfo(CacheInfo.Builder().setUrl(url).setFilePath(filePath).apply { type?.let { setType(it) } })
    }

    companion object {
        @Volatile
        private var instance: CacheInfoDatabase? = null

        /**
         * Double-checked locking: once set, the volatile read skips the lock. The application
         * context is stored so no Activity is held.
         */
        fun getInstance(context: Context): CacheInfoDatabase =
            instance ?: synchronized(this) {
                instance ?: CacheInfoDatabase(context.applicationContext).also { instance = it }
            }
    }
}
