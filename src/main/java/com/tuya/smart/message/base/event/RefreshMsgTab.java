package com.tuya.smart.message.base.event;

/**
 *
 * 刷新msg的tab状态
 */

public class RefreshMsgTab {
}
