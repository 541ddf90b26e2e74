/*
 * Converts light colours between hex strings, Android colour ints and HSV float arrays, and turns
 * a colour-temperature setting into an HSV colour. The 14-character string that hsvToRGBHSV writes
 * (6 hex digits of RGB, then 4, 2 and 2 hex digits of H, S and V) is the layout rgbHSVToHSV reads
 * back. stringToHSV and hsvToString share a 12-character layout of three 4-digit fields.
 * Temperature conversion runs tempToKelvin, a linear map into 2500 to 9000 K, then kelvin2RGB, a
 * piecewise curve fit in hundreds of kelvin, then Color.RGBToHSV.
 */
package com.tuya.smart.scene.base.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Description :  light color temperature tools
 *
 */
public class ColorTemperatureUtils {

    public static float[] rgbHSVToHSV(String color) {
        try {
            // Skips the first 6 characters, reads H from 4 hex digits and reads S and V from 2
            // each. A null, a string shorter than 14 characters or non-hex text is caught and
            // gives null.
            float H = Integer.valueOf(color.substring(6, 10), 16);
            float S = Integer.valueOf(color.substring(10, 12), 16);
            float V = Integer.valueOf(color.substring(12, 14), 16);
            return new float[]{H, S, V};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String hsvToRGBHSV(float[] hsv, int[] rgb) {
        // Scales V by 0.9 and adds 10, changing the caller's array in place; e.g. V 50 becomes 55
        // and V 100 stays 100.
        hsv[2] *= 0.9f;
        hsv[2] += 10;
        String tmpRgb = colorToHexRGB(Color.HSVToColor(hsv));

        // The rgb array is written as the HSV tail: element 0 as 4 hex digits and elements 1 and 2
        // as 2 each, e.g. {300, 80, 64} gives 012c5040.
        String tmpHsv = numToHex4(rgb[0]) + numToHex2(rgb[1]) + numToHex2(rgb[2]);

        return tmpRgb + tmpHsv;
    }

    public static int hexStringToColor(String hexColorStr) {

        // Null or empty input gives white. Otherwise a leading # is added if absent, and
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if (!TextUtils.isEmpty(hexColorStr)) {
            if (hexColorStr.startsWith("#")) {
                return Color.parseColor(hexColorStr);
            } else {
                return Color.parseColor("#" + hexColorStr);
            }
        } else {
            return Color.WHITE;
        }
    }

    public static String hsvToHexArgb(float[] color) {
        // Returns six RGB hex digits with no alpha, the same as colorToHexRGB.
        return colorToHexRGB(Color.HSVToColor(color));
    }

    /**
     * color to hexadecimal argb
     */
    public static String colorToHexARGB(int color) {
        return numToHex2(Color.alpha(color))
                + numToHex2(Color.red(color))
                + numToHex2(Color.green(color))
                + numToHex2(Color.blue(color));
    }

    /**
     * color to hexadecimal rgb
     */
    public static String colorToHexRGB(int color) {
        return numToHex2(Color.red(color))
                + numToHex2(Color.green(color))
                + numToHex2(Color.blue(color));
    }

    /**
     * num to 2 hex
     */
    public static String numToHex2(int num) {
        // Lower-case and zero-padded to 2 digits; values above 255 produce more digits, e.g. 300
        // gives 12c.
        return String.format("%02x", num);
    }

    /**
     * num to 4 hex
     */
    public static String numToHex4(int num) {
        // Zero-padded to 4 lower-case digits, e.g. 360 gives 0168.
        return String.format("%04x", num);
    }

    public static float[] stringToHSV(String hsvStr) {
        // Expects at least 12 hex characters, and unlike in rgbHSVToHSV, parse and index errors
        // are not caught here. hsvToString writes this layout: H 360, S 1000 and V 1000 round-trip
        // as 016803e803e8.
        float H = Integer.valueOf(hsvStr.substring(0, 4), 16);
        float S = Integer.valueOf(hsvStr.substring(4, 8), 16);
        float V = Integer.valueOf(hsvStr.substring(8, 12), 16);
        return new float[]{H, S, V};
    }

    public static String hsvToString(int[] hsv) {
        return numToHex4(hsv[0]) + numToHex4(hsv[1]) + numToHex4(hsv[2]);
    }

    public static int hsvToColor(float color[]) {
        return Color.HSVToColor(color);
    }

    /**
     * Temp to ColorValue
     *
     * @param temp
     * @return
     */
    public static float[] tempToHSV(int temp) {
        double kelvin = tempToKelvin(temp);
        int[] rgb = kelvin2RGB(kelvin);
        float[] hsv = new float[3];
        // The result follows Color.RGBToHSV, with H from 0 to 360 and S and V from 0 to 1.
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        return hsv;
    }

    public static float vImprovePercent(float a) {
        // Maps 0..1 onto 0.2..1.0, e.g. 0.5 gives 0.6.
        return a * 0.8f + 0.2f;
    }

    public static float[] tempBrightToHSV(int temp, int bright) {
        double kelvin = tempToKelvin(temp);
        int[] rgb = kelvin2RGB(kelvin);
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        // V is replaced by an integer division, so bright 755 gives 75.0 and the remainder is
        // dropped.
        hsv[2] = bright / 10;
        return hsv;
    }

    /**
     * Kelvin to ColorValue
     *
     * @param kelvin
     * @return
     */
    public static float[] kelvinToHsv(int kelvin, int bright) {
        // Unlike tempBrightToHSV, this takes kelvin directly; V is again bright / 10 with integer
        // division.
        int[] rgb = kelvin2RGB(kelvin);
        float[] hsv = new float[3];
        Color.RGBToHSV(rgb[0], rgb[1], rgb[2], hsv);
        hsv[2] = bright / 10;
        return hsv;
    }

    /**
     * temp to kelvin
     *
     * @param temp
     * @return K
     */
    private static double tempToKelvin(int temp) {
        // temp is read as thousandths of the 2500 to 9000 K span, so temp 500 gives 5750 K; values
        // outside 0..1000 extrapolate past the span.
        double position = ((double) temp) / 1000.0;
        return calcPosition(2500, 9000, position);
    }

    /**
     * color temperature
     *
     * @param minVal minVal
     * @param maxVal maxVal
     * @param pos    percent
     * @return
     */
    private static double calcPosition(int minVal, int maxVal, double pos) {
        // Linear interpolation: pos 0 returns minVal and pos 1 returns maxVal.
        return minVal + (maxVal - minVal) * pos;
    }

    /**
     * convert kelvin to RGB
     *
     * @param kelvin
     * @return
     */
    private static int[] kelvin2RGB(double kelvin) {

        double red;
        double green;
        double blue;
        // Works in hundreds of kelvin. For 5750 K this gives 57.5, so red is 255, green is
        // 104.49·ln(55.5) − 0.446·55.5 − 155.25 ≈ 239.7, which rounds to 240, and blue is
        // 115.68·ln(47.5) + 0.827·47.5 − 254.77 ≈ 231.1, which rounds to 231.
        kelvin /= 100.0;

        // At or below 6600 K red is full; above that the log fit falls and is clamped to 0..255.
        if (kelvin <= 66) {
            red = 255;
        } else {
            red = kelvin - 55;
            red = 351.97690566805693
                    + 0.114206453784165 * red
                    - 40.25366309332127
                    * Math.log(red);
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
        }


        if (kelvin <= 66) {
            green = kelvin - 2;
            green = -155.25485562709179
                    - 0.44596950469579133 * green
                    + 104.49216199393888
                    * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
        } else {
            green = kelvin - 50;
            green = 325.4494125711974
                    + 0.07943456536662342 * green
                    - 28.0852963507957
                    * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
        }

        // At 6600 K and above blue is full, and at or below 2000 K it is 0. In between, the log
        // fit is used, and its argument stays above 10.
        if (kelvin >= 66) {
            blue = 255;
        } else if (kelvin <= 20) {
            blue = 0;
        } else {
            blue = kelvin - 10;
            blue = -254.76935184120902
                    + 0.8274096064007395 * blue
                    + 115.67994401066147
                    * Math.log(blue);
            if (blue < 0) {
                blue = 0;
            }
            if (blue > 255) {
                blue = 255;
            }
        }
        return new int[]{(int) Math.round(red), (int) Math.round(green), (int) Math.round(blue)};
    }

    /**
     * convert kelvin to RGB precisely
     *
     * @param kelvinUnit
     * @return
     */
    private static int[] kelvin2RGBAccurate(int kelvinUnit) {

        // Uses the same curves as kelvin2RGB but takes an int and switches red and green at
        // strictly below 66, so exactly 6600 K uses the upper red and green formulas.
        double kelvin = kelvinUnit / 100.0f;
        double red;
        double green;
        double blue;
        if (kelvin < 66) {
            red = 255;
        } else {
            red = kelvin - 55;
            red = 351.97690566805693
                    + 0.114206453784165 * red
                    - 40.25366309332127
                    * Math.log(red);
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
        }


        if (kelvin < 66) {
            green = kelvin - 2;
            green = -155.25485562709179
                    - 0.44596950469579133 * green
                    + 104.49216199393888
                    * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
        } else {
            green = kelvin - 50;
            green = 325.4494125711974
                    + 0.07943456536662342 * green
                    - 28.0852963507957
                    * Math.log(green);
            if (green < 0) {
                green = 0;
            }
            if (green > 255) {
                green = 255;
            }
        }

        if (kelvin >= 66) {
            blue = 255;
        } else if (kelvin <= 20) {
            blue = 0;
        } else {
            blue = kelvin - 10;
            blue = -254.76935184120902
                    + 0.8274096064007395 * blue
                    + 115.67994401066147
                    * Math.log(blue);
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
