/*
 * Converts colors between float HSV arrays, Android color ints and hex strings. It uses two string
 * layouts: 14 characters of six RGB hex digits followed by a four-digit hue and two-digit
 * saturation and value, and 12 characters made of three four-digit fields.
 */
package com.tuya.smart.commonbiz.utils;

import android.graphics.Color;

public class ColorHsvUtils {

    public static float[] rgbHSVToHSV(String rgbHsv){
        // Short input gives zeros and bad hex gives null. Example: "ff000001686464" gives
        // h=0x0168=360, s=0x64=100, b=0x64=100, as raw integers.
        if(rgbHsv.length() < 14){
            return new float[3];
        }
        try {
            int h = Integer.parseInt(rgbHsv.substring(6 , 10) , 16);
            int s = Integer.parseInt(rgbHsv.substring(10 , 12) , 16);
            int b = Integer.parseInt(rgbHsv.substring(12 , 14) , 16);

            return new float[]{
                    h, s, b
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String hsvToRGBHSV(float[] hsv ,int[] sbHsv){
        if(hsv.length < 3 || sbHsv.length < 3){
            return "";
        }
        // This changes the value in the caller's array, for example 100 becomes 100*0.9+10=100.
        // The HSV tail comes from sbHsv, not from this adjusted array.
        hsv[2] = hsv[2] * 0.9f + 10;
        String rgb = colorToHexRGB(Color.HSVToColor(hsv));
        String hsvStr = numToHex4(sbHsv[0]) +
                numToHex2(sbHsv[1]) +
                numToHex2(sbHsv[2]);

        return rgb + hsvStr;
    }

    public static String hsvToHexArgb(float[] hsv){
        // Alpha is dropped, so only six RGB hex digits come back.
        return colorToHexRGB(Color.HSVToColor(hsv));
    }

    public static String colorToHexRGB(int color) {
        String h = "";
        // Example: 0xFF336699 gives "336699". The field widths are minimums, so 256 would print as
        // three digits.
        h += numToHex2(Color.red(color));
        h += numToHex2(Color.green(color));
        h += numToHex2(Color.blue(color));
        return h;
    }

    public static String numToHex2(int i){
        return String.format("%02x" , i);
    }

    public static float[] stringToHSV(String hsv){
        if(hsv.length() < 12){
            return new float[3];
        }

        float[] hsvFloat = new float[3];

        // Unlike rgbHSVToHSV, this method throws NumberFormatException on a bad hex digit.
        int h = Integer.parseInt(hsv.substring(0 , 4) , 16);
        int s = Integer.parseInt(hsv.substring(4 , 8) , 16);
        int b = Integer.parseInt(hsv.substring(8, 12) , 16);

        hsvFloat[0] = h;
        hsvFloat[1] = s;
        hsvFloat[2] = b;

        return hsvFloat;
    }

    public static String hsvToString(int[] hsv){
        if(hsv.length < 3){
            return "";
        }

        String h = numToHex4(hsv[0]);

        String s = numToHex4(hsv[1]);

        String b = numToHex4(hsv[2]);
        return  h + s + b;
    }


    public static String numToHex4(int i){
        return String.format("%04x" , i);
    }
}
