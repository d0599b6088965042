package com.zalvidor.commonlib.event;

/**
 * Posted on the EventBus with the protection SDK's channel and user data and the device state,
 * RC4-encoded under that data.
 */
public class YidunEvent {
    private final String data;
    private final byte[] encoded;

    public YidunEvent(String data, byte[] encoded) {
        this.data = data;
        this.encoded = encoded;
    }

    public String getData() {
        return data;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
