/*
 * Holds a fixed set of resource entry names that ignoreKeyEntryName reports as ignorable;
 * List.contains makes the match exact and case-sensitive.
 */
package com.tuya.smart.dynamic.resource.configuration;

import java.util.ArrayList;
import java.util.List;

public class ConfigCenterHelper {
  private static final List<String> STRING_KEY_WHITE_LIST;

  static {
    STRING_KEY_WHITE_LIST = new ArrayList<>();
    STRING_KEY_WHITE_LIST.add("languageBucket");
    STRING_KEY_WHITE_LIST.add("tangram_namespace");
    STRING_KEY_WHITE_LIST.add("config_inputEventCompatProcessorOverrideClassName");
    STRING_KEY_WHITE_LIST.add("config_icon_mask");
  }

  public static boolean ignoreKeyEntryName(String entryName) {
    return STRING_KEY_WHITE_LIST.contains(entryName);
  }

  public static void getTangramConfig() {
  }
}
