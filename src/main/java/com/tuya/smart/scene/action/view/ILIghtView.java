package com.tuya.smart.scene.action.view;

/**
 * A light action's colour, brightness and colour temperature as LightPresenter drives them.
 */
public interface ILIghtView {
    void setTitleString(String title);

    void showBrightness(int value, int max, int min);

    void showColor(float[] hsv, int[] max, int[] min);

    void showTemp(int value, int max, int min);

    float[] getPointHSV();

    int[] getValueHSV();

    int getBrightness();

    int getTemp();
}
