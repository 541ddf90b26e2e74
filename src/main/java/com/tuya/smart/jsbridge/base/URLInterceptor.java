package com.tuya.smart.jsbridge.base;

/**
 * Takes a page's navigation away from the web view: true when it routed the url itself.
 */
public interface URLInterceptor {

    boolean routeExecute(String url);
}
