/*
 * Asks the shared BluetoothClient to set the MTU for one device, retrying on failure, and reports
 * the resulting MTU once through an ActionResponse. Each failed attempt starts the next from
 * inside the client's callback, so attempts run one after another.
 */
package com.tuya.sdk.ble.service.action;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;

/**
 * BleSetMtuAction 设置 MTU，多次失败后返回默认 MTU。
 *
 */
public class BleSetMtuAction extends BleAction {
    private static final int DEFAULT_GATT_MTU = 23;
    private int mtu;
    private ActionResponse<Integer> actionResponse;
    private String mac;
    /**
     * With tries counting from 0, two requests are made before falling back.
     */
    private static final int TRY_TIMES = 2;

    public BleSetMtuAction(String mac, int mtu, ActionResponse<Integer> actionResponse) {
        this.mtu = mtu;
        this.mac = mac;
        this.actionResponse = actionResponse;
    }


    @Override
    public void startAction() {
        startMtuSet(0);
    }

    /**
     * tries counts attempts; after TRY_TIMES failures the default 23-byte MTU is reported as
     * success, never as an error.
     */
    private void startMtuSet(final int tries) {
        if (tries < TRY_TIMES) {
            BleInstance.getInstance().getTool().configMtu(mac, mtu, new BleMtuResponse() {
                @Override
                public void onResponse(int code, Integer data) {
                    if (code == 0) {
                        if (actionResponse != null) {
                            // Reports the MTU value passed back by the client rather than the
                            // requested one.
                            actionResponse.onSuccess(data);
                            actionResponse = null;
                        }
                    } else {
                        startMtuSet(tries + 1);
                    }
                }
            });
        } else {
            if (actionResponse != null) {
                actionResponse.onSuccess(DEFAULT_GATT_MTU);
                actionResponse = null;
            }
        }
    }

    @Override
    public void destroyAction() {
        // Clearing the response silences any attempt still in flight, including the fallback.
        actionResponse = null;
    }
}
