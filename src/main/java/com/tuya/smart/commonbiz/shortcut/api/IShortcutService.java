/*
 * Empty marker interface; AbsShortcutService implements it but gains no methods.
 */
package com.tuya.smart.commonbiz.shortcut.api;

public interface IShortcutService {
}
