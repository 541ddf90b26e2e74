package com.tuya.smart.panel.base.view;

/**
 * The "more" screen of a device or group panel, as its presenters drive it.
 */
public interface IPanelMoreView {

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void finishActivity();
}
