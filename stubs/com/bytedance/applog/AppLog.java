package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's AppLog SDK (an analytics service, not rebuilt): logs each call, and
 * tells the init to the logger the config names.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void setEncryptAndCompress(boolean enable) {
        Log.d(TAG, "setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig config) {
        init(context, config, null);
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.d(TAG, "init " + config + " activity " + activity);
        if (config.getLogger() != null) {
            config.getLogger().log("init " + config, null);
        }
    }

    public static void setUserUniqueID(String id) {
        Log.d(TAG, "setUserUniqueID " + id);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }
}
