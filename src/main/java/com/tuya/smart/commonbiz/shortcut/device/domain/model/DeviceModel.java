/*
 * Base for device shortcut parameters. Subclasses supply a Bundle and fill homeId and devId from
 * it, and the shortcut id and launch intent are built from those fields.
 */
package com.tuya.smart.commonbiz.shortcut.device.domain.model;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

public abstract class DeviceModel implements IShortcutPlugin.Params {
    private static final String TAG = "DeviceModel";

    private static String DEVICE_SHORTCUT_ID_PREFIX = "device_shortcut_";

    private static final String DEFAULT_COMPONENT_CLZ_NAME = "com.tuya.smart.hometab.activity.shortcut";

    public static final String EXTRA_KEY_HOME_ID = "shortcut_home_id";
    public static final String EXTRA_KEY_DEV_ID = "shortcut_dev_id";

    public String homeId;
    public String devId;


    public DeviceModel() {

    }

    public abstract void parseExtParams();

    /**
     * The extra parameters that parseExtParams reads the ids from.
     */
    public abstract Bundle getExtParams();

    @Override
    public String shortcutId() {
        // The ids are parsed lazily on first use, and parseExtParams must set devId, because
        // concat on a null devId throws NullPointerException.
        if(devId == null || homeId == null) {
            parseExtParams();
        }

        return DEVICE_SHORTCUT_ID_PREFIX.concat(devId);
    }

    @Override
    public Intent launchIntent() {
        // The target is the fixed class name inside the owner context's package.
        return new Intent().setComponent(
                new ComponentName(getOwnerContext(), DEFAULT_COMPONENT_CLZ_NAME));

    }

}
