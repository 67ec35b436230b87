/*
 * Implements MediaInfoDao over media_info with three reusable statement adapters keyed by the
 * source column: insert or replace, delete by source, and update by source. Insert and update both
 * bind through bindColumns, so the 13 columns keep a single order that must match both SQL column
 * lists. Each write is wrapped in a transaction that commits only when the adapter returns
 * normally, and getAll reads every row, newest timestamp first, rebuilding each MediaInfo field by
 * field.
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

import media.MediaInfo;

/**
 * MediaInfoDao over `media_info`, written the way Room generates it: statements with ? parameters
 * bound from the entity, writes inside a transaction.
 */
public final class MediaInfoDao_Impl implements MediaInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MediaInfo> __insertionAdapterOfMediaInfo;

  private final EntityDeletionOrUpdateAdapter<MediaInfo> __deletionAdapterOfMediaInfo;

  private final EntityDeletionOrUpdateAdapter<MediaInfo> __updateAdapterOfMediaInfo;

  public MediaInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaInfo = new EntityInsertionAdapter<MediaInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `from` is back-quoted because FROM is an SQL keyword, and it stores the fromType field;
        // REPLACE makes a second insert with a clashing key overwrite the stored row.
        return "INSERT OR REPLACE INTO `media_info` (`source`,`username`,`fullName`,`userId`,`profilePicUrl`,`caption`,`thumbnail`,`takenAtTimestampInSeconds`,`timestamp`,`type`,`totalLength`,`endCause`,`from`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MediaInfo entity) {
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfMediaInfo = new EntityDeletionOrUpdateAdapter<MediaInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on source alone, so the other fields of the passed object are ignored.
        return "DELETE FROM `media_info` WHERE `source` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MediaInfo entity) {
        statement.bindString(1, entity.sourceUrl);
      }
    };
    this.__updateAdapterOfMediaInfo = new EntityDeletionOrUpdateAdapter<MediaInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fourteen parameters: 1..13 set the columns and 14 is the current source for WHERE. Since
        // parameter 1 binds the same source, this statement never changes a record's key.
        return "UPDATE OR ABORT `media_info` SET `source` = ?,`username` = ?,`fullName` = ?,`userId` = ?,`profilePicUrl` = ?,`caption` = ?,`thumbnail` = ?,`takenAtTimestampInSeconds` = ?,`timestamp` = ?,`type` = ?,`totalLength` = ?,`endCause` = ?,`from` = ? WHERE `source` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MediaInfo entity) {
        bindColumns(statement, entity);
        statement.bindString(14, entity.sourceUrl);
      }
    };
  }

  /** Binds the 13 columns in table order to parameters 1..13. */
  private static void bindColumns(final SupportSQLiteStatement statement, final MediaInfo entity) {
    // sourceUrl is bound with bindString and no null check, so it must be set; the text columns
    // 2..7 and 10 may be null.
    statement.bindString(1, entity.sourceUrl);
    bindNullable(statement, 2, entity.username);
    bindNullable(statement, 3, entity.fullName);
    bindNullable(statement, 4, entity.userId);
    bindNullable(statement, 5, entity.profilePicUrl);
    bindNullable(statement, 6, entity.caption);
    bindNullable(statement, 7, entity.thumbnail);
    // takenAtTimestampInSeconds, timestamp, totalLength and fromType are bound with no null check,
    // so they are always stored as numbers; for example, a zero totalLength is stored as 0, never
    // as NULL.
    statement.bindLong(8, entity.takenAtTimestampInSeconds);
    statement.bindLong(9, entity.timestamp);
    bindNullable(statement, 10, entity.type);
    statement.bindLong(11, entity.totalLength);
    // endCause is the only numeric column that can hold NULL.
    if (entity.endCause == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, entity.endCause);
    }
    // fromType fills the `from` column, the last of the 13.
    statement.bindLong(13, entity.fromType);
  }

  private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final MediaInfo mediaInfo) {
    // Refuses to run this blocking write inside a suspending transaction owned by another thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single statement execution; endTransaction in finally rolls it back unless
      // setTransactionSuccessful was reached.
      __insertionAdapterOfMediaInfo.insert(mediaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MediaInfo mediaInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so updating a source that is not stored passes
      // silently.
      __updateAdapterOfMediaInfo.handle(mediaInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<MediaInfo> mediaInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each object by its source in turn; an empty list commits an empty transaction, and
      // a failure undoes the deletes already made in this call.
      __deletionAdapterOfMediaInfo.handleMultiple(mediaInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MediaInfo> getAll() {
    // Rows with equal timestamps come back in no guaranteed order; for example, rows stamped 100,
    // 300 and 200 are returned as 300, 200, 100.
    final String _sql = "SELECT * FROM media_info ORDER BY timestamp DESC";
    // There are no arguments to bind, but the pooled query must still be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads outside any transaction and uses the cursor directly rather than copying it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved by name once; if any of these columns is missing, this throws
      // before any row is mapped.
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicUrl");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "takenAtTimestampInSeconds");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLength");
      final int _cursorIndexOfEndCause = CursorUtil.getColumnIndexOrThrow(_cursor, "endCause");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final List<MediaInfo> _result = new ArrayList<MediaInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only source goes to the constructor, and every other field is assigned after it, so
        // whatever the constructor set for those fields is overwritten.
        final MediaInfo _item = new MediaInfo(_cursor.getString(_cursorIndexOfSourceUrl));
        _item.username = _cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername);
        _item.fullName = _cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName);
        _item.userId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
        _item.profilePicUrl = _cursor.isNull(_cursorIndexOfProfilePicUrl) ? null : _cursor.getString(_cursorIndexOfProfilePicUrl);
        _item.caption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
        _item.thumbnail = _cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail);
        // These numeric columns are read without an isNull check, matching their non-null binding
        // on write.
        _item.takenAtTimestampInSeconds = _cursor.getLong(_cursorIndexOfTakenAt);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.type = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        _item.totalLength = _cursor.getLong(_cursorIndexOfTotalLength);
        // endCause keeps SQL NULL as null instead of a number.
        _item.endCause = _cursor.isNull(_cursorIndexOfEndCause) ? null : _cursor.getInt(_cursorIndexOfEndCause);
        _item.fromType = _cursor.getInt(_cursorIndexOfFromType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor and the pooled query are both let
      // go.
      _cursor.close();
      _statement.release();
    }
  }
}
