package com.tuya.smart.android.mvp.presenter;

/**
 * A presenter that must be told when its screen goes away.
 */
public interface IPresenter {
    void onDestroy();
}
