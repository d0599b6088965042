/*
 * Starts Tencent Bugly crash reporting with the given app id and logs the id first.
 */
package com.zalvidor.sdklib.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvidor.commonlib.utils.LogUtil;

/**
 * Crash reporting, initialised apart from the SDKManager delegates.
 */
public class BuglyDelegate {

    public static void init(Context context, String appId) {
        LogUtil.print("BuglyDelegate init appId--->" + appId);
        // The last argument is Bugly's debug flag, left off here.
        CrashReport.initCrashReport(context, appId, false);
    }
}
