/*
 * Turns a color-temperature setting into an Android HSV array by approximating the blackbody RGB
 * of a kelvin value and converting it with Color.RGBToHSV. tempToHSV first scales a 0..1000
 * setting to 2500..9000 K. kelvinToHsv takes kelvin directly and also sets V from a brightness.
 * hsvToColor and vImprovePercent are standalone helpers, and nothing holds state.
 */
package com.tuya.smart.uispecs.component.util;

import android.graphics.Color;

/**
 * 色温转rgb
 */
public class ColorTemperatureUtils {

    /**
     * HSV=>int
     */
    public static int hsvToColor(float[] hsv) {
        return Color.HSVToColor(hsv);
    }

    public static float vImprovePercent(float percent) {
        // maps the percent into the range 20%..100%
        float minPercent = 0.2f;
        // E.g. 0 gives 0.2, 0.5 gives 0.6 and 1 gives 1.0; inputs outside 0..1 land outside
        // 0.2..1.
        return percent * (1 - minPercent) + minPercent;
    }

    /**
     * 色温值转hsv
     *
     * @param temp 0-1000
     */
    public static float[] tempToHSV(int temp) {
        // One channel is always 255 (red at or below 6600 K, blue from 6600 K up), so the V that
        // RGBToHSV derives here is always 1.0.
        int[] rgb = kelvin2RGB(tempToKelvin(temp));
        int r = rgb[0];
        int g = rgb[1];
        int b = rgb[2];
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        return hsv;
    }


    /**
     * 包含亮度
     *
     * @param temp   color temperature in kelvin
     * @param bright brightness, divided by 10 for the V value
     */
    public static float[] kelvinToHsv(int temp, int bright) {
        // The kelvin reaches kelvin2RGB unscaled. At 200 K or below, green's log argument is zero
        // or negative: -Infinity clamps to 0, and NaN passes both checks and Math.round turns it
        // into 0.
        int[] rgb = kelvin2RGB(temp);
        int r = rgb[0];
        int g = rgb[1];
        int b = rgb[2];
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        // Float division keeps the fraction, e.g. bright 555 gives V 55.5.
        hsv[2] = bright / 10f;
        return hsv;
    }


    /**
     * @param temp 0-1000
     * @return 2500K - 9000K
     */
    private static double tempToKelvin(int temp) {
        // E.g. 250 gives 2500 + 6500 × 0.25 = 4125 K.
        return calcPosition(2500, 9000, ((double) temp) / 1000);
    }

    private static double calcPosition(int min, int max, double ratio) {
        return min + (max - min) * ratio;
    }

    /**
     * @param kelvin color temperature in kelvin
     */
    private static int[] kelvin2RGB(double kelvin) {
        // E.g. 2500 K gives temperature 25: red 255, green x = 23 → about 162.1 → 162, blue x = 15
        // → about 70.9 → 71.
        double temperature = kelvin / 100;
        double red = 0;
        double blue = 0;
        double green = 0;
        if (temperature <= 66) {
            red = 255;
        } else {
            red = temperature - 55;
            red = 351.97690566805693 + 0.114206453784165 * red - 40.25366309332127 * Math.log(red);
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
        }

        if (temperature <= 66) {
            green = temperature - 2;
            green = -155.25485562709179 - 0.44596950469579133 * (green) + 104.49216199393888 * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
        } else {
            green = temperature - 50;
            green = 325.4494125711974 + 0.07943456536662342 * green - 28.0852963507957 * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
        }
        if (temperature >= 66) {
            blue = 255;
        } else if (temperature <= 20) {
            blue = 0;
        } else {
            blue = temperature - 10;
            blue = -254.76935184120902 + 0.8274096064007395 * blue + 115.67994401066147 * Math.log(blue);
            if (blue < 0) {
                blue = 0;
            }
            if (blue > 255) {
                blue = 255;
            }
        }

        return new int[]{(int) Math.round(red), (int) Math.round(green), (int) Math.round(blue)};

    }


}
