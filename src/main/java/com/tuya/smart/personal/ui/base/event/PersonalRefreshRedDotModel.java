package com.tuya.smart.personal.ui.base.event;

/**
 * 更新个人中心小红点 eventbus
 */
public class PersonalRefreshRedDotModel {
}
