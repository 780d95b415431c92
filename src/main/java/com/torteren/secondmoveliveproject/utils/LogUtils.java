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

    /** level "e", "w" or "i"; anything else logs at debug. */
    public static void logLevel(Context context, String msg, String level) {
        String tag = context == null ? "App" : context.getClass().getSimpleName();
        switch (level) {
            case "e":
                Log.e(tag, msg);
                break;
            case "w":
                Log.w(tag, msg);
                break;
            case "i":
                Log.i(tag, msg);
                break;
            default:
                Log.d(tag, msg);
        }
    }
}
