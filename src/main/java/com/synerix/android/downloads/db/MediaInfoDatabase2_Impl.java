/*
 * Implements a Room database with two tables: media_info, keyed by source, and link_info, keyed by
 * url. createOpenHelper wraps a schema-version-5 delegate that creates, drops and validates both
 * tables. When the database opens, the delegate stores it and starts invalidation tracking before
 * notifying the open callbacks. Each DAO accessor lazily creates one shared instance, using a
 * volatile field and double-checked locking. clearAllTables empties both tables in one
 * transaction, then checkpoints the write-ahead log and vacuums.
 */
package com.synerix.android.downloads.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import dao.LinkInfoDao;
import dao.LinkInfoDao_Impl;
import dao.MediaInfoDao;
import dao.MediaInfoDao_Impl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class MediaInfoDatabase2_Impl extends MediaInfoDatabase2 {
  /**
   * The field is volatile so that a thread taking the unlocked fast path in linkInfoDao never sees
   * a partly built instance.
   */
  public volatile LinkInfoDao linkInfoDao;
  
  /**
   * Guarded in the same way as linkInfoDao, by mediaInfoDao() below.
   */
  public volatile MediaInfoDao mediaInfoDao;
  
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views to map. The tracker watches just these two table names,
    // which must match the names created in createAllTables.
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[] { "media_info", "link_info" });
  }
  
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 5. The first hash passed after it must equal the
    // identity hash that createAllTables writes into room_master_table; RoomOpenHelper compares
    // them on open to detect a mismatched schema.
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
          @Override
          public void createAllTables(SupportSQLiteDatabase db) {
            // `from` is quoted because FROM is an SQL keyword. Any column changed here must also
            // change in onValidateSchema, or validation fails on the next open.
            db.execSQL("CREATE TABLE IF NOT EXISTS `media_info` (`source` TEXT NOT NULL, `username` TEXT, `fullName` TEXT, `userId` TEXT, `profilePicUrl` TEXT, `caption` TEXT, `thumbnail` TEXT, `takenAtTimestampInSeconds` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `totalLength` INTEGER NOT NULL, `endCause` INTEGER, `from` INTEGER NOT NULL, PRIMARY KEY(`source`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `link_info` (`url` TEXT NOT NULL, `source` TEXT NOT NULL, `displayUrl` TEXT, `type` TEXT NOT NULL, `localUri` TEXT, `audioUri` TEXT, `endCause` INTEGER, PRIMARY KEY(`url`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // room_master_table keeps a single row, id 42. INSERT OR REPLACE overwrites it, so
            // running this again leaves one identity hash.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9338c1d402503ac9eac8e3e034b1e284')");
          }
          
          @Override
          public void dropAllTables(SupportSQLiteDatabase db) {
            // Both tables are dropped with IF EXISTS, so a partly created database is handled too.
            db.execSQL("DROP TABLE IF EXISTS `media_info`");
            db.execSQL("DROP TABLE IF EXISTS `link_info`");
            if (MediaInfoDatabase2_Impl.this.mCallbacks != null) {
              int size = MediaInfoDatabase2_Impl.this.mCallbacks.size();
              // Registered callbacks are only null-checked here.
              for (int i = 0; i < size; i++)
                Objects.requireNonNull(MediaInfoDatabase2_Impl.this.mCallbacks.get(i)); 
            } 
          }
          
          @Override
          public void onCreate(SupportSQLiteDatabase db) {
            if (MediaInfoDatabase2_Impl.this.mCallbacks != null) {
              int size = MediaInfoDatabase2_Impl.this.mCallbacks.size();
              for (int i = 0; i < size; i++)
                Objects.requireNonNull(MediaInfoDatabase2_Impl.this.mCallbacks.get(i)); 
            } 
          }
          
          @Override
          public void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set before invalidation tracking starts and before the callbacks run,
            // so both see the open database.
            MediaInfoDatabase2_Impl.this.mDatabase = db;
            MediaInfoDatabase2_Impl.this.internalInitInvalidationTracker(db);
            if (MediaInfoDatabase2_Impl.this.mCallbacks != null) {
              int size = MediaInfoDatabase2_Impl.this.mCallbacks.size();
              for (int i = 0; i < size; i++)
                MediaInfoDatabase2_Impl.this.mCallbacks.get(i).onOpen(db); 
            } 
          }
          
          @Override
          public void onPostMigrate(SupportSQLiteDatabase db) {
            // Neither table is declared as FTS here, so this step only clears any leftover FTS
            // sync triggers after a migration.
            DBUtil.dropFtsSyncTriggers(db);
          }
          
          @Override
          public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            HashMap<String, TableInfo.Column> mediaInfoColumns = new HashMap<>(13);
            // Arguments are name, affinity, notNull, primary key position (1 for the single key
            // column, 0 otherwise), default value (none) and origin. notNull is true exactly where
            // the CREATE statement says NOT NULL.
            mediaInfoColumns.put("source", new TableInfo.Column("source", "TEXT", true, 1, null, 1));
            mediaInfoColumns.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("takenAtTimestampInSeconds", new TableInfo.Column("takenAtTimestampInSeconds", "INTEGER", true, 0, null, 1));
            mediaInfoColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            mediaInfoColumns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
            mediaInfoColumns.put("totalLength", new TableInfo.Column("totalLength", "INTEGER", true, 0, null, 1));
            mediaInfoColumns.put("endCause", new TableInfo.Column("endCause", "INTEGER", false, 0, null, 1));
            mediaInfoColumns.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, 1));
            TableInfo expectedMediaInfo = new TableInfo("media_info", mediaInfoColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            TableInfo existingMediaInfo = TableInfo.read(db, "media_info");
            // Any difference in columns, affinity, nullability or key position fails validation,
            // with both table layouts in the message. media_info is checked first, so a bad
            // media_info is reported before link_info is read.
            if (!expectedMediaInfo.equals(existingMediaInfo))
              return new RoomOpenHelper.ValidationResult(false, "media_info(media.MediaInfo).\n Expected:\n" + expectedMediaInfo + "\n Found:\n" + existingMediaInfo); 
            HashMap<String, TableInfo.Column> linkInfoColumns = new HashMap<>(7);
            linkInfoColumns.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
            linkInfoColumns.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
            linkInfoColumns.put("displayUrl", new TableInfo.Column("displayUrl", "TEXT", false, 0, null, 1));
            linkInfoColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            linkInfoColumns.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, 1));
            linkInfoColumns.put("audioUri", new TableInfo.Column("audioUri", "TEXT", false, 0, null, 1));
            linkInfoColumns.put("endCause", new TableInfo.Column("endCause", "INTEGER", false, 0, null, 1));
            HashSet<TableInfo.ForeignKey> linkInfoForeignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> linkInfoIndices = new HashSet<>(0);
            TableInfo expectedLinkInfo = new TableInfo("link_info", linkInfoColumns, linkInfoForeignKeys, linkInfoIndices);
            TableInfo existingLinkInfo = TableInfo.read(db, "link_info");
            if (!expectedLinkInfo.equals(existingLinkInfo))
              return new RoomOpenHelper.ValidationResult(false, "link_info(media.MediaItem).\n Expected:\n" + expectedLinkInfo + "\n Found:\n" + existingLinkInfo); 
            return new RoomOpenHelper.ValidationResult(true, null);
          }
          
          @Override
          public void onPreMigrate(SupportSQLiteDatabase db) {}
        },"9338c1d402503ac9eac8e3e034b1e284", "25425ad1d181ce93fe39d7aac5659607");
    // A null context throws IllegalArgumentException. Otherwise the configured factory builds the
    // actual SQLite helper around openHelper.
    Context context = configuration.context;
    String name = configuration.name;
    if (context != null)
      return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false)); 
    throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
  }
  
  @Override
  public void clearAllTables() {
    // The deletes block on disk I/O, so calling this on the main thread fails the assertion.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: either both tables end up empty or neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `media_info`");
      _db.execSQL("DELETE FROM `link_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, even if a delete threw. A full WAL checkpoint comes first, and
      // VACUUM runs only when no outer transaction is open, because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
  
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the spec map passed in is not used.
    return Arrays.asList(new Migration[0]);
  }
  
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }
  
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs are listed with empty lists, meaning they need no type converters.
    HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
    hashMap.put(MediaInfoDao.class, Collections.emptyList());
    hashMap.put(LinkInfoDao.class, Collections.emptyList());
    return hashMap;
  }
  
  @Override
  public LinkInfoDao linkInfoDao() {
    // Fast path without the lock. The second null check inside synchronized stops two racing
    // threads from each creating a LinkInfoDao_Impl.
    if (this.linkInfoDao != null)
      return this.linkInfoDao; 
    synchronized (this) {
      if (this.linkInfoDao == null)
        this.linkInfoDao = new LinkInfoDao_Impl(this); 
      return this.linkInfoDao;
    } 
  }
  
  @Override
  public MediaInfoDao mediaInfoDao() {
    // Same double-checked pattern as linkInfoDao, locking on the same monitor, this.
    if (this.mediaInfoDao != null)
      return this.mediaInfoDao; 
    synchronized (this) {
      if (this.mediaInfoDao == null)
        this.mediaInfoDao = new MediaInfoDao_Impl(this); 
      return this.mediaInfoDao;
    } 
  }
}
