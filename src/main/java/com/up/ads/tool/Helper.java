/*
 * Shared static utilities: a resource-id lookup in the app's own package and a single background
 * thread that runs queued tasks one after another.
 */
package com.up.ads.tool;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Helper {
    // One worker thread, so calls from the game run in the order they were made.
    private static final ExecutorService workThreadPool = Executors.newSingleThreadExecutor();

    // Finds a resource of the app by type ("layout", "id", ...) and name; 0 when there is none.
    public static int getResId(Context context, String type, String name) {
        // getIdentifier takes name, then type, then package, which is the reverse of this method's
        // parameter order.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void runInWorkThreadPool(Runnable runnable) {
        // The executor is never shut down, so its thread lives as long as the process. A task that
        // throws ends that worker, and a new thread runs the next queued task.
        workThreadPool.execute(runnable);
    }
}
