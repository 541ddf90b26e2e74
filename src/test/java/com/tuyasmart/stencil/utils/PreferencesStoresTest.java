/*
 * Checks which preference stores share values. A value written through the base layer's
 * PreferencesUtil must be readable through the stencil one, and the reverse. Values under the
 * global store must not appear in the app store. StorageHelper must keep an int between calls.
 */
package com.tuyasmart.stencil.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.android.base.database.StorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoresTest {

    @Test
    public void appAndBaseLayersShareOneSettingsStore() {
        // The message screens write these flags through one layer and the personal center reads
        // them through the other.
        com.tuya.smart.android.base.utils.PreferencesUtil.set("message_alarm_has_new", true);
        // Written through one class, read through the other.
        assertTrue(PreferencesUtil.getBoolean("message_alarm_has_new", false));

        PreferencesUtil.set("setting_push_status", 0);
        // The default of 1 differs from the stored 0, so a pass proves the stored value was read
        // and not the fallback.
        assertEquals(0, com.tuya.smart.android.base.utils.PreferencesUtil.getInt("setting_push_status", 1));

        com.tuya.smart.android.base.utils.PreferencesUtil.remove("message_alarm_has_new");
        assertFalse(PreferencesUtil.getBoolean("message_alarm_has_new", false));
    }

    @Test
    public void globalSettingsStayApartFromTheAppSettings() {
        PreferencesGlobalUtil.set("IotOs", "db-key");
        assertEquals("db-key", com.tuya.smart.android.base.utils.PreferencesUtil.getGlobalPrefrencesKey("IotOs"));
        // The key exists only in the global store, so the app store gives null.
        assertNull(PreferencesUtil.getString("IotOs"));

        PreferencesGlobalUtil.remove("IotOs");
        // After removal the global store gives "", where the app store above gave null.
        assertEquals("", PreferencesGlobalUtil.getString("IotOs"));
    }

    @Test
    public void storageKeepsTheLanguageChoice() {
        // Before any write the default 0 comes back. After the write, the stored 1 does.
        assertEquals(0, StorageHelper.getIntValue("TY_LANG", 0));
        StorageHelper.setIntValue("TY_LANG", 1);
        assertEquals(1, StorageHelper.getIntValue("TY_LANG", 0));
    }
}
