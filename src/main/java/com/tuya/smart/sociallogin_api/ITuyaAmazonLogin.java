package com.tuya.smart.sociallogin_api;

/**
 * Sign-in with a Amazon account, as its provider plugin gives it; no built code calls its members.
 */
public interface ITuyaAmazonLogin {
}
