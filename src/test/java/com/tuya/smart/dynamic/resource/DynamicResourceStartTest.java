/*
 * Inspects state that the app's start, run by Robolectric before the test, leaves behind. The test
 * finds the transformer service through MicroContext and reads two private fields by reflection:
 * the transformers list of DynamicResource's ViewTransformerManager, and DynamicResource's static
 * config. It checks that one listed transformer is declared inside ThemeDynamicResource and that
 * the config's string loader is a TuyaStringLoader.
 */
package com.tuya.smart.dynamic.resource;

import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.tuya.android.dynamic_resource_api.AbsTransformerManagerService;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.string.loader.TuyaStringLoader;
import com.tuya.smart.theme.dynamic.resource.ThemeDynamicResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's start (SmartApplication, run by Robolectric) hands the string loader to the dynamic
 * resources and the theme's view transformer, through the registered service, to their inflater.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicResourceStartTest {

    @Test
    public void appStartHandsLoaderAndThemeTransformerToDynamicResources() throws Exception {
        Object service = MicroContext.findServiceByInterface(AbsTransformerManagerService.class.getName());
        assertTrue(service instanceof ViewAttributeTransformerServiceImpl);

        boolean themeTransformer = false;
        for (Pair<?, ?> pair : (List<Pair<?, ?>>) field(ViewTransformerManager.class, "transformers")
                .get(DynamicResource.getViewTransformerManager())) {
            // Each entry is a Pair whose second value is a transformer; a class nested in
            // ThemeDynamicResource has it as its enclosing class, which ties the transformer to
            // the theme.
            themeTransformer |= pair.second.getClass().getEnclosingClass() == ThemeDynamicResource.class;
        }
        assertTrue(themeTransformer);

        // config is static, so it is read with a null receiver.
        DynamicResourceConfig config = (DynamicResourceConfig) field(DynamicResource.class, "config").get(null);
        assertTrue(config.getStringsLoader() instanceof TuyaStringLoader);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, private ones included,
        // and setAccessible lets get read them.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
