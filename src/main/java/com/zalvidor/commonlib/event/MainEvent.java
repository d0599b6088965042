package com.zalvidor.commonlib.event;

/**
 * Posted on the EventBus with the device state the protection SDK last reported.
 */
public class MainEvent {
    private int type;
    private boolean emulator;

    public void setType(int type) {
        this.type = type;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }
}
