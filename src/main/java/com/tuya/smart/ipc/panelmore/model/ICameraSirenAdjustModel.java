/*
 * Serves two sliders, siren volume and siren duration, each with a support check, current
 * progress, range array, step, unit and setter. It also offers a support check and a string value
 * for the siren sound.
 */
package com.tuya.smart.ipc.panelmore.model;

/**
 * The model of the siren volume and duration screen.
 */
public interface ICameraSirenAdjustModel extends IPanelMoreModel {

    void setSirenVolumeProgress(int progress);

    int getSirenVolumeProgress();

    int getSirenVolumeStep();

    String getSirenVolumeUnit();

    void setSirenDurationProgress(int progress);

    int getSirenDurationProgress();

    boolean isSupportSirenSound();

    String getSirenSoundValue();

    int[] getSirenVolumeProgressRange();

    int[] getSirenDurationProgressRange();

    int getSirenDurationStep();

    String getSirenDurationProgressUnit();

    boolean isSupportSirenVolume();

    boolean isSupportSirenDuration();
}
