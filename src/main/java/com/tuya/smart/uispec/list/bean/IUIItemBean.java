package com.tuya.smart.uispec.list.bean;

/**
 * An item of a delegate-built list; each delegate claims the item types it draws.
 */
public interface IUIItemBean {
}
