package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

/**
 * The shortcut plugin for devices that AbsShortcutService.factory hands out for type 1: it tells
 * whether a device's launcher shortcut can be pinned and asks the launcher to pin it.
 */
public interface IDeviceShortcutPlugin extends IShortcutPlugin<DeviceModel> {

    boolean canPinShortcut(Context context, DeviceModel model);

    void requestPinShortcut(Context context, DeviceModel model);
}
