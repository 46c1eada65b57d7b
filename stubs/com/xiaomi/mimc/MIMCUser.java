/*
 * Stand-in for the MIMC SDK (no registry serves it): only what MimcManager calls.
 * Works in process: users created here are found by account, calls and their data go to the peer's handler.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;
import com.xiaomi.msg.data.XMDPacket;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MIMCUser {
    private static final Map<String, MIMCUser> USERS = new ConcurrentHashMap<>();
    // callId -> {caller, callee}
    private static final Map<Long, MIMCUser[]> CALLS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_CALL_ID = new AtomicLong(1);
    private static final AtomicInteger NEXT_PACKET_ID = new AtomicInteger(1);

    private final String account;
    private String token;
    private MIMCTokenFetcher tokenFetcher;
    private MIMCMessageHandler messageHandler;
    private MIMCOnlineStatusListener onlineStatusListener;
    private MIMCRtsCallHandler rtsCallHandler;
    private MIMCUnlimitedGroupHandler unlimitedGroupHandler;

    private MIMCUser(String account) {
        this.account = account;
    }

    // cacheDir: the SDK's cache folder; this stand-in keeps nothing on disk
    public static MIMCUser newInstance(String account, String cacheDir) {
        MIMCUser user = new MIMCUser(account);
        USERS.put(account, user);
        return user;
    }

    public void registerTokenFetcher(MIMCTokenFetcher fetcher) {
        tokenFetcher = fetcher;
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        messageHandler = handler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener listener) {
        onlineStatusListener = listener;
    }

    public void registerRtsCallHandler(MIMCRtsCallHandler handler) {
        rtsCallHandler = handler;
    }

    public void registerUnlimitedGroupHandler(MIMCUnlimitedGroupHandler handler) {
        unlimitedGroupHandler = handler;
    }

    // the token from the fetcher's JSON (data.token), fetched once, which signs the user in; null while none can be had
    public String getToken() {
        if (token == null && tokenFetcher != null) {
            try {
                token = new JSONObject(tokenFetcher.fetchToken()).getJSONObject("data").getString("token");
            } catch (Exception e) {
                return null;
            }
            if (onlineStatusListener != null) {
                onlineStatusListener.statusChange(MIMCConstant.OnlineStatus.ONLINE, "login", null, null);
            }
        }
        return token;
    }

    public void logout() {
        USERS.remove(account, this);
        token = null;
        if (onlineStatusListener != null) {
            onlineStatusListener.statusChange(MIMCConstant.OnlineStatus.OFFLINE, "logout", null, null);
        }
    }

    public void destroy() {
        USERS.remove(account, this);
    }

    // the callee's onLaunched runs on a thread of its own; its answer reaches this user's onAnswered
    public long dialCall(String fromAccount, String toAccount, byte[] data) {
        final long callId = NEXT_CALL_ID.getAndIncrement();
        final MIMCUser callee = USERS.get(toAccount);
        new Thread(() -> {
            LaunchedResponse response = callee == null || callee.rtsCallHandler == null
                    ? new LaunchedResponse(false, toAccount + " is offline")
                    : callee.launch(fromAccount, callId, data, this);
            if (rtsCallHandler != null) {
                rtsCallHandler.onAnswered(callId, response.accepted, response.errMsg);
            }
        }).start();
        return callId;
    }

    private LaunchedResponse launch(String fromAccount, long callId, byte[] data, MIMCUser caller) {
        CALLS.put(callId, new MIMCUser[]{caller, this});
        LaunchedResponse response = rtsCallHandler.onLaunched(fromAccount, "", callId, data);
        if (!response.accepted) {
            CALLS.remove(callId);
        }
        return response;
    }

    private MIMCUser peer(long callId) {
        MIMCUser[] ends = CALLS.get(callId);
        return ends == null ? null : ends[ends[0] == this ? 1 : 0];
    }

    public void closeCall(long callId) {
        MIMCUser peer = peer(callId);
        CALLS.remove(callId);
        if (peer != null && peer.rtsCallHandler != null) {
            peer.rtsCallHandler.onClosed(callId, "closed by " + account);
        }
    }

    // hands the data to the peer's handleData; the packet id, or -1 when the call is not up
    public int sendRtsData(long callId, byte[] data, RtsDataType dataType, XMDPacket.DataPriority priority,
                           boolean canBeDropped, int resendCount, RtsChannelType channelType, Object context) {
        MIMCUser peer = peer(callId);
        if (peer == null || peer.rtsCallHandler == null) {
            return -1;
        }
        peer.rtsCallHandler.handleData(callId, data, dataType, channelType);
        return NEXT_PACKET_ID.getAndIncrement();
    }
}
