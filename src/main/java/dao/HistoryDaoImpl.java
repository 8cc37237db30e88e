/*
 * Reads and writes history rows through a RoomDatabase by compiling or running each statement
 * directly. insert binds the 21 columns by position, and every SELECT goes through query(), which
 * builds HistoryEntity objects column by column, looked up by name. The converter fields turn the
 * speed lists into JSON text and the date into a long on the way in, and back again on the way
 * out. bindText, bindReal, text and real carry nulls for the nullable text and float columns.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soldanix.speed.data.db.HistoryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.converter.types.DateLongConverter;
import app.converter.types.FloatListConverter;
import app.history.HistoryEntity;

/**
 * HistoryDao on the historyList table that MyDatabase_Impl creates; every value is bound as a parameter.
 */
public final class HistoryDaoImpl implements HistoryDao {
  private final RoomDatabase __db;

  /**
   * Used in both directions, by insert and by query, so stored JSON must parse back with fromJson.
   */
  private final FloatListConverter __floatListConverter = new FloatListConverter();

  private final DateLongConverter __dateLongConverter = new DateLongConverter();

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // An id of 0 becomes NULL, so the row gets a new id.
  @Override
  public void insert(final HistoryEntity historyEntity) {
    // OR ABORT makes a duplicate id fail the statement with an exception and leaves the table
    // unchanged. Columns and bind indices 1 to 21 line up by position, so a new column needs both.
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR ABORT INTO `historyList` (`id`,`netType`,`ssid`,`ispName`,`downSpeed`,`upSpeed`,`delay`,`jitter`,`packetLosss`,`serverId`,`serverName`,`city`,`ip`,`localIp`,`multi`,`longitude`,`latitude`,`downSpeeds`,`upSpeeds`,`note`,`dateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    _stmt.bindLong(1, historyEntity.getId());
    _stmt.bindLong(2, historyEntity.getNetType());
    bindText(_stmt, 3, historyEntity.getSsid());
    bindText(_stmt, 4, historyEntity.getIsp());
    _stmt.bindDouble(5, historyEntity.getDownloadSpeed());
    _stmt.bindDouble(6, historyEntity.getUploadSpeed());
    _stmt.bindLong(7, historyEntity.getDelay());
    _stmt.bindLong(8, historyEntity.getJitter());
    _stmt.bindLong(9, historyEntity.getPacketLoss());
    bindText(_stmt, 10, historyEntity.getServerId());
    bindText(_stmt, 11, historyEntity.getServerName());
    bindText(_stmt, 12, historyEntity.getCity());
    bindText(_stmt, 13, historyEntity.getIp());
    bindText(_stmt, 14, historyEntity.getLocalIp());
    _stmt.bindLong(15, historyEntity.getMultiThread());
    bindReal(_stmt, 16, historyEntity.getLongitude());
    bindReal(_stmt, 17, historyEntity.getLatitude());
    // The speed samples are stored as JSON text.
    _stmt.bindString(18, __floatListConverter.toJson(historyEntity.getDownSpeeds()));
    _stmt.bindString(19, __floatListConverter.toJson(historyEntity.getUpSpeeds()));
    bindText(_stmt, 20, historyEntity.getNote());
    // The date is stored as a long; query turns it back with toDate.
    _stmt.bindLong(21, __dateLongConverter.toTimestamp(historyEntity.getTime()));
    _stmt.executeInsert();
  }

  @Override
  public List<HistoryEntity> loadAll() {
    // Every row, highest id first.
    return query("SELECT * FROM historyList ORDER BY id DESC", new Object[0]);
  }

  // Page n (from 1) holds rows (n-1)*pageSize to n*pageSize-1, newest first.
  @Override
  public List<HistoryEntity> loadPageRange(final int pageSize, final int pageStart) {
    // Example: pageSize 20 and pageStart 3 give OFFSET 40, so the page holds the 41st to 60th rows
    // in id-descending order.
    return query("SELECT * FROM historyList ORDER BY id DESC LIMIT ? OFFSET ?",
        new Object[] {pageSize, (pageStart - 1) * pageSize});
  }

  @Override
  public int countEntries() {
    try (Cursor _cursor = __db.query("SELECT COUNT(*) FROM historyList", new Object[0])) {
      // An empty cursor gives 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    }
  }

  // Clears the history; returns how many rows were deleted.
  @Override
  public int deleteAll() {
    return __db.compileStatement("DELETE FROM historyList").executeUpdateDelete();
  }

  @Override
  public int deleteById(final long recordId) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM historyList WHERE id = ?");
    _stmt.bindLong(1, recordId);
    // Returns the number of rows matched, which is 0 for an unknown id.
    return _stmt.executeUpdateDelete();
  }

  @Override
  public long getLastId() {
    try (Cursor _cursor = __db.query("SELECT id FROM historyList ORDER BY id DESC LIMIT 1", new Object[0])) {
      // Returns 0 when the table is empty.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    }
  }

  // Saves the note of record id.
  @Override
  public void updateNote(final String note, final long id) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE historyList SET note = ? WHERE id = ?");
    _stmt.bindString(1, note);
    _stmt.bindLong(2, id);
    // The count of changed rows is dropped, so an unknown id passes without notice.
    _stmt.executeUpdateDelete();
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this class creates its converters itself.
    return Collections.emptyList();
  }

  private List<HistoryEntity> query(final String sql, final Object[] args) {
    try (Cursor _cursor = __db.query(sql, args)) {
      // getCount sizes the list up front; moveToNext then walks from before the first row.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The arguments follow the order of HistoryEntity's constructor. getColumnIndexOrThrow
        // throws IllegalArgumentException if a column is missing from the result.
        final HistoryEntity _item = new HistoryEntity(
            _cursor.getLong(_cursor.getColumnIndexOrThrow("id")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("netType")),
            text(_cursor, "ssid"),
            text(_cursor, "ispName"),
            _cursor.getFloat(_cursor.getColumnIndexOrThrow("downSpeed")),
            _cursor.getFloat(_cursor.getColumnIndexOrThrow("upSpeed")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("delay")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("jitter")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("packetLosss")),
            text(_cursor, "serverId"),
            text(_cursor, "serverName"),
            text(_cursor, "city"),
            text(_cursor, "ip"),
            text(_cursor, "localIp"),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("multi")),
            real(_cursor, "longitude"),
            real(_cursor, "latitude"),
            __floatListConverter.fromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("downSpeeds"))),
            __floatListConverter.fromJson(_cursor.getString(_cursor.getColumnIndexOrThrow("upSpeeds"))),
            text(_cursor, "note"));
        // dateTime is not a constructor argument, so it is set after construction.
        _item.setTime(__dateLongConverter.toDate(_cursor.getLong(_cursor.getColumnIndexOrThrow("dateTime"))));
        _result.add(_item);
      }
      return _result;
    }
  }

  private static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
    // bindString and bindDouble take no null, so a null value goes in as SQL NULL.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindReal(final SupportSQLiteStatement stmt, final int index, final Float value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      // The Float is widened to double for binding.
      stmt.bindDouble(index, value);
    }
  }

  private static String text(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Float real(final Cursor cursor, final String column) {
    final int index = cursor.getColumnIndexOrThrow(column);
    // isNull is checked first because getFloat on NULL gives 0, which would lose the difference
    // between no value and zero.
    return cursor.isNull(index) ? null : cursor.getFloat(index);
  }
}
