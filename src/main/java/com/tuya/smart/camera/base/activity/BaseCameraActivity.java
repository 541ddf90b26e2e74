package com.tuya.smart.camera.base.activity;

import android.os.Bundle;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Base of the camera screens: the camera's id ("extra_camera_uuid"), and the screen is one of the
 * camera screens that close together.
 */
public abstract class BaseCameraActivity extends BaseActivity {

    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }
}
