package com.tuya.smart.homepage.utils;

import android.view.View;

public final class HomeColorUtil {

    private HomeColorUtil() {
    }

    public static String changeColor(View view, int color) {
        int colors = view.getResources().getColor(color);
        StringBuilder sb = new StringBuilder();
        // each channel is padded to two hex digits so the result is always #RRGGBB
        String r = String.format("%02x", (colors & 0xff0000) >> 16);
        String g = String.format("%02x", (colors & 0x00ff00) >> 8);
        String b = String.format("%02x", (colors & 0x0000ff));
        return sb.append('#').append(r).append(g).append(b).toString();
    }
}
