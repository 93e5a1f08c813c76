/*
 * Starts process lifecycle tracking for the application by hand: LifecycleDispatcher first, then
 * ProcessLifecycleOwner, and only once per application context.
 */
package launch.process;

import android.content.Context;

import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Runs the process-lifecycle initialization that lifecycle-process's manifest entry
 * (ProcessLifecycleInitializer) would run; that manifest is not merged into this app. It runs once
 * per application, so ProcessLifecycleOwner counts each activity once.
 */
public class ProcessInitializer {
    /**
     * The application context last initialized. It is compared by reference, so a repeat call from
     * any activity or service of the same application returns early.
     */
    private static Context initializedFor;

    public static void process(Context context) {
        Context application = context.getApplicationContext();
        if (initializedFor == application) {
            return;
        }
        initializedFor = application;
        LifecycleDispatcher.init(application);
        // The step ProcessLifecycleInitializer.create takes; Kotlin names it with this suffix.
        ProcessLifecycleOwner.init$lifecycle_process_release(application);
    }
}
