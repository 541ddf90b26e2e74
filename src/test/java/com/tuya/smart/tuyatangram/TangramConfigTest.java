package com.tuya.smart.tuyatangram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.tuyapackconfig.PackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PackConfig reads through the registered config service, which answers from the app's shipped
 * resources, and gives the caller's default for a key that the app does not ship.
 */
@RunWith(RobolectricTestRunner.class)
public class TangramConfigTest {

    @Test
    public void packConfigAnswersFromTheShippedConfig() {
        assertTrue(PackConfig.getBoolean("is_scan_support", false));
        assertFalse(PackConfig.getBoolean("is_root_exit_app", true));
        assertEquals("", PackConfig.getString("simAppKey", "fallback"));
        assertEquals("fallback", PackConfig.getString("no_such_config_key", "fallback"));
        assertTrue(PackConfig.getBoolean("no_such_config_key", true));
    }
}
