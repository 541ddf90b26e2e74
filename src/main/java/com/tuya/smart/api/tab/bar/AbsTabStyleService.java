package com.tuya.smart.api.tab.bar;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * Lets a module restyle the home tab bar: its bar, its items, or the name of an item style.
 */
public abstract class AbsTabStyleService extends MicroService {

    public abstract INavBar getNavBar();

    public abstract ITabItemUi getTabItemUi(Context context);

    public abstract String getTabStyle();
}
