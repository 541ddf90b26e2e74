/*
 * Holds the connect and discovery settings. The Builder fills in defaults of no retries and 30000
 * ms timeouts, and BluetoothClient reads the settings on each attempt.
 */
package com.tuya.sdk.blelib.connect.options;

import java.util.HashMap;
import java.util.Map;

/**
 * How a link is opened: connect attempts after the first, the timeout of each attempt (by its
 * number, from 1, else the plain timeout), and the retries and timeout of service discovery.
 */
public class BleConnectOptions {
    private int connectRetry;
    private int connectTimeout;
    private int serviceDiscoverRetry;
    private int serviceDiscoverTimeout;
    /**
     * Connect timeouts keyed by attempt number, from 1; attempts without an entry use
     * connectTimeout.
     */
    private final Map<Integer, Integer> connectTimeoutTimes = new HashMap<>();

    private BleConnectOptions() {
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    /**
     * For example, with setConnectTimeout(10000) and setConnectTimeoutTimes(1, 5000), attempt 1
     * waits 5000 ms and attempt 2 waits 10000 ms.
     */
    public int getConnectTimeout(int attempt) {
        Integer timeout = connectTimeoutTimes.get(attempt);
        return timeout != null ? timeout : connectTimeout;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    /**
     * build returns the same instance the builder keeps changing, so setters called after build
     * also change the built options.
     */
    public static class Builder {
        private final BleConnectOptions options = new BleConnectOptions();

        public Builder() {
            options.connectRetry = 0;
            options.connectTimeout = 30000;
            options.serviceDiscoverRetry = 0;
            options.serviceDiscoverTimeout = 30000;
        }

        /**
         * Number of attempts after the first; 0 means a single attempt.
         */
        public Builder setConnectRetry(int retry) {
            options.connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            options.connectTimeout = timeout;
            return this;
        }

        public Builder setConnectTimeoutTimes(int attempt, int timeout) {
            options.connectTimeoutTimes.put(attempt, timeout);
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            options.serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            options.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return options;
        }
    }
}
