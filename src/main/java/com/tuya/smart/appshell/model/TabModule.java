package com.tuya.smart.appshell.model;

import com.tuya.smart.appshell.config.TabConfig;

import java.util.List;

/**
 * The content of a tab config file: its tabs in order and the name of the tab selected first.
 */
public class TabModule {
    public List<TabConfig> tabList;
    public String defaultSelect;
}
