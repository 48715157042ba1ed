package com.debug.log;

import android.util.Log;

/**
 * Debug log: every call writes one line to android.util.Log.
 */
public class Logger {
    private static final String TAG = "CollageMaker";

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs the calling method. */
    public static void log() {
        log(caller());
    }

    public static void print(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Logs the calling method with the stack that led to it. */
    public static void trace() {
        Log.d(TAG, caller(), new Throwable());
    }

    /** Logs that the calling method was reached. */
    public static void mark() {
        log("mark " + caller());
    }

    public static void init() {
        log("init " + caller());
    }

    private static String caller() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
    }
}
