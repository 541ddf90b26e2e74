/*
 * Holds a shell view together with its AppShellConfig and serves the tab fragments straight from
 * the config.
 */
package com.tuya.smart.appshell.presenter;

import androidx.fragment.app.Fragment;

import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.List;

/**
 * Hands a shell page the tab fragments of its config.
 */
public class AppShellPresenter {

    private final IAppShellView mView;
    private final AppShellConfig mConfig;

    public AppShellPresenter(IAppShellView view, AppShellConfig config) {
        mView = view;
        mConfig = config;
    }

    public List<Fragment> getFragments() {
        // This returns the config's own list, so changes to it show in both places.
        return mConfig.mTabFragments;
    }
}
