package com.tuya.smart.tuyatangram;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.tuyatangramapi.TangramApiService;

/**
 * The registered config service, answered from the config that the app ships: a key is read from
 * the app's resource of that name and type (bool, string, integer), as the build packs them; a key
 * that the app does not ship answers its caller's default. The host screen does not change a value.
 */
public class TangramApiServiceImpl extends TangramApiService {

    private static final ConfigValueGetter SHIPPED = new ConfigValueGetter() {
        @Override
        public String valueString(String key, String defaultValue) {
            int id = id(key, "string");
            return id == 0 ? defaultValue : resources().getString(id);
        }

        @Override
        public boolean valueBoolean(String key, boolean defaultValue) {
            int id = id(key, "bool");
            return id == 0 ? defaultValue : resources().getBoolean(id);
        }

        @Override
        public int valueInt(String key, int defaultValue) {
            int id = id(key, "integer");
            return id == 0 ? defaultValue : resources().getInteger(id);
        }
    };

    private static Resources resources() {
        return MicroContext.getApplication().getResources();
    }

    private static int id(String key, String type) {
        return resources().getIdentifier(key, type, MicroContext.getApplication().getPackageName());
    }

    @Override
    public ConfigValueGetter path(String str) {
        return SHIPPED;
    }

    @Override
    public ConfigValueGetter path(Activity activity, String str) {
        return path(str);
    }

    @Override
    public ConfigValueGetter path(Fragment fragment, String str) {
        return path(str);
    }

    @Override
    public ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String str) {
        return path(str);
    }

    @Override
    public ConfigValueGetter path(FragmentActivity fragmentActivity, String str) {
        return path(str);
    }
}
