package com.tuya.smart.personal.ui.base.event;

/**
 * Fragment刷新事件
 */
public class FragmentRefreshModel {
}
