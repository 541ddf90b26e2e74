/*
 * Collects the parameters for one BLE connection through the nested Builder. It packages them as a
 * ConnectOptions plus an optional notify delegate and status listener. The outer constructor is
 * private, so a ConnectBuilder only comes from Builder.build. build validates address, timeout and
 * mtu first, so connectOptions is always set on a built instance.
 */
package com.tuya.sdk.ble.service.connect;

import android.text.TextUtils;

import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>连接参数builder</p>
 *
 */
public class ConnectBuilder {

    private ConnectOptions connectOptions;
    private INotifyDelegate notifyDelegate;
    private OnBleConnectStatusChangeListener statusChangedListener;

    private ConnectBuilder() {
    }

    public ConnectOptions getConnectOptions() {
        return connectOptions;
    }

    public INotifyDelegate getNotifyDelegate() {
        return notifyDelegate;
    }

    public OnBleConnectStatusChangeListener getStatusChangedListener() {
        return statusChangedListener;
    }

    public static class Builder {
        private String address;
        /**
         * Defaults are a 30000 ms timeout and an mtu of 23; build accepts both as they are.
         */
        private long timeout = 30000L;
        private List<ConnectOptions.TuyaUUID> serviceList;
        private List<ConnectOptions.TuyaUUID> notifyList;
        private int mtu = 23;

        private INotifyDelegate notifyDelegate;
        private OnBleConnectStatusChangeListener statusChangedListener;

        public Builder() {
            serviceList = new ArrayList<>();
            notifyList = new ArrayList<>();
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * The service and notify lists keep insertion order and do not filter duplicates. The same
         * list objects go into ConnectOptions, so adding entries to this Builder after build also
         * changes the built options.
         */
        public Builder addCommunicationService(ConnectOptions.TuyaUUID tuyaUUID) {
            serviceList.add(tuyaUUID);
            return this;
        }

        public Builder addNotificationService(ConnectOptions.TuyaUUID tuyaUUID) {
            notifyList.add(tuyaUUID);
            return this;
        }

        public Builder setNotifyDelegate(INotifyDelegate notifyDelegate) {
            this.notifyDelegate = notifyDelegate;
            return this;
        }

        public Builder setStatusChangedListener(OnBleConnectStatusChangeListener statusChangedListener) {
            this.statusChangedListener = statusChangedListener;
            return this;
        }

        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public ConnectBuilder build() {
            if (TextUtils.isEmpty(address)) {
                throw new IllegalArgumentException("address is null");
            }
            // Both bounds are inclusive: 5000 and 100000 pass, while 4999 or 100001 throws.
            if (timeout < 5000 || timeout > 100000) {
                throw new IllegalArgumentException("timeout range [5000-100000]");
            }
            // Rejects any mtu below 23; for example, 20 throws. A value of exactly 23 makes
            // ConnectImpl skip mtu negotiation.
            if (mtu < 23) {
                throw new IllegalArgumentException("mtu range [23-517]");
            }

            ConnectBuilder connectBuilder = new ConnectBuilder();
            connectBuilder.connectOptions = new ConnectOptions(address, timeout, serviceList, notifyList, mtu);
            connectBuilder.notifyDelegate = notifyDelegate;
            connectBuilder.statusChangedListener = statusChangedListener;
            return connectBuilder;
        }
    }
}
