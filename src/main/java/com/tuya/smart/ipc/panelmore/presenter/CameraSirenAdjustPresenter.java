/*
 * Backs a siren adjustment screen with volume and duration settings. Getters pass straight through
 * to CameraSirenAdjustModel for current values, steps, units, ranges and support flags. The two
 * setters show loading before asking the model to write a value. Only messages 17011 and 17012 are
 * handled here, and either one hides the loading indicator.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.CameraSirenAdjustModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSirenAdjustModel;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraSirenAdjustPresenter extends BasePanelMorePresenter {
    private ICameraSirenAdjustModel model;
    private ICameraLoadView view;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        // The model posts 17011 and 17012 to this handler.
        this.model = new CameraSirenAdjustModel(context, devId, mHandler);
        this.view = view;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Both codes share one action: either ends the loading started by a setter.
            case 17011:
            case 17012:
                view.hideLoading();
                break;
        }
        return super.handleMessage(msg);
    }

    public int getSirenVolumeProgress() {
        return model.getSirenVolumeProgress();
    }

    public int getSirenVolumeStep() {
        return model.getSirenVolumeStep();
    }

    public String getSirenVolumeUnit() {
        return model.getSirenVolumeUnit();
    }

    public void setSirenVolumeProgress(int progress) {
        // Loading stays up until 17011 or 17012 arrives.
        view.showLoading();
        model.setSirenVolumeProgress(progress);
    }

    public int getSirenDurationProgress() {
        return model.getSirenDurationProgress();
    }

    public String getSirenDurationProgressUnit() {
        return model.getSirenDurationProgressUnit();
    }

    public void setSirenDurationProgress(int progress) {
        // Loading stays up until 17011 or 17012 arrives.
        view.showLoading();
        model.setSirenDurationProgress(progress);
    }

    public String getSirenSoundValue() {
        return model.getSirenSoundValue();
    }

    public boolean isSupportSirenSound() {
        return model.isSupportSirenSound();
    }

    /**
     * Returns the model's range array unchanged; its length and order are defined by the model.
     */
    public int[] getSirenVolumeProgressRange() {
        return model.getSirenVolumeProgressRange();
    }

    public int[] getSirenDurationProgressRange() {
        return model.getSirenDurationProgressRange();
    }

    public int getSirenDurationStep() {
        return model.getSirenDurationStep();
    }

    public boolean isSupportSirenVolume() {
        return model.isSupportSirenVolume();
    }

    public boolean isSupportSirenDuration() {
        return model.isSupportSirenDuration();
    }
}
