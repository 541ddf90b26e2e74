package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The tip at the end of the home page's list.
 */
public class HomeUILastTip implements IHomeUIItem {
}
