package com.zalvidor.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands an APK to the system package installer.
 */
public class ApplicationUtil {

    public static void installApk(Context context, Uri uri) {
        LogUtil.print("installApk---->" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer reads the file through the content uri, so it needs read permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
