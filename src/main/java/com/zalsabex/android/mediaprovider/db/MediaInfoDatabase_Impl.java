/*
 * Builds and checks the SQLite schema for a two-table media database. The open callback creates
 * the tables and a master row, drops both tables in b, checks g's elements in c, stores the
 * database and notifies g in d, and in e compares each live table with the columns it expects,
 * failing on any mismatch. The configuration's context and name are wrapped with that callback and
 * handed to configuration.a to make the helper. The DAO is created lazily with double-checked
 * locking.
 */
package com.zalsabex.android.mediaprovider.db;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import media.provider.data.local.dao.InsMediaInfoDao;
import media.provider.data.local.dao.MediaInfoDao;
import media.provider.data.local.dao.MediaInfoDao_Impl;

import p.u.f;

public final class MediaInfoDatabase_Impl extends MediaInfoDatabase {
  /**
   * Volatile so the unlocked read in getMediaInfoDao sees either null or a fully constructed
   * instance.
   */
  public volatile MediaInfoDao mediaInfoDao;

  public volatile InsMediaInfoDao insMediaInfoDao;

  @Override
  public p.w.a.c e(p.u.a configuration) {
    final f _openCallback = new f(configuration, new f.a(4) {
      @Override
      public void a(p.w.a.b _db) {
        final p.w.a.f.a _frameworkDb = (p.w.a.f.a) _db;
        // IF NOT EXISTS lets this run against a file that already has the table without failing.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `media_info` (`size` INTEGER NOT NULL, `src` TEXT NOT NULL, `fromUrl` TEXT, `thumbnail` TEXT, `duration` REAL NOT NULL, `quality` TEXT, PRIMARY KEY(`src`))");
        // The primary key is composite, so one source URL may hold many rows as long as each
        // mediaUrl differs.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `ins_media_info` (`index` INTEGER NOT NULL, `username` TEXT, `profilePicUrl` TEXT, `caption` TEXT, `sourceUrl` TEXT NOT NULL, `mediaUrl` TEXT NOT NULL, `isVideo` INTEGER NOT NULL, `taskId` INTEGER NOT NULL, PRIMARY KEY(`sourceUrl`, `mediaUrl`))");
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps this table at one row when creation is repeated.
        _frameworkDb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6112e9a1abf65856e65f036353ccaa29\")");
      }

      // IF EXISTS keeps the drop from failing when a table was never created.
      @Override
      public void b(p.w.a.b _db) {
        ((p.w.a.f.a) _db).e.execSQL("DROP TABLE IF EXISTS `media_info`");
        ((p.w.a.f.a) _db).e.execSQL("DROP TABLE IF EXISTS `ins_media_info`");
      }

      @Override
      public void c(p.w.a.b _db) {
        // A null g means nothing was registered and the check is skipped.
        if (MediaInfoDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = MediaInfoDatabase_Impl.this.g.size(); _i < _size; _i++) {
            // Every registered callback must be non-null.
            if (MediaInfoDatabase_Impl.this.g.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void d(p.w.a.b _db) {
        // The handle is stored and given to h before any element of g receives it.
        MediaInfoDatabase_Impl.this.a_4 = _db;
        MediaInfoDatabase_Impl.this.h(_db);
        if (MediaInfoDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = MediaInfoDatabase_Impl.this.g.size(); _i < _size; _i++) {
            MediaInfoDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(p.w.a.b _db) {
        // The last argument matches the table's PRIMARY KEY position: src is 1 and the other
        // columns are 0. The boolean matches NOT NULL, so size is true and fromUrl is false.
        final HashMap<String, p.u.j.a.a_2> _columnsMediaInfo = new HashMap<String, p.u.j.a.a_2>(6);
        _columnsMediaInfo.put("size", new p.u.j.a.a_2("size", "INTEGER", true, 0));
        _columnsMediaInfo.put("src", new p.u.j.a.a_2("src", "TEXT", true, 1));
        _columnsMediaInfo.put("fromUrl", new p.u.j.a.a_2("fromUrl", "TEXT", false, 0));
        _columnsMediaInfo.put("thumbnail", new p.u.j.a.a_2("thumbnail", "TEXT", false, 0));
        _columnsMediaInfo.put("duration", new p.u.j.a.a_2("duration", "REAL", true, 0));
        _columnsMediaInfo.put("quality", new p.u.j.a.a_2("quality", "TEXT", false, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        final HashSet<p.u.j.a.b> _foreignKeysMediaInfo = new HashSet<p.u.j.a.b>(0);
        final HashSet<p.u.j.a.d> _indicesMediaInfo = new HashSet<p.u.j.a.d>(0);
        final p.u.j.a _infoMediaInfo = new p.u.j.a("media_info", _columnsMediaInfo, _foreignKeysMediaInfo, _indicesMediaInfo);
        final p.u.j.a _existingMediaInfo = p.u.j.a.a(_db, "media_info");
        // A table whose columns differ from the expected set, for example a missing quality
        // column, stops the open with both descriptions in the message.
        if (!_infoMediaInfo.equals(_existingMediaInfo)) {
          throw new IllegalStateException("Migration didn't properly handle media_info(com.zalsabex.android.mediaprovider.db.MediaInfo).\n"
                  + " Expected:\n" + _infoMediaInfo + "\n"
                  + " Found:\n" + _existingMediaInfo);
        }
        final HashMap<String, p.u.j.a.a_2> _columnsInsMediaInfo = new HashMap<String, p.u.j.a.a_2>(8);
        _columnsInsMediaInfo.put("index", new p.u.j.a.a_2("index", "INTEGER", true, 0));
        _columnsInsMediaInfo.put("username", new p.u.j.a.a_2("username", "TEXT", false, 0));
        _columnsInsMediaInfo.put("profilePicUrl", new p.u.j.a.a_2("profilePicUrl", "TEXT", false, 0));
        _columnsInsMediaInfo.put("caption", new p.u.j.a.a_2("caption", "TEXT", false, 0));
        _columnsInsMediaInfo.put("sourceUrl", new p.u.j.a.a_2("sourceUrl", "TEXT", true, 1));
        // mediaUrl is 2 because it is second in PRIMARY KEY(sourceUrl, mediaUrl), after sourceUrl
        // at 1.
        _columnsInsMediaInfo.put("mediaUrl", new p.u.j.a.a_2("mediaUrl", "TEXT", true, 2));
        _columnsInsMediaInfo.put("isVideo", new p.u.j.a.a_2("isVideo", "INTEGER", true, 0));
        _columnsInsMediaInfo.put("taskId", new p.u.j.a.a_2("taskId", "INTEGER", true, 0));
        final HashSet<p.u.j.a.b> _foreignKeysInsMediaInfo = new HashSet<p.u.j.a.b>(0);
        final HashSet<p.u.j.a.d> _indicesInsMediaInfo = new HashSet<p.u.j.a.d>(0);
        final p.u.j.a _infoInsMediaInfo = new p.u.j.a("ins_media_info", _columnsInsMediaInfo, _foreignKeysInsMediaInfo, _indicesInsMediaInfo);
        final p.u.j.a _existingInsMediaInfo = p.u.j.a.a(_db, "ins_media_info");
        if (!_infoInsMediaInfo.equals(_existingInsMediaInfo)) {
          throw new IllegalStateException("Migration didn't properly handle ins_media_info(com.zalsabex.android.mediaprovider.db.InsMediaInfoInDb).\n"
                  + " Expected:\n" + _infoInsMediaInfo + "\n"
                  + " Found:\n" + _existingInsMediaInfo);
        }
      }
    }, "6112e9a1abf65856e65f036353ccaa29", "e1900daccdebe9ca578ef1300736a731");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A missing context fails here, before configuration.a is asked for a helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The database name and open callback travel with the context into the helper configuration.
    final p.w.a.c.b _sqliteConfig = new p.w.a.c.b(_context, _name, _openCallback);
    final p.w.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public p.u.d d() {
    // Both table names are passed so the returned object covers each table this schema creates.
    return new p.u.d(this, "media_info","ins_media_info");
  }

  @Override
  public MediaInfoDao getMediaInfoDao() {
    // The fast path takes no lock once the DAO exists.
    if (mediaInfoDao != null) {
      return mediaInfoDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null build only one instance.
        if(mediaInfoDao == null) {
          mediaInfoDao = new MediaInfoDao_Impl(this);
        }
        return mediaInfoDao;
      }
    }
  }
}
