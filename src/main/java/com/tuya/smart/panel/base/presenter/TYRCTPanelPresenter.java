/*
 * Base presenter that requires subclasses to build the launch-options Bundle; it keeps no state.
 */
package com.tuya.smart.panel.base.presenter;

import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class TYRCTPanelPresenter extends BasePresenter {
    public TYRCTPanelPresenter() {
    }

    public abstract Bundle getLaunchOptions();
}
