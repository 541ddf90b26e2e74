/*
 * Callbacks through which a login reports success, an error code with its message, or MQTT, HTTP
 * and websocket endpoints.
 */
package com.calverex.smart.avs.api;

public interface AvsLoginListener {
    void onSuccess();

    void onError(int code, String error);

    void onLoginData(String domainMqtt, String domainHttp, String boneMqtt, String boneHttp, String boneWebsocket);
}
