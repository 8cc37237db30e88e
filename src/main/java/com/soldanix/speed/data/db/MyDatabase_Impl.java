/*
 * Opens and maintains a Room-managed SQLite database whose only table is historyList, and hands
 * out the single HistoryDao built on it. createOpenHelper gives RoomOpenHelper a delegate that
 * creates, drops and validates the table. On open, the delegate stores the connection in
 * mDatabase, starts change tracking and forwards each lifecycle event to every callback in
 * mCallbacks. createInvalidationTracker watches only historyList. clearAllTables empties that
 * table in a transaction, then checkpoints and vacuums the file.
 */
package com.soldanix.speed.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.HistoryDaoImpl;

public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Cached DAO, volatile so the unlocked read in historyDao() sees an instance fully built inside
   * the synchronized block.
   */
  public volatile HistoryDao historyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 is the schema version. The first hash string passed after the delegate
    // must equal the identity_hash inserted in createAllTables. RoomOpenHelper compares the two on
    // open to detect a schema change.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the history table and the room master table.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema exactly, or validation fails on open. For example, making ssid NOT NULL
        // here also needs notNull true for ssid there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `historyList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `netType` INTEGER NOT NULL, `ssid` TEXT, `ispName` TEXT, `downSpeed` REAL NOT NULL, `upSpeed` REAL NOT NULL, `delay` INTEGER NOT NULL, `jitter` INTEGER NOT NULL, `packetLosss` INTEGER NOT NULL, `serverId` TEXT, `serverName` TEXT, `city` TEXT, `ip` TEXT, `localIp` TEXT, `multi` INTEGER NOT NULL, `longitude` REAL, `latitude` REAL, `downSpeeds` TEXT NOT NULL, `upSpeeds` TEXT NOT NULL, `note` TEXT, `dateTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single fixed-id row, so rerunning table creation overwrites
        // the stored hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a48f5517d1919b1fab2f709715acb300')");
      }

      // Drops the history table and passes the database to the registered callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only historyList is dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `historyList`");
        // The null check covers the case where no callback list exists; otherwise each callback is
        // told the data was destroyed.
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Left empty: nothing in this schema needs restoring after a migration.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Runs when the database file is first created; each registered callback is notified in list
      // order.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Keeps the opened database, sets up change tracking and passes it to the registered callbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is initialised on it and before callbacks
        // run, so both see a usable database.
        MyDatabase_Impl.this.mDatabase = db;
        MyDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Clears any FTS sync triggers before migrations change the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the existing history table with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Capacity 21 equals the number of columns put below. The arguments are name, type
        // affinity, notNull, primary-key position (1 only for id, 0 for the rest), no default
        // value, and 1 marking the column as declared by the entity.
        final HashMap<String, TableInfo.Column> _columnsHistoryList = new HashMap<String, TableInfo.Column>(21);
        _columnsHistoryList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryList.put("netType", new TableInfo.Column("netType", "INTEGER", true, 0, null, 1));
        _columnsHistoryList.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("ispName", new TableInfo.Column("ispName", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("downSpeed", new TableInfo.Column("downSpeed", "REAL", true, 0, null, 1));
        _columnsHistoryList.put("upSpeed", new TableInfo.Column("upSpeed", "REAL", true, 0, null, 1));
        _columnsHistoryList.put("delay", new TableInfo.Column("delay", "INTEGER", true, 0, null, 1));
        _columnsHistoryList.put("jitter", new TableInfo.Column("jitter", "INTEGER", true, 0, null, 1));
        _columnsHistoryList.put("packetLosss", new TableInfo.Column("packetLosss", "INTEGER", true, 0, null, 1));
        _columnsHistoryList.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("localIp", new TableInfo.Column("localIp", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("multi", new TableInfo.Column("multi", "INTEGER", true, 0, null, 1));
        _columnsHistoryList.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsHistoryList.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsHistoryList.put("downSpeeds", new TableInfo.Column("downSpeeds", "TEXT", true, 0, null, 1));
        _columnsHistoryList.put("upSpeeds", new TableInfo.Column("upSpeeds", "TEXT", true, 0, null, 1));
        _columnsHistoryList.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        _columnsHistoryList.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so an existing table that has any will fail the
        // equals check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryList = new TableInfo("historyList", _columnsHistoryList, _foreignKeysHistoryList, _indicesHistoryList);
        // Reads the real layout of historyList from the open database; a missing table yields no
        // columns and so fails the comparison.
        final TableInfo _existingHistoryList = TableInfo.read(db, "historyList");
        if (!_infoHistoryList.equals(_existingHistoryList)) {
          // Room raises this result as an error on open. The message names the entity class and
          // prints expected versus found so the mismatch can be traced.
          return new RoomOpenHelper.ValidationResult(false, "historyList(com.soldanix.speed.data.db.entity.HistoryEntity).\n"
                  + " Expected:\n" + _infoHistoryList + "\n"
                  + " Found:\n" + _existingHistoryList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a48f5517d1919b1fab2f709715acb300", "c582dfd15b1f707599a994d0dd732918");
    // The file name comes from config.name. The RoomOpenHelper above receives create, upgrade and
    // open events through this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and observers are notified
    // only of changes to historyList.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "historyList");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted rather than the table dropped, so the schema and stored identity hash
      // stay valid.
      _db.execSQL("DELETE FROM `historyList`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file.
      // VACUUM then shrinks the file, but it cannot run inside a transaction, so it is skipped
      // while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes HistoryDaoImpl requires, keyed by the DAO interface, so Room can
    // check they were supplied.
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HistoryDao historyDao() {
    // Double-checked locking: the fast path skips the lock, and the recheck inside it keeps two
    // threads from creating two DAO instances.
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new HistoryDaoImpl(this);
        }
        return historyDao;
      }
    }
  }
}
