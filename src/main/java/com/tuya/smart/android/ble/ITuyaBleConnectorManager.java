package com.tuya.smart.android.ble;

/**
 * 蓝牙网关连接管理类
 *
 */
public interface ITuyaBleConnectorManager {
    /**
     * 自动连接更新在线状态服务初始化
     */
    public void init();

}
