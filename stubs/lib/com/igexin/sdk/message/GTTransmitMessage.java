// Stand-in for com.igexin.sdk.message.GTTransmitMessage (Getui push SDK, not served): a pass-through
// push message and its bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
