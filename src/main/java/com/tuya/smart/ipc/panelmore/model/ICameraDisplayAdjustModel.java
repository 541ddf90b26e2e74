package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the display adjustment screen (brightness, contrast, sharpness).
 */
public interface ICameraDisplayAdjustModel {

    boolean isSupportDisplayBright();

    int getDisplayBrightProgress();

    /** {min, max} of the bright data point. */
    int[] getDisplayBrightProgressRange();

    int getDisplayBrightStep();

    String getDisplayBrightUnit();

    void setDisplayAdjustBrightProgress(int progress);

    boolean isSupportDisplayContrast();

    int getDisplayContrastProgress();

    /** {min, max} of the contrast data point. */
    int[] getDisplayContrastProgressRange();

    int getDisplayContrastStep();

    String getDisplayContrastUnit();

    void setDisplayAdjustContrastProgress(int progress);

    boolean isSupportDisplaySharpness();

    int getDisplaySharpnessProgress();

    /** {min, max} of the sharpness data point. */
    int[] getDisplaySharpnessProgressRange();

    int getDisplaySharpnessStep();

    String getDisplaySharpnessUnit();

    void setDisplayAdjustSharpnessProgress(int progress);
}
