/*
 * Asks androidx.startup to initialize WorkManagerInitializer, which runs that component and its
 * dependencies and caches the result.
 */
package startup.app;

import android.content.Context;

import androidx.work.WorkManagerInitializer;

/**
 * Runs the WorkManager initialization that the library's manifest entry (androidx.startup's
 * InitializationProvider) would run; that manifest is not merged into this app. Later calls reuse
 * the instance made by the first one.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        // Fully qualified, because this class has the same simple name.
        androidx.startup.AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
    }
}
