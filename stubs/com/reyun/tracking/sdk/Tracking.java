/*
 * Only logs each call; unlike the real attribution SDK, no registration, login, order or payment
 * data is sent.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Reyun's Tracking SDK (an ad attribution service, not rebuilt): logs each call.
 */
public class Tracking {
    private static final String TAG = "Tracking";

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        Log.d(TAG, "initWithKeyAndChannelId " + parameters);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        Log.d(TAG, "setOrder " + orderId + " " + currency + " " + amount);
    }

    public static void setPayment(String accountId, String paymentType, String currency, float amount) {
        Log.d(TAG, "setPayment " + accountId + " " + paymentType + " " + currency + " " + amount);
    }
}
