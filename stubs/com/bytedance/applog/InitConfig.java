/*
 * Only stores each setting in an insertion-ordered map and logs it, with no checks on the values;
 * toString prints that map for the init log line.
 */
package com.bytedance.applog;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AppLog's init settings: keeps and logs each value it is given.
 */
public class InitConfig {
    private static final String TAG = "InitConfig";
    private final Map<String, Object> values = new LinkedHashMap<>();

    public InitConfig(String appId, String channel) {
        set("appId", appId);
        set("channel", channel);
    }

    private void set(String name, Object value) {
        Log.d(TAG, name + " " + value);
        values.put(name, value);
    }

    ILogger getLogger() {
        return (ILogger) values.get("logger");
    }

    public void setUriConfig(int uriConfig) {
        set("uriConfig", uriConfig);
    }

    public void setAppName(String appName) {
        set("appName", appName);
    }

    public void setMacEnable(boolean enable) {
        set("macEnable", enable);
    }

    public void setImeiEnable(boolean enable) {
        set("imeiEnable", enable);
    }

    public void setAutoTrackEnabled(boolean enable) {
        set("autoTrackEnabled", enable);
    }

    public void setLogEnable(boolean enable) {
        set("logEnable", enable);
    }

    public void setLogger(ILogger logger) {
        set("logger", logger);
    }

    public void setEnablePlay(boolean enable) {
        set("enablePlay", enable);
    }

    public void setAbEnable(boolean enable) {
        set("abEnable", enable);
    }

    public void setAutoStart(boolean autoStart) {
        set("autoStart", autoStart);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
