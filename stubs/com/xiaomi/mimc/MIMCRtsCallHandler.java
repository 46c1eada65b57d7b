/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls or implements.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;

public interface MIMCRtsCallHandler {
    void handleSendDataFail(long callId, int packetId, Object context);

    void handleSendDataSuccess(long callId, int packetId, Object context);

    // an incoming call: the answer goes back to the caller's onAnswered
    LaunchedResponse onLaunched(String fromAccount, String fromResource, long callId, byte[] data);

    void onAnswered(long callId, boolean accepted, String errMsg);

    void handleData(long callId, byte[] data, RtsDataType dataType, RtsChannelType channelType);

    void onClosed(long callId, String errMsg);
}
