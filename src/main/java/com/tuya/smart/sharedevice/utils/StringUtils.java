/*
 * Removes every whitespace character, including tabs, carriage returns and line feeds, from a
 * string, and returns an empty string for null input.
 */
package com.tuya.smart.sharedevice.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String replace(String string) {
        if (null != string) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(string);
            return m.replaceAll(""); //去掉空格符，换行符等
        } else {
            return "";
        }
    }
}
