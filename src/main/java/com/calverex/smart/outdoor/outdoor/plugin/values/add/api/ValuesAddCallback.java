package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

/**
 * Hears the end of ValuesAddService.addValues; no built code calls its members.
 */
public interface ValuesAddCallback {
}
