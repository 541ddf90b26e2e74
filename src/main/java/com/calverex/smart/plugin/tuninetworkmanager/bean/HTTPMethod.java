/*
 * Lists the eight HTTP request methods that an HTTPRequest may name.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

public enum HTTPMethod {
    OPTIONS,
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    TRACE,
    CONNECT
}
