package com.tuya.smart.appshell.activity;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.appshell.config.AppShellConfig;

/**
 * A page that the home screen hosts for a tab config; transition names the page's animation.
 */
public abstract class AppShellPage {

    protected final FragmentActivity activity;
    protected final AppShellConfig config;
    protected final int transition;

    public AppShellPage(FragmentActivity activity, AppShellConfig config, int transition) {
        this.activity = activity;
        this.config = config;
        this.transition = transition;
    }
}
