/*
 * Loads the tab module described by a JSON asset and caches it per asset path in a concurrent map.
 * Only a parse that yields a module with a tab list enters the cache. Otherwise null is returned,
 * and the next call for that path reads the asset again.
 */
package com.tuya.smart.appshell.config;

import android.content.Context;

import com.alibaba.fastjson.JSONReader;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.appshell.model.TabModule;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppShellConfigLoader {

    private static final String TAG = "AppShellConfigLoader";

    private static Map<String, TabModule> tabInfoMap = new ConcurrentHashMap<>();

    public static TabModule getTabModuleInfo(Context context, String path) {
        TabModule tabModule = tabInfoMap.get(path);
        if (tabModule != null) {
            return tabModule;
        }

        JSONReader jsonReader = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            // The asset bytes are decoded as UTF-8 and streamed into a TabModule by fastjson's
            // JSONReader.
            jsonReader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            tabModule = jsonReader.readObject(TabModule.class);
            if (tabModule != null && tabModule.tabList != null) {
                // Two threads that miss the cache at once both parse, and the later put replaces
                // the earlier module.
                tabInfoMap.put(path, tabModule);
                return tabModule;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getTabList error: " + e);
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (Exception e) {

                }
            }
        }

        return null;
    }



}
