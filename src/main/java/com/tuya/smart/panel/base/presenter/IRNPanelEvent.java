/*
 * Callbacks a panel receives about its device and surroundings: device and online-state changes,
 * general events, network, Bluetooth and scan updates, alarm timer updates, published data points,
 * and teardown.
 */
package com.tuya.smart.panel.base.presenter;

import com.tuya.smart.panel.base.event.GeneralEventModel;
import com.tuyasmart.stencil.event.type.ScanEventModel;

public interface IRNPanelEvent {
    public void deviceChanged();

    public void notifyDevLocalOnline(boolean online);

    public void notifyDevOnline(boolean online);

    public void generalEvent(GeneralEventModel ev);

    public void networkChanged(boolean available);//网络变化

    public void notifyBluetoothChanged(boolean available); //蓝牙变化

    public void scanResult(ScanEventModel ev);//扫码结果

    public void alarmTimerUpdate(); //alarm 更新

    public void publishDps(String dps);

    public void onDestroy();
}
