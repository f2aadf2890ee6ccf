/*
 * Wraps Android Log behind one static switch that is off until init(true) is called. Each method
 * runs String.format only when logging is on, so formatting cost and format errors arise only
 * then.
 */
package com.gl.glscale.util;

import android.util.Log;

public class CLog {

    /**
     * Static, so one init call affects every caller in the process.
     */
    private static boolean showLog = false;

    public static void init(boolean allowLog) {
        showLog = allowLog;
    }

    public static void v(String TAG, String format, Object... objects) {
        if (showLog) {
            Log.v(TAG, String.format(format, objects));
        }
    }

    public static void i(String TAG, String format, Object... objects) {
        if (showLog) {
            Log.i(TAG, String.format(format, objects));
        }
    }

    public static void d(String TAG, String format, Object... objects) {
        if (showLog) {
            Log.d(TAG, String.format(format, objects));
        }
    }

    public static void e(String TAG, String format, Object... objects) {
        if (showLog) {
            Log.e(TAG, String.format(format, objects));
        }
    }

    public static void w(String TAG, String format, Object... objects) {
        if (showLog) {
            Log.w(TAG, String.format(format, objects));
        }
    }
}
