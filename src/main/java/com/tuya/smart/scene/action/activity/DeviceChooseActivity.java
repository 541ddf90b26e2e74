/*
 * Loads the devices for the condition type given in the "type" extra and lists each one by name.
 * The same type decides where a tap goes. Type 9 opens face detection for the tapped device, and
 * every other value opens door lock recognition. A loading error is shown as a toast.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.DeviceChoosePresenter;
import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.List;

/**
 * The devices for a face (type 9) or door-lock member (type 11) condition, from the condition
 * list (DeviceChoosePresenter): a tapped device opens the faces or the lock's members to choose.
 */
public class DeviceChooseActivity extends BaseActivity implements IDeviceChooseView {

    private DeviceChoosePresenter mPresenter;
    private LinearLayout mList;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        // The shared list layout's action button is hidden on this screen.
        findViewById(R.id.tv_scene_list_action).setVisibility(View.GONE);
        // Defaults to 0 when the extra is missing. Since 0 is not 9, taps then take the door lock
        // route.
        mType = getIntent().getIntExtra("type", 0);
        mPresenter = new DeviceChoosePresenter(this, this);
        mPresenter.getDevList(mType);
    }

    @Override
    public void updateData(List<RoomUIBean> rooms, List<SceneDeviceBean> devices) {
        // The list is cleared first, so a repeated update replaces the rows instead of adding to
        // them.
        mList.removeAllViews();
        for (SceneDeviceBean device : devices) {
            // The lambda captures this loop's device, so each row passes its own device id.
            SceneRows.addRow(mList, device.getName(), v -> {
                if (mType == 9) {
                    mPresenter.gotoFaceDetectActivity(device.getDevId());
                } else {
                    mPresenter.gotoDoorRecoginition(device.getDevId());
                }
            });
        }
    }

    @Override
    public void getDataFail(String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
