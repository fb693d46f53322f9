package com.igexin.sdk.message;

/** Stand-in for the GeTui push SDK (not served): a pushed (transmitted) message and its payload. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
