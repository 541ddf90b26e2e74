/*
 * Blends two ARGB colors channel by channel, with progress expected from 0 to 1. The int overload
 * formats both colors as "#aarrggbb", blends the strings and parses the result back to an int.
 */
package com.tuya.smart.scene.utils;

import android.graphics.Color;

public class ColorCalculateUtils {

    //传入初始颜色，结束颜色，当前动画的进度  num of 0f to 1f which as progressDraweeView
    public static int caculateColor(int colorStrat, int colorEnd, float progressDraweeView) {
        // %08x always yields eight hex digits, and a negative int prints as its unsigned value,
        // e.g. 0xFF00FF00 becomes "#ff00ff00".
        return Color.parseColor(caculateColor(String.format("#%08x", colorStrat), String.format("#%08x", colorEnd), progressDraweeView));
    }

    public static String caculateColor(String colorStrat, String colorEnd, float progressDraweeView) {
        // The fixed offsets expect the "#aarrggbb" layout: '#' followed by two hex digits for each
        // channel.
        int startA = Integer.parseInt(colorStrat.substring(1, 3), 16);
        int startR = Integer.parseInt(colorStrat.substring(3, 5), 16);
        int startG = Integer.parseInt(colorStrat.substring(5, 7), 16);
        int startB = Integer.parseInt(colorStrat.substring(7), 16);
        int endA = Integer.parseInt(colorEnd.substring(1, 3), 16);
        int endR = Integer.parseInt(colorEnd.substring(3, 5), 16);
        int endG = Integer.parseInt(colorEnd.substring(5, 7), 16);
        int endB = Integer.parseInt(colorEnd.substring(7), 16);
        // The cast truncates, so start 0, end 255 and progress 0.5 give 127.5, which becomes 127,
        // or "7f".
        int currentA = (int) (startA + (endA - startA) * progressDraweeView);
        int currentR = (int) (startR + (endR - startR) * progressDraweeView);
        int currentG = (int) (startG + (endG - startG) * progressDraweeView);
        int currentB = (int) (startB + (endB - startB) * progressDraweeView);
        return "#" + getHexString(currentA) + getHexString(currentR) + getHexString(currentG) + getHexString(currentB);
    }

    public static String getHexString(int value) {
        String hexString = Integer.toHexString(value);
        // Pads to two digits so each channel keeps its place, e.g. 10 becomes "0a".
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        return hexString;
    }
}
