/*
 * Converts between packed hex color strings, Android color ints and HSV arrays, and derives an HSV
 * color from a color-temperature setting. The 14-hex-digit form written by hsvToRGBHSV (six RGB
 * digits, then four, two and two digits from an int array) is the layout rgbHSVToHSV reads back.
 * stringToHSV and hsvToString pair up on twelve digits in three four-digit fields. Temperature
 * conversion runs from tempBrightToHSV through tempToKelvin, calcPosition and kelvin2RGB, then
 * Color.RGBToHSV. All members are static and keep no state.
 */
package com.tuya.smart.uispecs.component.uitl;

import android.graphics.Color;
import android.text.TextUtils;

public class LightingColorTemperatureUtils {
    
    /**
     * Reads the fields after the first six digits: four digits at 6..10 for h, two at 10..12 for s
     * and two at 12..14 for v, matching what hsvToRGBHSV appends. A null, short or non-hex input
     * throws inside the try and yields null.
     */
    public static float[] rgbHSVToHSV(String hsvColor){
        try {
            float h = Integer.valueOf(hsvColor.substring(6,10), 16);
            float s = Integer.valueOf(hsvColor.substring(10,12), 16);
            float v = Integer.valueOf(hsvColor.substring(12,14), 16);
            return new float[]{h,s,v};
        }catch (Exception e){
            e.printStackTrace();
        }
      
        return null;
    }

    public static String hsvToRGBHSV(float[] colorHSV, int[] colorRGB){
        // Lifts V by 10 + 0.9·V, so 0 becomes 10, 50 becomes 55 and 100 stays 100; the lifted
        // value is also written back into the caller's array.
        float improvedV = 10f + colorHSV[2] * 0.9f;
        colorHSV[2] = improvedV;
        // Color.HSVToColor expects V in 0..1, so the lifted value is scaled down for the conversion.
        int color = Color.HSVToColor(new float[]{colorHSV[0], colorHSV[1], improvedV / 100f});
        String rgb = colorToHexRGB(color);
        // Appends colorRGB[0] as four hex digits and the other two entries as two each, giving 14
        // digits in all; a value wider than its field prints extra digits and moves the later
        // fields.
        String colorRgbStr = numToHex4(colorRGB[0]) + numToHex2(colorRGB[1]) + numToHex2(colorRGB[2]);
        return rgb + colorRgbStr;
    }



    
    /**
     * Accepts the color with or without a leading '#'; null or empty gives white, and text that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    public static int hexStringToColor(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            if (hex.startsWith("#")) {
                return Color.parseColor(hex);
            } else {
                return Color.parseColor("#" + hex);
            }
        } else {
            return Color.WHITE;
        }

    }

    /**
     * Returns only six RGB digits, because colorToHexRGB drops the alpha that HSVToColor produced.
     */
    public static String hsvToHexArgb(float[] hsv){
        int color = Color.HSVToColor(hsv);
        return colorToHexRGB(color);
    }
   
    /**
     * Gives eight lower-case hex digits with alpha first, e.g. opaque red gives "ffff0000".
     */
    public static String colorToHexARGB(int color) {
        return numToHex2(Color.alpha(color)) + numToHex2(Color.red(color)) + numToHex2(Color.green(color)) + numToHex2(Color.blue(color));
    }

    public static String colorToHexRGB(int color) {
        return numToHex2(Color.red(color)) + numToHex2(Color.green(color)) + numToHex2(Color.blue((color)));
    }

    /**
     * Pads to at least two lower-case digits, e.g. 10 gives "0a"; values above 255 print more
     * digits, so fixed-width callers need 0..255.
     */
    public static String numToHex2(int i) {
        return String.format("%02x", i);
    }

    public static String numToHex4(int i) {
        return String.format("%04x", i);
    }

    /**
     * Needs at least twelve hex digits, read as three four-digit fields; unlike rgbHSVToHSV
     * nothing is caught, so short or non-hex input throws to the caller.
     */
    public static float[] stringToHSV(String hsv) {
        float h = Integer.valueOf(hsv.substring(0, 4), 16);
        float s = Integer.valueOf(hsv.substring(4, 8), 16);
        float v = Integer.valueOf(hsv.substring(8, 12), 16);
        float[] hsvColor = new float[3];
        hsvColor[0] = h;
        hsvColor[1] = s;
        hsvColor[2] = v;
        return hsvColor;
    }

    /**
     * Writes each entry as four hex digits so that stringToHSV can read the result back, e.g.
     * {360, 1000, 1000} gives "016803e803e8".
     */
    public static String hsvToString(int[] hsv) {
        String h = numToHex4(hsv[0]);
        String s = numToHex4(hsv[1]);
        String v = numToHex4(hsv[2]);
        return h + s + v;
    }

    /**
     * temp 0..1000 selects 2500..9000 K; H and S come from the approximated blackbody RGB, and V
     * is then replaced by the brightness.
     */
    public static float[] tempBrightToHSV(int temp, int bright) {
        int[] rgb = kelvin2RGB(tempToKelvin(temp));
        int r = rgb[0];
        int g = rgb[1];
        int b = rgb[2];
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        // bright / 10 is an integer division done before widening to float, so 555 gives 55.0 and
        // not 55.5.
        hsv[2] = bright / 10;
        return hsv;
    }


    private static double tempToKelvin(int temp) {
        // Linear map, e.g. temp 0 gives 2500 K, 500 gives 5750 K and 1000 gives 9000 K.
        return calcPosition(2500, 9000, ((double) temp) / 1000);
    }

    private static double calcPosition(int min, int max, double ratio) {
        return min + (max - min) * ratio;
    }


    /**
     * Fits each channel with a piecewise a + b·x + c·ln(x) curve in hundreds of kelvin, clamps it
     * to 0..255 and rounds it. E.g. 6500 K gives temperature 65: red 255, green x = 63 → about
     * 249.6 → 250, blue x = 55 → about 254.3 → 254.
     */
    private static int[] kelvin2RGB(double kelvin) {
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
        // Blue is full from 66 up and zero at 20 (2000 K) and below; in between, x = temperature -
        // 10 stays positive, so the log is defined.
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

    /**
     * Uses the same curves as kelvin2RGB but takes an int kelvin, and red and green switch to
     * their upper branch at exactly 66. At 6600 K, red comes out about 256.7 and clamps to 255,
     * and green is 249 instead of the 251 from the lower branch.
     */
    private static int[] kelvin2RGBAccurate(int kelvin) {
        double temperature = kelvin / 100.0f;
        double red = 0;
        double blue = 0;
        double green = 0;
        if (temperature < 66) {
            red = 255;
        } else {
            // a + b x + c Log[x] /.
            // {a -> 351.97690566805693`,
            // b -> 0.114206453784165`,
            // c -> -40.25366309332127
            //x -> (kelvin/100) - 55}
            red = temperature - 55;
            red = 351.97690566805693 + 0.114206453784165 * red - 40.25366309332127 * Math.log(red);
            if (red < 0) {
                red = 0;
            }
            if (red > 255) {
                red = 255;
            }
        }


        /* Calculate green */

        if (temperature < 66) {
            // a + b x + c Log[x] /.
            // {a -> -155.25485562709179`,
            // b -> -0.44596950469579133`,
            // c -> 104.49216199393888`,
            // x -> (kelvin/100) - 2}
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
