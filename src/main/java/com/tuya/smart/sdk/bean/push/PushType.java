package com.tuya.smart.sdk.bean.push;

/**
 * The kinds of push messages that the account can switch on or off one by one.
 */
public enum PushType {
    PUSH_ALARM,
    PUSH_FAMILY,
    PUSH_NOTIFY,
    PUSH_MARKETING
}
