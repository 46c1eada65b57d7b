/*
 * The callbacks MimcManager sends to the call screen, each carrying the call id so the screen can
 * drop events for calls it is not showing.
 */
package com.elnevan.mimc.listener;

import com.xiaomi.mimc.data.RtsDataType;

/** What MimcManager tells the call screen about a call. */
public interface CallEventListener {
    // errMsg is null when the peer closed the call
    void onCallEnded(long callId, String errMsg);

    void onAnswered(long callId, boolean accepted, String errMsg);

    void onData(long callId, RtsDataType dataType, byte[] data);
}
