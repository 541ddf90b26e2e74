package com.tuya.smart.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.theme.config.ThemeConfig;
import com.tuya.smart.theme.core.TyThemeTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start loads the theme that the app ships (assets/tyTheme/ui_theme_config.json) and keeps a
 * copy of it in the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class TyThemeInitializerTest {

    @Test
    public void startLoadsTheShippedTheme() {
        assertEquals("#1E6FE8", ThemeConfig.INSTANCE.getThemeBean().getColors().getM1());
        assertEquals("#F8F8F8", ThemeConfig.INSTANCE.getThemeBean().getColors().getB1());
        assertTrue(new File(TyThemeTool.INSTANCE.getThemeConfigPath(RuntimeEnvironment.getApplication())).length() > 0);
    }
}
