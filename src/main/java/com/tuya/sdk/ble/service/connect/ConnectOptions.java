/*
 * Holds the connection parameters produced by ConnectBuilder.Builder.build. These are the target
 * address, timeout in milliseconds, communication and notify service lists, and the requested mtu.
 * Fields expose only getters, but the constructor stores the lists by reference without copying
 * them.
 */
package com.tuya.sdk.ble.service.connect;

import java.util.List;
import java.util.UUID;

/**
 * 连接参数描述
 *
 */
public class ConnectOptions {

    private String address;
    private long timeout;
    private List<TuyaUUID> serviceList;
    private List<TuyaUUID> notifyList;
    private int mtu;

    public ConnectOptions(String address, long timeout, List<TuyaUUID> serviceList, List<TuyaUUID> notifyList, int mtu) {
        this.address = address;
        this.timeout = timeout;
        this.serviceList = serviceList;
        this.notifyList = notifyList;
        this.mtu = mtu;
    }

    public String getAddress() {
        return address;
    }

    public long getTimeout() {
        return timeout;
    }

    public List<TuyaUUID> getServiceList() {
        return serviceList;
    }

    public List<TuyaUUID> getNotifyList() {
        return notifyList;
    }

    public int getMtu() {
        return mtu;
    }

    /**
     * Tuya BLE UUID: service 与 character 组合
     */
    public static class TuyaUUID {
        /**
         * Pairs a service UUID with one of its characteristic UUIDs. ConnectImpl compares them by
         * their toString forms.
         */
        public UUID service;
        public UUID character;
        /**
         * Defaults to true; only the three-argument constructor can set it to false.
         */
        public boolean force = true;

        public TuyaUUID(UUID service, UUID character) {
            this.service = service;
            this.character = character;
        }

        public TuyaUUID(UUID service, UUID character, boolean force) {
            this.service = service;
            this.character = character;
            this.force = force;
        }
    }

}
