/*
 * Builds the siren list here rather than in the presenter. After CameraSirenAdjustPresenter is
 * created, the code adds a spacer and then one slider each for volume and duration, but only for
 * the settings the presenter reports as supported. It then hands the list to updateSettingList.
 * Slider moves come back through onProgressChanged and are routed by row id to the matching
 * presenter setter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.CameraSirenAdjustPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Siren volume and duration (sliders) and, when the camera has several, its sound.
 */
public class CameraSirenAdjustActivity extends BaseListActivity implements ICameraLoadView {

    /**
     * Row ids of the two sliders; onProgressChanged matches on these ids to choose the setter.
     */
    private static final String VOLUME = "volume";
    private static final String DURATION = "duration";

    private CameraSirenAdjustPresenter mPresenter;

    public static Intent gotoCameraSirenAdjustActivity(String devId, Context context) {
        return cameraIntent(context, CameraSirenAdjustActivity.class, devId);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CameraSirenAdjustPresenter(this, mDevId, this);
        setPresenter(mPresenter);
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        // An unsupported setting gets no row. If neither setting is supported, only the spacer
        // shows.
        if (mPresenter.isSupportSirenVolume()) {
            items.add(slider(VOLUME, R.string.ipc_settings_siren_volume, mPresenter.getSirenVolumeProgress(),
                    mPresenter.getSirenVolumeProgressRange(), mPresenter.getSirenVolumeStep(), mPresenter.getSirenVolumeUnit()));
        }
        if (mPresenter.isSupportSirenDuration()) {
            items.add(slider(DURATION, R.string.ipc_settings_siren_duration, mPresenter.getSirenDurationProgress(),
                    mPresenter.getSirenDurationProgressRange(), mPresenter.getSirenDurationStep(), mPresenter.getSirenDurationProgressUnit()));
        }
        updateSettingList(items);
    }

    /**
     * Builds a titled slider. range must hold min then max, for example {0, 100}; a shorter array
     * makes range[1] throw.
     */
    private SeekBarWithTitleItem slider(String id, int title, int progress, int[] range, int step, String unit) {
        // The title is resolved from the string resource, and the slider starts at the presenter's
        // current progress.
        SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(id, getString(title), progress);
        item.setMin(range[0]);
        item.setMax(range[1]);
        item.setStep(step);
        item.setUnit(unit);
        return item;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_settings_siren);
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // Any id other than the two slider ids is ignored.
        if (VOLUME.equals(id)) {
            mPresenter.setSirenVolumeProgress(progress);
        } else if (DURATION.equals(id)) {
            mPresenter.setSirenDurationProgress(progress);
        }
    }
}
