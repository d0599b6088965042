package com.netease.htprotect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Stand-in for NetEase's HTProtect game protection SDK (a device and anti-cheat service, not
 * rebuilt). ioctl answers "name:value" from this device's build and files: request 1 the emulator
 * ("None" on a phone), request 2 the root state; setRoleInfo hands the role info to the
 * registered receiver as a type 2 message.
 */
public class HTProtect {
    private static final String TAG = "HTProtect";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private static NetHeartBeat.InfoReceiver receiver;

    /**
     * Only checks that appId and gameKey are non-empty and calls back at once with 200 or -1; none
     * of the real SDK's protection setup happens here.
     */
    public static void init(Context context, String appId, String gameKey, int serverType, HTPCallback callback) {
        Log.d(TAG, "init " + appId + " " + gameKey + " " + serverType);
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(gameKey);
        callback.onReceive(ok ? 200 : -1, ok ? "init ok" : "appId and gameKey are needed");
    }

    public static void registInfoReceiver(NetHeartBeat.InfoReceiver infoReceiver) {
        Log.d(TAG, "registInfoReceiver " + infoReceiver);
        receiver = infoReceiver;
    }

    public static String ioctl(int request, String data) {
        Log.d(TAG, "ioctl " + request + " " + data);
        if (request == 1) {
            boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                    || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                    || Build.FINGERPRINT.contains("robolectric");
            return "emulator:" + (emulator ? Build.HARDWARE : "None");
        }
        if (request == 2) {
            boolean root = Build.TAGS != null && Build.TAGS.contains("test-keys");
            for (String path : SU_PATHS) {
                root |= new File(path).exists();
            }
            return "root:" + (root ? 1 : 0);
        }
        return "";
    }

    /**
     * Only logs; no touch data is collected.
     */
    public static void registerTouchEvent(int gamePlayId, int sceneId) {
        Log.d(TAG, "registerTouchEvent " + gamePlayId + " " + sceneId);
    }

    public static void setRoleInfo(String roleId, String roleName, String roleAccount, String roleServer,
                                   int serverId, String gameJson) {
        Log.d(TAG, "setRoleInfo " + roleId + " " + roleName + " " + roleAccount + " " + roleServer + " " + serverId + " " + gameJson);
        if (receiver != null) {
            receiver.onReceive(2, roleId + "|" + roleName + "|" + roleAccount + "|" + roleServer + "|" + serverId + "|" + gameJson);
        }
    }

    public static void logOut() {
        Log.d(TAG, "logOut");
    }
}
