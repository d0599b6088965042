package com.netease.htprotect;

/**
 * Stand-in for HTProtect's init callback type.
 */
public interface HTPCallback {
    void onReceive(int code, String msg);
}
