/*
 * Runs a camera display-adjust screen for brightness, contrast and sharpness. The view reads
 * support flags, the current value, range, step and unit straight from the model. Each setter
 * shows a loading indicator before it passes the new value to the model. The model is built with
 * this presenter's handler, so its replies come back through handleMessage, where any of three
 * message codes hides the loading indicator.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.ipc.panelmore.model.CameraDisplayAdjustModel;
import com.tuya.smart.ipc.panelmore.model.ICameraDisplayAdjustModel;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraDisplayAdjustPresenter extends BasePanelMorePresenter {
    private ICameraDisplayAdjustModel model;
    private ICameraLoadView view;


    public CameraDisplayAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        // The model gets mHandler instead of a callback, so every result it reports arrives as a
        // Message in handleMessage on this presenter.
        model = new CameraDisplayAdjustModel(context, devId, mHandler);
        this.view = view;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes 17001, 17002 and 17003 are handled the same way: whichever one arrives, the
        // loading shown by a setter is dismissed, and every code is then passed to the base
        // handler.
        switch (msg.what) {
            case 17001:
            case 17002:
            case 17003:
                view.hideLoading();
                break;
        }
        return super.handleMessage(msg);
    }

    //亮度
    public boolean isSupportDisplayBright() {
        return model.isSupportDisplayBright();
    }

    public boolean isSupportDisplayContrast() {
        return model.isSupportDisplayContrast();
    }

    public boolean isSupportDisplaySharpness() {
        return model.isSupportDisplaySharpness();
    }

    public int getDisplayBrightProgress() {
        return model.getDisplayBrightProgress();
    }

    public int[] getDisplayBrightProgressRange() {
        return model.getDisplayBrightProgressRange();
    }

    public int getDisplayBrightStep() {
        return model.getDisplayBrightStep();
    }

    public String getDisplayBrightUnit() {
        return model.getDisplayBrightUnit();
    }

    /**
     * The loading indicator stays up until the model posts one of the three handled codes. Nothing
     * is read back from the model here afterwards.
     */
    public void setDisplayBrightProgress(int progress) {
        view.showLoading();
        model.setDisplayAdjustBrightProgress(progress);
    }


    //对比度

    public int getDisplayContrastProgress() {
        return model.getDisplayContrastProgress();
    }

    public int getDisplayContrastStep() {
        return model.getDisplayContrastStep();
    }

    public String getDisplayContrastUnit() {
        return model.getDisplayContrastUnit();
    }

    public void setDisplayAdjustContrastProgress(int progress) {
        view.showLoading();
        model.setDisplayAdjustContrastProgress(progress);
    }

    //锐度

    public int getDisplaySharpnessProgress() {
        return model.getDisplaySharpnessProgress();
    }

    public void setDisplayAdjustSharpnessProgress(int progress) {
        view.showLoading();
        model.setDisplayAdjustSharpnessProgress(progress);
    }

    public int[] getDisplayContrastProgressRange() {
        return model.getDisplayContrastProgressRange();
    }

    public int[] getDisplaySharpnessProgressRange() {
        return model.getDisplaySharpnessProgressRange();
    }


    public int getDisplaySharpnessStep() {
        return model.getDisplaySharpnessStep();
    }

    public String getDisplaySharpnessUnit() {
        return model.getDisplaySharpnessUnit();
    }
}
