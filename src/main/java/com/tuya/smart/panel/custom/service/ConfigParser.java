/*
 * Holds the guide category list and guide URL that CategoryCheck reads, loaded from StorageHelper
 * under auth_guide_category and auth_guide_url. The static block loads them on first use of the
 * class, and reloadConfig refreshes both static fields when called again.
 */
package com.tuya.smart.panel.custom.service;

import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigParser {

    private static List<String> configCategoryList = new ArrayList<>();
    private static String configCategoryUrl = "";

    static {
        reloadConfig();
    }

    public static void reloadConfig() {
        L.i("ConfigParser", "ConfigParser.static");
        String category_knows = StorageHelper.getStringValue("auth_guide_category", "");
        // The list is replaced only when the value contains '|'. For example, "a|b" gives [a, b],
        // while a single name such as "a", or an empty value, keeps the previous list.
        if (!TextUtils.isEmpty(category_knows) && category_knows.contains("|")) {
            configCategoryList = Arrays.asList(category_knows.split("\\|"));
        }
        // The URL is overwritten on every reload and falls back to the empty default.
        configCategoryUrl = StorageHelper.getStringValue("auth_guide_url", "");
    }

    /**
     * Exact, case-sensitive match against the split parts.
     */
    public static boolean containCategory(String category) {
        return configCategoryList.contains(category);
    }

    public static String getAuthCategoryUrl() {
        return configCategoryUrl;
    }
}
