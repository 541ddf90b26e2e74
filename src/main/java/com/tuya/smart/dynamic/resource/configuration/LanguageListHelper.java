/*
 * ignoreCheck reports whether ResourceUtil's current language is exactly "zh" or "en", the
 * languages for which TyResources skips its English string substitution.
 */
package com.tuya.smart.dynamic.resource.configuration;

import com.tuya.smart.dynamic.resource.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageListHelper {
  public static final String DEBUG_TOOL_PAGE_STRING_PREFIX = "ty_debug_language";

  static final List<String> WHITE_LIST;

  static {
    WHITE_LIST = new ArrayList<>();
    WHITE_LIST.add("zh");
    WHITE_LIST.add("en");
  }

  public static boolean ignoreCheck() {
    return WHITE_LIST.contains(ResourceUtil.getCurrentLanguage());
  }


}
