/*
 * Implements SelectedAppDao over a RoomDatabase. The constructor prepares the SQL for insert,
 * update, delete and the isActive change. Each DAO method hands a Callable to
 * CoroutinesRoom.execute, which runs it and resumes the caller's continuation with its result.
 * Writes bind a SelectedApp's getters to positional parameters inside their own transaction. Reads
 * bind the query arguments, walk a cursor and copy each column back through the setters. Bind
 * order must match the column order in each SQL string, and finally blocks close every cursor and
 * release every statement.
 */
package app.selectedapps;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SelectedAppDaoImpl implements SelectedAppDao {
   /**
    * Shared by every method for transactions and queries; the adapters and shared statements below
    * are all tied to it.
    */
   private final RoomDatabase __db;
   /**
    * Holds the INSERT statement and the bind step that copies a SelectedApp into it.
    */
   private final EntityInsertionAdapter<SelectedApp> __insertionAdapterOfSelectedApp;
   /**
    * Used only for update; its handle call binds an entity and runs the UPDATE keyed on appId.
    */
   private final EntityDeletionOrUpdateAdapter<SelectedApp> __updateAdapterOfSelectedApp;
   /**
    * Reused across calls. Each user acquires it and must release it afterwards so the next call
    * can reuse it.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteById;
   private final SharedSQLiteStatement __preparedStmtOfSetActive;

   /**
    * Only builds the adapters and statement holders; nothing touches the database until a DAO
    * method runs.
    */
   public SelectedAppDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfSelectedApp = new EntityInsertionAdapter<SelectedApp>(__db) {
         // Fills the 14 placeholders in the column order of the query below. Index 1 is appId,
         // which the SQL wraps in nullif so that 0 asks for a new id.
         @Override
         protected void bind(SupportSQLiteStatement stmt, SelectedApp value) {
            stmt.bindLong(1, value.getAppId());
            // Strings may be null, so a null is bound as SQL NULL instead of being passed to
            // bindString.
            if (value.getAppName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getAppName());
            }

            if (value.getAppPackage() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getAppPackage());
            }

            // Int fields are widened to long because bindLong is the integer binder.
            stmt.bindLong(4, value.getActiveAppScrolling());
            stmt.bindLong(5, value.getAppInstalledDate());
            stmt.bindLong(6, value.getScrollingSpeed());
            stmt.bindLong(7, value.getScrollingTimeout());
            stmt.bindLong(8, value.getContinuousPages());
            stmt.bindLong(9, value.getDelayPages());
            stmt.bindLong(10, value.getType());
            stmt.bindLong(11, value.getIsSelectedApp());
            stmt.bindLong(12, value.getIsNoManageApp());
            // jumpPageDelay is stored like any other column, so an object that kept its in-memory
            // default writes 15.
            stmt.bindLong(13, value.getJumpPageDelay());
            stmt.bindLong(14, value.getIsActive());
         }

         // nullif(?, 0) turns an appId of 0 into NULL, so the database picks the next id; any
         // other id is inserted as given. Because of OR ABORT, a clash with an existing id fails
         // the statement. Example: appId 0 gets a fresh id, while appId 7 when row 7 exists
         // throws, and insert rolls back and lets the exception through.
         @Override
         protected String createQuery() {
            return "INSERT OR ABORT INTO `TblSelectedApps` (`appId`,`appName`,`appPackage`,`activeAppScrolling`,`appInstalledDate`,`scrollingSpeed`,`scrollingTimeout`,`continuousPages`,`delayPages`,`type`,`isSelectedApp`,`isNoManageApp`,`jumpPageDelay`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.__updateAdapterOfSelectedApp = new EntityDeletionOrUpdateAdapter<SelectedApp>(__db) {
         @Override
         protected void bind(SupportSQLiteStatement stmt, SelectedApp value) {
            // Binds the same 14 columns as the insert, then binds appId a second time as parameter
            // 15 for the WHERE clause.
            stmt.bindLong(1, value.getAppId());
            if (value.getAppName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getAppName());
            }

            if (value.getAppPackage() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getAppPackage());
            }

            stmt.bindLong(4, value.getActiveAppScrolling());
            stmt.bindLong(5, value.getAppInstalledDate());
            stmt.bindLong(6, value.getScrollingSpeed());
            stmt.bindLong(7, value.getScrollingTimeout());
            stmt.bindLong(8, value.getContinuousPages());
            stmt.bindLong(9, value.getDelayPages());
            stmt.bindLong(10, value.getType());
            stmt.bindLong(11, value.getIsSelectedApp());
            stmt.bindLong(12, value.getIsNoManageApp());
            stmt.bindLong(13, value.getJumpPageDelay());
            stmt.bindLong(14, value.getIsActive());
            // Selects the row to change. If no row has this appId, the UPDATE changes nothing and
            // raises no error.
            stmt.bindLong(15, value.getAppId());
         }

         // appId is set to the same value the WHERE clause matches, so this path never changes a
         // row's key.
         @Override
         protected String createQuery() {
            return "UPDATE OR ABORT `TblSelectedApps` SET `appId` = ?,`appName` = ?,`appPackage` = ?,`activeAppScrolling` = ?,`appInstalledDate` = ?,`scrollingSpeed` = ?,`scrollingTimeout` = ?,`continuousPages` = ?,`delayPages` = ?,`type` = ?,`isSelectedApp` = ?,`isNoManageApp` = ?,`jumpPageDelay` = ?,`isActive` = ? WHERE `appId` = ?";
         }
      };
      // One parameter: the appId of the row to delete.
      this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "delete from TblSelectedApps  WHERE TblSelectedApps.appId =?";
         }
      };
      // Placeholder order is isActive first, then appId, and setActive binds in that order.
      this.__preparedStmtOfSetActive = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "Update TblSelectedApps Set isActive =? WHERE  TblSelectedApps.appId =?";
         }
      };
   }

   /**
    * Every column maps directly to int, long or String, so no type converters are needed.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Reads all rows with the given isActive, ordered by appName, into a new list. An empty table
    * or no match gives an empty list, not null.
    */
   @Override
   public Object getActiveApps(final int isActive, Continuation<? super List<? extends SelectedApp>> continuation) {
      // The query object comes from Room's shared pool sized for one argument. It goes back only
      // in the finally block, after the cursor has been read.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From TblSelectedApps  where TblSelectedApps.isActive =? ORDER BY TblSelectedApps.appName ASC", 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, isActive);
      // Handed to execute so that cancelling the calling coroutine can also cancel the running
      // query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // false: this read does not run inside a transaction.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<? extends SelectedApp>>() {
         @Override
         public List<? extends SelectedApp> call() throws Exception {
            Cursor _cursor = DBUtil.query(SelectedAppDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               // Column positions are looked up by name once, before the loop. A missing column
               // throws, so a renamed field needs the table column renamed too.
               int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
               int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
               int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
               int _cursorIndexOfActiveAppScrolling = CursorUtil.getColumnIndexOrThrow(_cursor, "activeAppScrolling");
               int _cursorIndexOfAppInstalledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
               int _cursorIndexOfScrollingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingSpeed");
               int _cursorIndexOfScrollingTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingTimeout");
               int _cursorIndexOfContinuousPages = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousPages");
               int _cursorIndexOfDelayPages = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPages");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfIsSelectedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedApp");
               int _cursorIndexOfIsNoManageApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoManageApp");
               int _cursorIndexOfJumpPageDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpPageDelay");
               int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
               // Sized to the row count so the list does not grow while it fills.
               List _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  // Each row becomes a new object; its icon stays null because no column holds it.
                  SelectedApp _item = new SelectedApp();
                  int _intValue = _cursor.getInt(_cursorIndexOfAppId);
                  _item.setAppId(_intValue);
                  // One String holder serves both text columns, and a NULL column yields a null
                  // field.
                  String _stringValue;
                  if (_cursor.isNull(_cursorIndexOfAppName)) {
                     _stringValue = null;
                  } else {
                     _stringValue = _cursor.getString(_cursorIndexOfAppName);
                  }

                  _item.setAppName(_stringValue);
                  if (_cursor.isNull(_cursorIndexOfAppPackage)) {
                     _stringValue = null;
                  } else {
                     _stringValue = _cursor.getString(_cursorIndexOfAppPackage);
                  }

                  _item.setAppPackage(_stringValue);
                  _intValue = _cursor.getInt(_cursorIndexOfActiveAppScrolling);
                  _item.setActiveAppScrolling(_intValue);
                  // appInstalledDate is the only column read as long; the rest are read with
                  // getInt.
                  long _longValue = _cursor.getLong(_cursorIndexOfAppInstalledDate);
                  _item.setAppInstalledDate(_longValue);
                  _intValue = _cursor.getInt(_cursorIndexOfScrollingSpeed);
                  _item.setScrollingSpeed(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfScrollingTimeout);
                  _item.setScrollingTimeout(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfContinuousPages);
                  _item.setContinuousPages(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfDelayPages);
                  _item.setDelayPages(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfType);
                  _item.setType(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsSelectedApp);
                  _item.setIsSelectedApp(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsNoManageApp);
                  _item.setIsNoManageApp(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfJumpPageDelay);
                  // The stored value replaces the field's in-memory default of 15.
                  _item.setJumpPageDelay(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsActive);
                  _item.setIsActive(_intValue);
                  _result.add(_item);
               }

               _list = _result;
            } finally {
               // Runs on success and on any exception, so the cursor is closed and the pooled
               // query returned even when a column lookup throws.
               _cursor.close();
               _statement.release();
            }

            return _list;
         }
      }, continuation);
   }

   @Override
   public Object insert(final SelectedApp selectedApp, Continuation<? super Unit> continuation) {
      // Passes true because the Callable does its work inside a transaction it opens itself.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SelectedAppDaoImpl.this.__db.beginTransaction();

            try {
               SelectedAppDaoImpl.this.__insertionAdapterOfSelectedApp.insert(selectedApp);
               // Must come after the insert and before endTransaction; without it, endTransaction
               // discards the new row.
               SelectedAppDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // When insert threw, setTransactionSuccessful was skipped, so this rolls back
               // before the exception reaches the caller.
               SelectedAppDaoImpl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Resumes with the row count the DELETE reports.
    */
   @Override
   public Object deleteById(final int id, Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            // The statement is acquired and bound before the transaction starts, and the outer
            // finally releases it whether or not the delete succeeds.
            SupportSQLiteStatement _stmt = SelectedAppDaoImpl.this.__preparedStmtOfDeleteById.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);

            Integer _rows;
            try {
               SelectedAppDaoImpl.this.__db.beginTransaction();

               try {
                  // executeUpdateDelete returns the number of affected rows, which becomes the
                  // result. appId is the primary key, so the count is 0 or 1.
                  _rows = _stmt.executeUpdateDelete();
                  SelectedAppDaoImpl.this.__db.setTransactionSuccessful();
               } finally {
                  SelectedAppDaoImpl.this.__db.endTransaction();
               }

               return _rows;
            } finally {
               SelectedAppDaoImpl.this.__preparedStmtOfDeleteById.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Changes only the isActive column of one row. An unknown id updates nothing, and the call
    * still returns normally.
    */
   @Override
   public Object setActive(final int id, final int isActive, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = SelectedAppDaoImpl.this.__preparedStmtOfSetActive.acquire();
            int _argIndex = 1;
            // For example, setActive(5, 1) binds 1 at index 1 for isActive and 5 at index 2 for
            // appId. Swapping them would filter by the flag value instead of the id.
            _stmt.bindLong(_argIndex, isActive);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, id);

            try {
               SelectedAppDaoImpl.this.__db.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  SelectedAppDaoImpl.this.__db.setTransactionSuccessful();
                  return Unit.INSTANCE;
               } finally {
                  SelectedAppDaoImpl.this.__db.endTransaction();
               }
            } finally {
               // Releasing in the outer finally returns the shared statement even when the update
               // throws.
               SelectedAppDaoImpl.this.__preparedStmtOfSetActive.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Writes every column of the row whose appId equals the object's. handle's count is not
    * returned, so a missing row goes unreported.
    */
   @Override
   public Object update(final SelectedApp selectedApp, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SelectedAppDaoImpl.this.__db.beginTransaction();

            try {
               // Binds all 15 parameters from the object, including appId twice, then runs the
               // UPDATE.
               SelectedAppDaoImpl.this.__updateAdapterOfSelectedApp.handle(selectedApp);
               SelectedAppDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SelectedAppDaoImpl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Looks up by appPackage and resumes with one SelectedApp or null.
    */
   @Override
   public Object getByPackage(final String packageName, Continuation<? super SelectedApp> continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From TblSelectedApps where TblSelectedApps.appPackage =?", 1);
      int _argIndex = 1;
      // A null package binds SQL NULL. Because = never matches NULL, the query then finds no rows
      // and the result is null.
      if (packageName == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, packageName);
      }

      // As in getActiveApps, this lets cancellation of the caller reach the running query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<SelectedApp>() {
         @Override
         public SelectedApp call() throws Exception {
            Cursor _cursor = DBUtil.query(SelectedAppDaoImpl.this.__db, _statement, false, null);

            SelectedApp _result;
            try {
               int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
               int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
               int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
               int _cursorIndexOfActiveAppScrolling = CursorUtil.getColumnIndexOrThrow(_cursor, "activeAppScrolling");
               int _cursorIndexOfAppInstalledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
               int _cursorIndexOfScrollingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingSpeed");
               int _cursorIndexOfScrollingTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingTimeout");
               int _cursorIndexOfContinuousPages = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousPages");
               int _cursorIndexOfDelayPages = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPages");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfIsSelectedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedApp");
               int _cursorIndexOfIsNoManageApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoManageApp");
               int _cursorIndexOfJumpPageDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpPageDelay");
               int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
               // Only the first row is read. If several rows share a package, the one returned is
               // not fixed, because the query has no ORDER BY.
               if (_cursor.moveToFirst()) {
                  _result = new SelectedApp();
                  int _intValue = _cursor.getInt(_cursorIndexOfAppId);
                  _result.setAppId(_intValue);
                  String _stringValue;
                  if (_cursor.isNull(_cursorIndexOfAppName)) {
                     _stringValue = null;
                  } else {
                     _stringValue = _cursor.getString(_cursorIndexOfAppName);
                  }

                  _result.setAppName(_stringValue);
                  if (_cursor.isNull(_cursorIndexOfAppPackage)) {
                     _stringValue = null;
                  } else {
                     _stringValue = _cursor.getString(_cursorIndexOfAppPackage);
                  }

                  _result.setAppPackage(_stringValue);
                  _intValue = _cursor.getInt(_cursorIndexOfActiveAppScrolling);
                  _result.setActiveAppScrolling(_intValue);
                  long _longValue = _cursor.getLong(_cursorIndexOfAppInstalledDate);
                  _result.setAppInstalledDate(_longValue);
                  _intValue = _cursor.getInt(_cursorIndexOfScrollingSpeed);
                  _result.setScrollingSpeed(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfScrollingTimeout);
                  _result.setScrollingTimeout(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfContinuousPages);
                  _result.setContinuousPages(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfDelayPages);
                  _result.setDelayPages(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfType);
                  _result.setType(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsSelectedApp);
                  _result.setIsSelectedApp(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsNoManageApp);
                  _result.setIsNoManageApp(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfJumpPageDelay);
                  _result.setJumpPageDelay(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsActive);
                  _result.setIsActive(_intValue);
               } else {
                  // No matching row gives null rather than an empty object.
                  _result = null;
               }

               return _result;
            } finally {
               // Cleanup matches getActiveApps: close the cursor, then return the query to the
               // pool.
               _cursor.close();
               _statement.release();
            }
         }
      }, continuation);
   }

   /**
    * Same as getByPackage but also requires isActive to equal the argument. For example, if
    * package P is stored with isActive 0, calling with 1 resumes with null.
    */
   @Override
   public Object getByPackageAndActive(final String packageName, final int isActive, Continuation<? super SelectedApp> continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("Select * From TblSelectedApps where TblSelectedApps.appPackage =? and TblSelectedApps.isActive =?", 2);
      int _argIndex = 1;
      if (packageName == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, packageName);
      }

      // Index 2 is the isActive filter, bound after the package at index 1 to follow the order in
      // the SQL.
      _argIndex = 2;
      _statement.bindLong(_argIndex, isActive);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<SelectedApp>() {
         @Override
         public SelectedApp call() throws Exception {
            Cursor _cursor = DBUtil.query(SelectedAppDaoImpl.this.__db, _statement, false, null);

            SelectedApp _result;
            try {
               int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
               int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
               int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
               int _cursorIndexOfActiveAppScrolling = CursorUtil.getColumnIndexOrThrow(_cursor, "activeAppScrolling");
               int _cursorIndexOfAppInstalledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
               int _cursorIndexOfScrollingSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingSpeed");
               int _cursorIndexOfScrollingTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollingTimeout");
               int _cursorIndexOfContinuousPages = CursorUtil.getColumnIndexOrThrow(_cursor, "continuousPages");
               int _cursorIndexOfDelayPages = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPages");
               int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               int _cursorIndexOfIsSelectedApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectedApp");
               int _cursorIndexOfIsNoManageApp = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoManageApp");
               int _cursorIndexOfJumpPageDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpPageDelay");
               int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
               // Again only the first matching row is mapped into a SelectedApp.
               if (_cursor.moveToFirst()) {
                  _result = new SelectedApp();
                  int _intValue = _cursor.getInt(_cursorIndexOfAppId);
                  _result.setAppId(_intValue);
                  String _stringValue;
                  if (_cursor.isNull(_cursorIndexOfAppName)) {
                     _stringValue = null;
                  } else {
                     _stringValue = _cursor.getString(_cursorIndexOfAppName);
                  }

                  _result.setAppName(_stringValue);
                  if (_cursor.isNull(_cursorIndexOfAppPackage)) {
                     _stringValue = null;
                  } else {
                     _stringValue = _cursor.getString(_cursorIndexOfAppPackage);
                  }

                  _result.setAppPackage(_stringValue);
                  _intValue = _cursor.getInt(_cursorIndexOfActiveAppScrolling);
                  _result.setActiveAppScrolling(_intValue);
                  long _longValue = _cursor.getLong(_cursorIndexOfAppInstalledDate);
                  _result.setAppInstalledDate(_longValue);
                  _intValue = _cursor.getInt(_cursorIndexOfScrollingSpeed);
                  _result.setScrollingSpeed(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfScrollingTimeout);
                  _result.setScrollingTimeout(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfContinuousPages);
                  _result.setContinuousPages(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfDelayPages);
                  _result.setDelayPages(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfType);
                  _result.setType(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsSelectedApp);
                  _result.setIsSelectedApp(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsNoManageApp);
                  _result.setIsNoManageApp(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfJumpPageDelay);
                  _result.setJumpPageDelay(_intValue);
                  _intValue = _cursor.getInt(_cursorIndexOfIsActive);
                  _result.setIsActive(_intValue);
               } else {
                  // An unknown package, a null package or a different isActive value all end here.
                  _result = null;
               }

               return _result;
            } finally {
               // Runs even when mapping throws, so the cursor and pooled query are never left
               // open.
               _cursor.close();
               _statement.release();
            }
         }
      }, continuation);
   }
}
