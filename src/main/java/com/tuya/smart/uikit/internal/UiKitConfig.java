/*
 * Loads a JSON file from the application's assets into a ViewConfigBean once, then answers lookups
 * from a view name to a class path string. The file name sits in a static field that updateConfig
 * can change, but it is read only when the singleton is first built, so a change after the first
 * getInstance call has no effect. A failure to open or parse the file is logged and leaves the
 * bean null, after which every lookup returns null.
 */
package com.tuya.smart.uikit.internal;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONReader;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;

import java.io.InputStream;
import java.io.InputStreamReader;

public class UiKitConfig {
    private static final String TAG = "UiKitConfig";
    private static String configFile = "view_suite_config.json";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UiKitConfig sUiKitConfig;
    private ViewConfigBean viewConfigBean;

    /**
     * 外部提供接口更新配置文件
     */
    public static void updateConfig(String path) {
        configFile = path;
    }

    private UiKitConfig() {
        JSONReader reader = null;
        try {
            AssetManager assets = MicroContext.getApplication().getAssets();
            InputStream stream = assets.open(configFile);
            reader = new JSONReader(new InputStreamReader(stream, "utf-8"));
            viewConfigBean = reader.readObject(ViewConfigBean.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "Parser error", e);
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (Exception ignored) {

                }
            }
        }

    }

    public static UiKitConfig getInstance() {
        if (sUiKitConfig == null) {
            synchronized (UiKitConfig.class) {
                if (sUiKitConfig == null) {
                    sUiKitConfig = new UiKitConfig();
                }
            }
        }
        return sUiKitConfig;
    }


    public String getViewClassByName(String name) {
        if (viewConfigBean != null && viewConfigBean.configMap != null) {
            return viewConfigBean.configMap.get(name);
        }
        return null;
    }


}
