package com.calverex.smart.messagepush.api.bean;

/**
 * A listener of SportManagerService; no built code calls its members.
 */
public interface SportStartCallback {
}
