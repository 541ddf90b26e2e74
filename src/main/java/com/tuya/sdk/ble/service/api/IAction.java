package com.tuya.sdk.ble.service.api;

/**
 * Action 生命周期
 *
 */
public interface IAction {
    /**
     * 执行action
     */
    void startAction();

    /**
     * 销毁 action
     */
    void destroyAction();
}
