package com.reyun.tracking.sdk;

/**
 * Stand-in for Reyun Tracking's init settings.
 */
public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;

    @Override
    public String toString() {
        return "appKey=" + appKey + " channelId=" + channelId + " oaid=" + oaid;
    }
}
