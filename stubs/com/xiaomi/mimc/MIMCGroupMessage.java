/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager and its listener call or implement.
 */
package com.xiaomi.mimc;

public class MIMCGroupMessage {
    private final String fromAccount;
    private final long topicId;
    private final byte[] payload;

    public MIMCGroupMessage(String fromAccount, long topicId, byte[] payload) {
        this.fromAccount = fromAccount;
        this.topicId = topicId;
        this.payload = payload;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTopicId() {
        return topicId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
