package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The empty-list view of the home page.
 */
public class HomeUIEmpty implements IHomeUIItem {
}
