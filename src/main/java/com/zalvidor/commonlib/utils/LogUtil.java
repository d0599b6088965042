package com.zalvidor.commonlib.utils;

import android.util.Log;

/**
 * The app's one log line writer.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }
}
