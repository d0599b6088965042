/*
 * Each method only logs its arguments under the BaiduAction tag, while Baidu's SDK itself
 * initialises and reports actions to its servers.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Stand-in for Baidu's action reporting SDK (an ad service, not rebuilt): logs each call.
 */
public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
        Log.d(TAG, "setPrintLog " + printLog);
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.d(TAG, "init " + userActionSetId + " " + appSecretKey);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.d(TAG, "setActivateInterval " + days);
    }

    public static void setPrivacyStatus(int status) {
        Log.d(TAG, "setPrivacyStatus " + status);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type);
    }

    public static void logAction(String type, JSONObject params) {
        Log.d(TAG, "logAction " + type + " " + params);
    }
}
