/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager and its listener call or implement.
 */
package com.xiaomi.mimc;

public class MIMCMessage {
    private final String fromAccount;
    private final byte[] payload;

    public MIMCMessage(String fromAccount, byte[] payload) {
        this.fromAccount = fromAccount;
        this.payload = payload;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public byte[] getPayload() {
        return payload;
    }
}
