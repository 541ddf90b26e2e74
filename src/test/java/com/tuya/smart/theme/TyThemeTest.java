/*
 * Loads theme JSON into the shared theme config and reads the colours back as parsed colour ints.
 * After each test a config holding only b1 is loaded, so the singleton does not carry one test's
 * colours into the next.
 */
package com.tuya.smart.theme;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.tuya.smart.theme.config.ThemeConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TyThemeTest {

    @After
    public void restoreDefaultTheme() {
        ThemeConfig.INSTANCE.loadTheme("{\"colors\":{\"b1\":\"#F8F8F8\"}}");
    }

    @Test
    public void loadedThemeColoursReachTyThemeAndUnsetM5FollowsM1() {
        ThemeConfig.INSTANCE.loadTheme("{\"colors\":{\"b1\":\"#101010\",\"m1\":\"#00FF00\"}}");

        assertEquals(Color.parseColor("#101010"), TyTheme.INSTANCE.getB1());
        assertEquals(Color.parseColor("#00FF00"), TyTheme.INSTANCE.getM1());
        // The loaded JSON sets no m5, yet m5 must equal m1.
        assertEquals(Color.parseColor("#00FF00"), TyTheme.INSTANCE.getM5());
    }

    @Test
    public void brokenConfigurationKeepsTheCurrentTheme() {
        ThemeConfig.INSTANCE.loadTheme("{\"colors\":{\"m1\":\"#0000FF\"}}");
        // Malformed JSON must leave the previously loaded colours in place.
        ThemeConfig.INSTANCE.loadTheme("{not json");

        assertEquals(Color.parseColor("#0000FF"), TyTheme.INSTANCE.getM1());
    }
}
