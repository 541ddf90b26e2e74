package com.tuya.sdk.user.bean;

/**
 * The token that a password check or a user-name request answers with; no caller reads it.
 */
public class TokenBean {
}
