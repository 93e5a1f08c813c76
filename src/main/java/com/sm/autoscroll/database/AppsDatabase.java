package com.sm.autoscroll.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.selectedapps.SelectedApp;
import app.selectedapps.SelectedAppDao;

/**
 * The app's one Room database, holding the selected apps table. getInstance(context) returns the
 * single instance, built on first use; selectedAppDao() hands out its SelectedAppDao.
 */
@Database(entities = {SelectedApp.class}, version = 1, exportSchema = false)
public abstract class AppsDatabase extends RoomDatabase {
    private static volatile AppsDatabase instance;

    public abstract SelectedAppDao selectedAppDao();

    public static AppsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppsDatabase.class, "AutoScrollDatabase").build();
                }
            }
        }
        return instance;
    }
}
