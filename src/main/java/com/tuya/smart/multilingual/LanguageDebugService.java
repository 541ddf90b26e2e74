/*
 * Fulfils the multilingual debug service mostly by delegation. String resources, downloads,
 * language switching, leaving debug mode and restarting all go to the DebugTool singleton, and the
 * language bucket comes from AppInfoHelper. Only the entry-name toggle is handled here, by writing
 * a stored flag.
 */
package com.tuya.smart.multilingual;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.dynamic.string.AppInfoHelper;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;
import com.tuya.smart.dynamic.string.debug.DebugTool;

import java.util.Map;

/**
 * The multilingual debug screens' service (AbsLanguageDebugService): the debug string package
 * kept by the dynamic strings' DebugTool, the app's language bucket, language switch and restart.
 */
public class LanguageDebugService extends AbsLanguageDebugService {

    @Override
    public Map<String, Map<String, String>> getStringResources() {
        return DebugTool.getInstance().getStringResources();
    }

    @Override
    public void toggleShowStringEntryName(boolean show) {
        // The value is stored under debug_key_is_open, so the setting persists in storage instead
        // of changing the current screen directly.
        StorageHelper.setBooleanValue("debug_key_is_open", show);
    }

    @Override
    public void loadStringResource(String url, LanguageDownloadCallback callback) {
        DebugTool.getInstance().loadStringResources(url, callback);
    }

    @Override
    public void switchAppLanguage() {
        DebugTool.getInstance().switchAppLanguage();
    }

    @Override
    public void quitDebugMode() {
        DebugTool.getInstance().quitDebugMode();
    }

    @Override
    public void restartApp() {
        DebugTool.getInstance().restartApp();
    }

    @Override
    public String getLanguageBucket() {
        return AppInfoHelper.getInstance().getLanguageBucket();
    }
}
