package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Tencent's GDT user action SDK (an ad service, not rebuilt): logs each call.
 */
public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.d(TAG, "init " + userActionSetId + " " + appSecretKey);
    }

    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type);
    }

    public static void logAction(String type, JSONObject params) {
        Log.d(TAG, "logAction " + type + " " + params);
    }

    public static void setUserUniqueId(String userId) {
        Log.d(TAG, "setUserUniqueId " + userId);
    }
}
