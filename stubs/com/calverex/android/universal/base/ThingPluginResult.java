/*
 * Stand-in for the mini-app container's plugin SDK: what a plugin sends back to the mini-app, its
 * data on success, an error code and message on failure.
 */
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public T data;
    public String errorCode;
    public String errorMsg;
}
