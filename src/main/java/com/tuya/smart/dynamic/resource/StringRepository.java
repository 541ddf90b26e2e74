package com.tuya.smart.dynamic.resource;

import java.util.Map;

/**
 * Strings that replace packaged ones, by language (system id) and resource entry name.
 */
public interface StringRepository {
    void setStrings(String systemId, Map<String, String> map);

    void setString(String systemId, String key, String value);

    String getString(String systemId, String key);

    Map<String, String> getStrings(String systemId);

    void clearString();
}
