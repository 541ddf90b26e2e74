package com.tuya.smart.dynamic.string.debug;

import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.Map;

/**
 * The strings of the language debug mode: a StringRepository that also hands out all of them at
 * once, by language.
 */
public interface IDebugStringRepository extends StringRepository {
    Map<String, Map<String, String>> getStringResources();
}
