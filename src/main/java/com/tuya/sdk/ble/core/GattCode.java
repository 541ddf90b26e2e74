package com.tuya.sdk.ble.core;

/**
 * The codes of the Bluetooth link and pairing steps, with their messages, and the code that the
 * SDK's callers are given for each (the code as text).
 */
public final class GattCode {
    private GattCode() {
    }

    public static String getCodeMsg(int code) {
        switch (code) {
            case 1: return "DEVICE_DESTROYED";
            case 103: return "DEVICE_REGISTER_FAIL";
            case 105: return "DEVICE_ACTIVE_FAIL";
            case 107: return "DEVICE_PAIR_FAIL";
            case 110: return "GET_AUTH_KEY_FAIL";
            case 111: return "CONNECT_TIMEOUT";
            case 113: return "CONFIG_STOPPED";
            case 114: return "DEVICE_BIND_REFUSED";
            case 116: return "QUERY_DEVICE_FAIL";
            case 124: return "GUEST_NOT_SUPPORT_STRONG_BIND";
            case 125: return "DEVICE_ALREADY_BIND";
            case 206: return "CONNECT_DIRECTLY_ERROR";
            case 207: return "DISCONNECT_BY_USER";
            case 209: return "CONNECT_BREAK";
            default: return "BLE_ERROR_" + code;
        }
    }

    public static String getOpenCode(int code) {
        return String.valueOf(code);
    }
}
