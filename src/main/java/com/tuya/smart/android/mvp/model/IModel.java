package com.tuya.smart.android.mvp.model;

/**
 * A model of the MVP screens: its presenter destroys it when the screen goes.
 */
public interface IModel {
    void onDestroy();
}
