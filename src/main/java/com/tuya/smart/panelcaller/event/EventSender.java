/*
 * Posts panel events on the SDK's shared event bus: a data-less cancel event, and a panel-open
 * event carrying a device id and group id. Both public methods go through one private send helper.
 */
package com.tuya.smart.panelcaller.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.panelcaller.event.type.PaneOpenEventModel;
import com.tuya.smart.panelcaller.event.type.PanelLoadCancelEventModel;

/**
 * 面板相关事件的发送工具，通过 SDK 的事件总线发出。
 */
public final class EventSender {

    private EventSender() {
    }

    public static void sendPanelCancelEvent() {
        send(new PanelLoadCancelEventModel());
    }

    public static void notifyPanelOpen(String devId, long groupId) {
        send(new PaneOpenEventModel(devId, groupId));
    }

    private static void send(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }
}
