/*
 * Declares the queries on TblSelectedApps in suspend form. Each takes a Continuation and returns
 * Object so Kotlin callers can use them as suspending functions, and SelectedAppDaoImpl supplies
 * the bodies.
 */
package app.selectedapps;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface SelectedAppDao {

    /**
     * Resumes with the rows whose isActive equals the argument, sorted by appName ascending, or an
     * empty list when none match.
     */
    @Query("Select * From TblSelectedApps  where TblSelectedApps.isActive =:isActive ORDER BY TblSelectedApps.appName ASC")
    Object getActiveApps(int isActive, Continuation<? super List<? extends SelectedApp>> continuation);

    @Insert
    Object insert(SelectedApp selectedApp, Continuation<? super Unit> continuation);


    /**
     * Resumes with the number of rows removed, which is 0 when no row has that id.
     */
    @Query("delete from TblSelectedApps  WHERE TblSelectedApps.appId =:id")
    Object deleteById(int id, Continuation<? super Integer> continuation);

    @Query("Update TblSelectedApps Set isActive =:isActive WHERE  TblSelectedApps.appId =:id")
    Object setActive(int id, int isActive, Continuation<? super Unit> continuation);

    @Update
    Object update(SelectedApp selectedApp, Continuation<? super Unit> continuation);

    /**
     * Resumes with the first matching row, or null when none matches.
     */
    @Query("Select * From TblSelectedApps where TblSelectedApps.appPackage =:packageName")
    Object getByPackage(String packageName, Continuation<? super SelectedApp> continuation);

    @Query("Select * From TblSelectedApps where TblSelectedApps.appPackage =:packageName and TblSelectedApps.isActive =:isActive")
    Object getByPackageAndActive(String packageName, int isActive, Continuation<? super SelectedApp> continuation);


}
