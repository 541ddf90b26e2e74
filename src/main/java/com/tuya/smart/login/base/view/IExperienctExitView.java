/*
 * Only shows and hides a loading indicator for its presenter.
 */
package com.tuya.smart.login.base.view;

public interface IExperienctExitView {
    void showLoading();

    void hideLoading();
}
