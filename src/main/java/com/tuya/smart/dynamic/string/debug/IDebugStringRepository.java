package com.tuya.smart.dynamic.string.debug;

import java.util.Map;

/**
 * The strings of the language debug mode, by language and key, and all of them at once.
 */
public interface IDebugStringRepository {
    void setStrings(String language, Map<String, String> strings);

    void setString(String language, String key, String value);

    String getString(String language, String key);

    Map<String, String> getStrings(String language);

    void clearString();

    Map<String, Map<String, String>> getStringResources();
}
