/*
 * Only logs each call; no event or profile reaches the analytics service as with the real class.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Umeng's analytics events (an analytics service, not rebuilt): logs each call.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "setPageCollectionMode " + mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(TAG, "onEventObject " + eventId + " " + new TreeMap<>(map));
    }

    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "onProfileSignIn " + userId);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "onProfileSignOff");
    }
}
