/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager and its listener call or implement.
 */
package com.xiaomi.mimc;

public class MIMCServerAck {
    private final String packetId;
    private final int code;
    private final String errorMsg;

    public MIMCServerAck(String packetId, int code, String errorMsg) {
        this.packetId = packetId;
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
