package com.netease.htprotect;

/**
 * Stand-in for HTProtect's heartbeat types.
 */
public class NetHeartBeat {

    /**
     * Told what the protection SDK passes to the game; type 2 carries the channel and role info.
     */
    public interface InfoReceiver {
        void onReceive(int type, String data);
    }
}
