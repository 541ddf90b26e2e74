package com.tuya.smart.appshell.config;

/**
 * One tab of tab_config.json: its name, the ITabGetter class that makes it, an optional page url,
 * and its index among the tabs that have a fragment (set when the config is parsed).
 */
public class TabConfig {
    public String name;
    public String tabGetter;
    public String url;
    public int index;
}
