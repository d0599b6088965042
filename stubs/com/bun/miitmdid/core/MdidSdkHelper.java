package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.interfaces.IdsListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (a device service, not rebuilt). It derives the ids from this
 * device's build and Android id: the OAID per device, the VAID per vendor, the AAID per app.
 */
public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";
    public static final int INIT_OK = 0;

    public static int InitSdk(Context context, boolean isLogOn, IdsListener listener) {
        Log.d(TAG, "InitSdk " + isLogOn);
        String device = Build.FINGERPRINT + "/" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = id(device);
        String vaid = id(device + "/" + Build.MANUFACTURER);
        String aaid = id(device + "/" + context.getPackageName());
        listener.onIds(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        });
        return INIT_OK;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
