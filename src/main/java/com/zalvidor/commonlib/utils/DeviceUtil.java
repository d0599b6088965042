package com.zalvidor.commonlib.utils;

/**
 * Device ids read at start, kept for the SDKs that report them.
 */
public class DeviceUtil {
    private static String mOAID;

    public static String getmOAID() {
        return mOAID;
    }

    public static void setmOAID(String oaid) {
        mOAID = oaid;
    }
}
