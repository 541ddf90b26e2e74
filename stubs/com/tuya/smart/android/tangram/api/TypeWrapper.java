/*
 * Stand-in for the remote-config SDK's type token: an anonymous subclass carries the generic type
 * of a value read from the config.
 */
package com.tuya.smart.android.tangram.api;

public abstract class TypeWrapper<T> {
}
