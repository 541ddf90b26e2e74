package com.tuya.smart.camera.base.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/** Base of the camera screens' presenters that follow their screen's resume and pause. */
public class BaseCameraPresenter extends BasePresenter {

    public BaseCameraPresenter(Context context) {
        super(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
