package com.tuya.smart.personal.ui.base.event;

/**
 * 个人中心，列表条目更新数据EventBus model
 */
public class PersonalUpdateMenuListEventModel {
}
