package com.tuya.smart.panelsplitcaller.api;

/**
 * The outcome of linking a split panel's files into the waiting host's folder.
 */
public interface SymlinkCallback {
    void onSuccess();

    void onFailed(int errorCode);
}
