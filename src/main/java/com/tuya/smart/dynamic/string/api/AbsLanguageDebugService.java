package com.tuya.smart.dynamic.string.api;

import com.tuya.smart.api.service.MicroService;

import java.util.Map;

/**
 * The language debug mode of the translators: load a language package, show it or the entry
 * names, switch the app's language, leave the mode.
 */
public abstract class AbsLanguageDebugService extends MicroService {
    public abstract Map<String, Map<String, String>> getStringResources();

    public abstract void toggleShowStringEntryName(boolean show);

    public abstract void loadStringResource(String url, LanguageDownloadCallback callback);

    public abstract void switchAppLanguage();

    public abstract void quitDebugMode();

    public abstract void restartApp();

    public abstract String getLanguageBucket();
}
