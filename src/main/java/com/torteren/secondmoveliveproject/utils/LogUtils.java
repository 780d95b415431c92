/*
 * Writes to logcat, tagged with the simple class name of the context passed in, at debug level
 * unless "e" is given.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's log, tagged with the screen that writes it.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(Context context, String msg) {
        logLevel(context, msg, "d");
    }

    /** level "e" logs an error; anything else logs at debug. */
    public static void logLevel(Context context, String msg, String level) {
        // A null context falls back to the fixed tag "App". An activity class named MainActivity
        // logs under "MainActivity".
        String tag = context == null ? "App" : context.getClass().getSimpleName();
        if ("e".equals(level)) {
            Log.e(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
