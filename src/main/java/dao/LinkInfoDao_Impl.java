/*
 * Implements LinkInfoDao with three statement adapters created once in the constructor and reused
 * on every call: one inserts or replaces, one deletes by url, and one updates by url. The insert
 * and update adapters share bindColumns, so the column order is kept in one place and must match
 * both SQL column lists. Every write runs inside a transaction that commits only if the adapter
 * returns without throwing, and findBySourceUrl maps cursor rows back into MediaItem objects.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;

/**
 * LinkInfoDao over `link_info`, written the way Room generates it: statements with ? parameters
 * bound from the entity, writes inside a transaction.
 */
public final class LinkInfoDao_Impl implements LinkInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MediaItem> __insertionAdapterOfMediaItem;

  private final EntityDeletionOrUpdateAdapter<MediaItem> __deletionAdapterOfMediaItem;

  private final EntityDeletionOrUpdateAdapter<MediaItem> __updateAdapterOfMediaItem;

  /**
   * The adapters keep this database and build their statement from createQuery when first used, so
   * each adapter's SQL is fixed for the life of the DAO.
   */
  public LinkInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaItem = new EntityInsertionAdapter<MediaItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is removed and the new
        // one written, so inserting the same item again overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `link_info` (`url`,`source`,`displayUrl`,`type`,`localUri`,`audioUri`,`endCause`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MediaItem entity) {
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfMediaItem = new EntityDeletionOrUpdateAdapter<MediaItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the url picks the row to delete; the other fields of the passed item play no part.
        return "DELETE FROM `link_info` WHERE `url` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MediaItem entity) {
        statement.bindString(1, entity.url);
      }
    };
    this.__updateAdapterOfMediaItem = new EntityDeletionOrUpdateAdapter<MediaItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1..7 set every column and parameter 8 is the item's url for WHERE; because
        // parameter 1 binds that same url, the key is rewritten with its own value. OR ABORT makes
        // a constraint clash throw, which rolls back the surrounding transaction, while an item
        // with no matching row changes nothing and raises no error.
        return "UPDATE OR ABORT `link_info` SET `url` = ?,`source` = ?,`displayUrl` = ?,`type` = ?,`localUri` = ?,`audioUri` = ?,`endCause` = ? WHERE `url` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MediaItem entity) {
        bindColumns(statement, entity);
        statement.bindString(8, entity.url);
      }
    };
  }

  /** Binds the 7 columns in table order to parameters 1..7. */
  private static void bindColumns(final SupportSQLiteStatement statement, final MediaItem entity) {
    // url, sourceUrl and type are bound with bindString and no null check, so these fields must
    // not be null; the remaining columns accept null as SQL NULL.
    statement.bindString(1, entity.url);
    statement.bindString(2, entity.sourceUrl);
    bindNullable(statement, 3, entity.displayUrl);
    statement.bindString(4, entity.type);
    bindNullable(statement, 5, entity.localUri);
    bindNullable(statement, 6, entity.audioUri);
    // endCause is a nullable Integer: null is stored as SQL NULL, and any number is widened to a
    // long, so 3 is stored as the integer 3.
    if (entity.endCause == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.endCause);
    }
  }

  /**
   * Used by the nullable text columns so that a null field becomes SQL NULL rather than reaching
   * bindString.
   */
  private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final List<MediaItem> items) {
    // Room's guard against running this blocking call inside a suspending transaction owned by
    // another thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same statement once per item; an empty list writes nothing but still opens and
      // commits a transaction.
      __insertionAdapterOfMediaItem.insert(items);
      // Reached only after every row was written; if any insert throws, endTransaction in finally
      // rolls back all rows of this call, so a list is stored whole or not at all.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MediaItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here; a count of zero means no
      // row had that url.
      __updateAdapterOfMediaItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<MediaItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each item by url in turn; items that are already absent are skipped silently, and
      // a failure partway undoes the earlier deletes of the same list.
      __deletionAdapterOfMediaItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MediaItem> findBySourceUrl(final String sourceUrl) {
    final String _sql = "SELECT * FROM link_info WHERE source = ?";
    // A pooled query with one argument slot; it is released in finally so the pool can hand it out
    // again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, sourceUrl);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and with no cancellation signal, and false asks DBUtil not to
    // copy the cursor into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop; a missing column throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfDisplayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
      final int _cursorIndexOfAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUri");
      final int _cursorIndexOfEndCause = CursorUtil.getColumnIndexOrThrow(_cursor, "endCause");
      // Sized to the row count, so a source with no files yields an empty list, never null.
      final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes the three columns that are written without null checks; each
        // nullable column is then assigned separately after an isNull test, so SQL NULL stays
        // null.
        final MediaItem _item = new MediaItem(_cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfSourceUrl), _cursor.getString(_cursorIndexOfType));
        _item.displayUrl = _cursor.isNull(_cursorIndexOfDisplayUrl) ? null : _cursor.getString(_cursorIndexOfDisplayUrl);
        _item.localUri = _cursor.isNull(_cursorIndexOfLocalUri) ? null : _cursor.getString(_cursorIndexOfLocalUri);
        _item.audioUri = _cursor.isNull(_cursorIndexOfAudioUri) ? null : _cursor.getString(_cursorIndexOfAudioUri);
        // isNull keeps a missing end cause as null instead of turning it into a number.
        _item.endCause = _cursor.isNull(_cursorIndexOfEndCause) ? null : _cursor.getInt(_cursorIndexOfEndCause);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, closing the cursor and then returning the query
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
