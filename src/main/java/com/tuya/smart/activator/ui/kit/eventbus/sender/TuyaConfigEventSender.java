package com.tuya.smart.activator.ui.kit.eventbus.sender;

import android.os.Bundle;

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuyasmart.stencil.event.EventSender;

import java.util.Collections;
import java.util.List;

/**
 * Posts the pairing flow's events: page switches of the pairing screens and requests to close them.
 */
public class TuyaConfigEventSender extends EventSender {

    /** A scanned device (uuid) is to be bound: the QR code pairing page takes it. */
    public static void sendQRCodeScanConfigEvent(String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_UUID, uuid);
        sendDevConfigChangePage(DevConfigSwitchFragmentEventModel.SWITCH_TO_QRCODE_DEV_BIND, bundle);
    }

    public static void sendDevConfigChangePage(int switchStatus) {
        send(new DevConfigSwitchFragmentEventModel(switchStatus));
    }

    public static void sendDevConfigChangePage(int switchStatus, Bundle bundle) {
        send(new DevConfigSwitchFragmentEventModel(switchStatus, bundle));
    }

    public static void sentCloseAllPageEvent(String action) {
        send(new ActivityCloseEventModel(Collections.singletonList(action)));
    }

    public static void sentCloseOtherPageEvent(List<String> actions) {
        send(new ActivityCloseEventModel(actions));
    }
}
