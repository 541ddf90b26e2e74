package com.calverex.smart.plugin.tuninetworkmanager.bean;

/**
 * How the body of a mini-app's HTTP request is read; JSON unless the request says otherwise.
 */
public enum HTTPDataType {
    JSON
}
