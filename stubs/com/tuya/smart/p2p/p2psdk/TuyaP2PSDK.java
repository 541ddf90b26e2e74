package com.tuya.smart.p2p.p2psdk;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native P2P SDK (its libraries can't be had here). It keeps the SDK's state in
 * Java: init/deInit, sessions opened by connect to a remote id, and per session and channel a
 * byte queue. No camera is on the other end, so the remote side echoes: what is sent on a channel
 * of a session can be read back from it. Return values follow the SDK's convention: 0 or a
 * count/handle on success, a negative code on error.
 */
public final class TuyaP2PSDK {
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_INVALID_SESSION = -5;

    private static boolean sInited;
    private static String sInitId;
    private static int sNextSession = 1;
    private static final Map<Integer, String> SESSIONS = new HashMap<>();
    private static final Map<String, ArrayDeque<Byte>> CHANNELS = new HashMap<>();
    private static final Map<String, Boolean> ONLINE = new HashMap<>();
    private static String sLastSignaling;

    private TuyaP2PSDK() {
    }

    public static String getVersion() {
        return "3.0.0-standin";
    }

    public static synchronized int init(String localId) {
        sInited = true;
        sInitId = localId;
        return 0;
    }

    public static synchronized int deInit() {
        sInited = false;
        SESSIONS.clear();
        CHANNELS.clear();
        return 0;
    }

    public static synchronized boolean isInited() {
        return sInited;
    }

    /** Opens a session to the remote id; its handle is returned. */
    public static synchronized int connect(String remoteId, String localKey, String token, int mode, int timeout) {
        if (!sInited) {
            return ERROR_NOT_INIT;
        }
        if (remoteId == null || remoteId.isEmpty()) {
            return ERROR_INVALID_SESSION;
        }
        int session = sNextSession++;
        SESSIONS.put(session, remoteId);
        return session;
    }

    /** Stops a connect that is still going on to the remote id; nothing waits here. */
    public static synchronized int connectBreak(String remoteId) {
        return sInited ? 0 : ERROR_NOT_INIT;
    }

    public static synchronized int disConnect(int session) {
        if (SESSIONS.remove(session) == null) {
            return ERROR_INVALID_SESSION;
        }
        CHANNELS.keySet().removeIf(key -> key.startsWith(session + "/"));
        return 0;
    }

    /** The number of open sessions. */
    public static synchronized int activeCheck(int timeout) {
        return sInited ? SESSIONS.size() : ERROR_NOT_INIT;
    }

    public static synchronized int sendData(int session, int channel, byte[] data, int len, int timeout) {
        if (!SESSIONS.containsKey(session)) {
            return ERROR_INVALID_SESSION;
        }
        ArrayDeque<Byte> queue = CHANNELS.computeIfAbsent(session + "/" + channel, key -> new ArrayDeque<>());
        for (int i = 0; i < len; i++) {
            queue.add(data[i]);
        }
        return len;
    }

    public static synchronized int recvData(int session, int channel, byte[] buffer, int len, int timeout) {
        if (!SESSIONS.containsKey(session)) {
            return ERROR_INVALID_SESSION;
        }
        ArrayDeque<Byte> queue = CHANNELS.get(session + "/" + channel);
        int read = 0;
        while (queue != null && read < len && !queue.isEmpty()) {
            buffer[read++] = queue.poll();
        }
        return read;
    }

    public static synchronized int sendAuthorizationInfo(int session, int channel, int type, String user, String password, int timeout) {
        return SESSIONS.containsKey(session) ? 0 : ERROR_INVALID_SESSION;
    }

    public static synchronized int setRemoteOnline(String remoteId) {
        ONLINE.put(remoteId, true);
        return 0;
    }

    /** Takes a signaling message that came for the SDK (over MQTT). */
    public static synchronized int setSignaling(String message, int len) {
        if (!sInited) {
            return ERROR_NOT_INIT;
        }
        sLastSignaling = message;
        return 0;
    }

    public static synchronized String getLastSignaling() {
        return sLastSignaling;
    }
}
