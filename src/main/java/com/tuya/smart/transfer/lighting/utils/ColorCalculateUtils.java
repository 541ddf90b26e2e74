/*
 * Blends two ARGB colours linearly, channel by channel. The int overload turns each colour into a
 * "#AARRGGBB" hex string, the string overload interpolates the four channels and rebuilds a
 * string, and Color.parseColor turns that string back into an int.
 */
package com.tuya.smart.transfer.lighting.utils;

import android.graphics.Color;

public class ColorCalculateUtils {

    public static int caculateColor(int startColor, int endColor, float persent) {
        String startStr = "#" + Integer.toHexString(startColor);
        String endStr = "#" + Integer.toHexString(endColor);
        String color = caculateColor(startStr, endStr, persent);
        return Color.parseColor(color);
    }

    public static String caculateColor(String startColor, String endColor, float persent) {
        // The fixed offsets expect exactly "#AARRGGBB": alpha is read from characters 1-3, red
        // from 3-5, green from 5-7 and blue from 7 to the end.
        int a = Integer.parseInt(startColor.substring(1, 3), 16);
        int r = Integer.parseInt(startColor.substring(3, 5), 16);
        int g = Integer.parseInt(startColor.substring(5, 7), 16);
        int b = Integer.parseInt(startColor.substring(7), 16);
        int next_a = Integer.parseInt(endColor.substring(1, 3), 16);
        int next_r = Integer.parseInt(endColor.substring(3, 5), 16);
        int next_g = Integer.parseInt(endColor.substring(5, 7), 16);
        int next_b = Integer.parseInt(endColor.substring(7), 16);
        // Each channel moves persent of the way from start to end and the cast truncates toward
        // zero. For example, a = 0x00, next_a = 0xFF and persent 0.5 give 255 * 0.5 + 0 = 127.5,
        // which becomes 127 (0x7f).
        a = (int) ((next_a - a) * persent + a);
        r = (int) ((next_r - r) * persent + r);
        g = (int) ((next_g - g) * persent + g);
        b = (int) ((next_b - b) * persent + b);
        String result = "#";
        result = result + getHexString(a);
        result = result + getHexString(r);
        result = result + getHexString(g);
        result = result + getHexString(b);
        return result;
    }

    public static String getHexString(int i) {
        String hexString = Integer.toHexString(i);
        // Pads one-digit values so every channel takes two characters, for example 10 becomes
        // "0a".
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        return hexString;
    }
}
