package com.tuya.smart.rnplugin.tyrctmusicmanager;

/**
 * The colour that LightRecorder makes of the sound: red, green, blue (0 to 255), hue (0 to 360),
 * saturation and brightness (0 to 1000 and 0 to 100) and the loudness in percent.
 */
public interface IMusicRgbListener {
    void onMusicRgbChange(int red, int green, int blue, int hue, int saturation, int brightness, int level);
}
