package com.sm.autoscroll.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.selectedapps.SelectedAppDao;
import app.selectedapps.SelectedAppDaoImpl;

/**
 * Room's implementation of AppsDatabase, found by Room.databaseBuilder through its name. It creates
 * TblSelectedApps with one column per SelectedApp field and hands out one SelectedAppDaoImpl.
 */
public final class AppsDatabase_Impl extends AppsDatabase {
   private volatile SelectedAppDao _selectedAppDao;

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `TblSelectedApps` (`appId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `appPackage` TEXT, `activeAppScrolling` INTEGER NOT NULL, `appInstalledDate` INTEGER NOT NULL, `scrollingSpeed` INTEGER NOT NULL, `scrollingTimeout` INTEGER NOT NULL, `continuousPages` INTEGER NOT NULL, `delayPages` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isSelectedApp` INTEGER NOT NULL, `isNoManageApp` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `jumpPageDelay` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `TblSelectedApps`");
         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            mDatabase = db;
            internalInitInvalidationTracker(db);
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            final HashMap<String, TableInfo.Column> _columns = new HashMap<>(14);
            _columns.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columns.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columns.put("appPackage", new TableInfo.Column("appPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            for (String _name : new String[] {"activeAppScrolling", "appInstalledDate", "scrollingSpeed", "scrollingTimeout", "continuousPages", "delayPages", "type", "isSelectedApp", "isNoManageApp", "isActive", "jumpPageDelay"}) {
               _columns.put(_name, new TableInfo.Column(_name, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            }
            final TableInfo _info = new TableInfo("TblSelectedApps", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _existing = TableInfo.read(db, "TblSelectedApps");
            if (!_info.equals(_existing)) {
               return new RoomOpenHelper.ValidationResult(false, "TblSelectedApps(app.selectedapps.SelectedApp).\n Expected:\n" + _info + "\n Found:\n" + _existing);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, IDENTITY_HASH, IDENTITY_HASH);
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   /**
    * Stored in room_master_table; a database whose stored hash differs is migrated or rebuilt.
    */
   private static final String IDENTITY_HASH = "a1f0c5e3d2b4a6978c1e0f2d3b5a7c9e";

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
      final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TblSelectedApps");
   }

   @Override
   public void clearAllTables() {
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `TblSelectedApps`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(SelectedAppDao.class, SelectedAppDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      return new ArrayList<>();
   }

   @Override
   public SelectedAppDao selectedAppDao() {
      if (_selectedAppDao != null) {
         return _selectedAppDao;
      }
      synchronized (this) {
         if (_selectedAppDao == null) {
            _selectedAppDao = new SelectedAppDaoImpl(this);
         }
         return _selectedAppDao;
      }
   }
}
