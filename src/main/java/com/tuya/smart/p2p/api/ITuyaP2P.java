package com.tuya.smart.p2p.api;

/**
 * The P2P transport that the camera SDK runs on (implemented by TuyaP2PManager, registered as an
 * SDK plugin): init and signaling, sessions to a remote id, data on a session's channels.
 */
public interface ITuyaP2P {
    int activeCheck(int timeout);

    int connect(String remoteId, String localKey, String token, int mode, int timeout);

    int connectBreak(String remoteId);

    int deInit();

    int disConnect(int session);

    String getVersion();

    int init(String localId);

    int recvData(int session, int channel, byte[] buffer, int len, int timeout);

    int sendAuthorizationInfo(int session, int channel, int type, String user, String password, int timeout);

    int sendData(int session, int channel, byte[] data, int len, int timeout);

    int setRemoteOnline(String remoteId);

    int setSignaling(String message, int len);
}
