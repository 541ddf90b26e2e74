/*
 * Chainable holder of one device's link options: each setter returns this so calls can be chained,
 * and a list of these is passed to ITuyaBleManager.connectBleDevice.
 */
package com.tuya.smart.android.ble.builder;

/**
 * One Bluetooth device to link to: directly, or after a scan of scanTimeout ms; FORCE drops other
 * links if needed.
 */
public class BleConnectBuilder {
    public enum Level {
        NORMAL,
        FORCE
    }

    private String devId;
    /**
     * Defaults to false, and nothing ties it to scanTimeout, which defaults to 0.
     */
    private boolean directConnect;
    private long scanTimeout;
    /**
     * NORMAL unless setLevel is called; setLevel stores whatever it is given, null included.
     */
    private Level level = Level.NORMAL;

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public BleConnectBuilder setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }
}
