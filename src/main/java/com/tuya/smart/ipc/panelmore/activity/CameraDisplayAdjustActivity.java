/*
 * Builds its own slider list in initPresenter: a spacer, then one slider for each supported
 * setting in the fixed order bright, contrast, sharpness, each taking value, range, step and unit
 * from the presenter. A slider's id string later routes its value back to the matching setter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraDisplayAdjustPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Brightness, contrast and sharpness of the picture, one slider each that the camera supports.
 */
public class CameraDisplayAdjustActivity extends BaseListActivity implements ICameraLoadView {

    /**
     * Row ids shared by slider() and onProgressChanged; they tie each slider to its presenter
     * setter.
     */
    private static final String BRIGHT = "bright";
    private static final String CONTRAST = "contrast";
    private static final String SHARPNESS = "sharpness";

    private CameraDisplayAdjustPresenter mPresenter;

    public static Intent gotoCameraDisplayAdjustActivity(String devId, Context context) {
        return cameraIntent(context, CameraDisplayAdjustActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraDisplayAdjustPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        List<IDisplayableItem> items = new ArrayList<>();
        // The spacer always heads the list, so a camera that supports none of the three settings
        // shows only that space.
        items.add(new SpaceItem());
        if (mPresenter.isSupportDisplayBright()) {
            items.add(slider(BRIGHT, R.string.ipc_settings_display_bright, mPresenter.getDisplayBrightProgress(),
                    mPresenter.getDisplayBrightProgressRange(), mPresenter.getDisplayBrightStep(), mPresenter.getDisplayBrightUnit()));
        }
        if (mPresenter.isSupportDisplayContrast()) {
            items.add(slider(CONTRAST, R.string.ipc_settings_display_contrast, mPresenter.getDisplayContrastProgress(),
                    mPresenter.getDisplayContrastProgressRange(), mPresenter.getDisplayContrastStep(), mPresenter.getDisplayContrastUnit()));
        }
        if (mPresenter.isSupportDisplaySharpness()) {
            items.add(slider(SHARPNESS, R.string.ipc_settings_display_sharpness, mPresenter.getDisplaySharpnessProgress(),
                    mPresenter.getDisplaySharpnessProgressRange(), mPresenter.getDisplaySharpnessStep(), mPresenter.getDisplaySharpnessUnit()));
        }
        // The list is shown once here, with the presenter's values at the time the screen is
        // created.
        updateSettingList(items);
    }

    /**
     * range must hold at least two entries: range[0] becomes the minimum and range[1] the maximum;
     * for example range {0, 100}, step 1 and unit "%" give a slider from 0 to 100 in steps of 1.
     */
    private SeekBarWithTitleItem slider(String id, int title, int progress, int[] range, int step, String unit) {
        SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(id, getString(title), progress);
        item.setMin(range[0]);
        item.setMax(range[1]);
        item.setStep(step);
        item.setUnit(unit);
        return item;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_display_adjust);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // An id that matches none of the three is ignored.
        if (BRIGHT.equals(id)) {
            mPresenter.setDisplayBrightProgress(progress);
        } else if (CONTRAST.equals(id)) {
            mPresenter.setDisplayAdjustContrastProgress(progress);
        } else if (SHARPNESS.equals(id)) {
            mPresenter.setDisplayAdjustSharpnessProgress(progress);
        }
    }
}
