/*
 * Only logs each event; nothing reaches the analytics service as with the real class.
 */
package com.bytedance.applog.game;

import android.util.Log;

/**
 * Stand-in for AppLog's game events (an analytics service, not rebuilt): logs each call.
 */
public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(TAG, "onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.d(TAG, "onEventPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
