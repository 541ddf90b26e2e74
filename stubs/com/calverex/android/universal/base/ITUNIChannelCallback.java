/*
 * Stand-in for the mini-app container's plugin SDK (com.calverex.android.universal, a host program
 * that this build can't have): the channel through which a plugin answers one call of a mini-app.
 */
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void onResult(T result);
}
