/*
 * Collects a timer's fields in the nested Builder and copies them into a TuyaTimerBuilder, which
 * exposes only getters. Each Builder setter returns the same Builder, so the calls chain and the
 * last call for a field wins. Nothing is checked: devId, actions, loops and the other Strings left
 * unset stay null, and timerId stays 0.
 */
package com.tuya.smart.android.device.builder;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

/**
 * The fields of a timer to add or update. actions is the JSON {"time": "HH:mm", "dps": {...}}.
 */
public class TuyaTimerBuilder {
    private long timerId;
    private String taskName;
    private String devId;
    private TimerDeviceTypeEnum deviceType;
    private String actions;
    private int status;
    private String loops;
    private String aliasName;
    private boolean appPush;

    /**
     * Private, so instances come only from Builder.build(). Because the fields are copied here,
     * changes made to the builder afterwards do not reach an object that is already built.
     */
    private TuyaTimerBuilder(Builder builder) {
        timerId = builder.timerId;
        taskName = builder.taskName;
        devId = builder.devId;
        deviceType = builder.deviceType;
        actions = builder.actions;
        status = builder.status;
        loops = builder.loops;
        aliasName = builder.aliasName;
        appPush = builder.appPush;
    }

    public long getTimerId() {
        return timerId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDevId() {
        return devId;
    }

    public TimerDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public String getActions() {
        return actions;
    }

    public int getStatus() {
        return status;
    }

    public String getLoops() {
        return loops;
    }

    public String getAliasName() {
        return aliasName;
    }

    public boolean isAppPush() {
        return appPush;
    }

    public static class Builder {
        private long timerId;
        private String taskName;
        private String devId;
        /**
         * Defaults to a device timer. Pass GROUP for a group timer, whose type name is
         * device_group.
         */
        private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
        private String actions;
        /**
         * Starts at 1 rather than Java's 0, so a timer built without status(...) carries 1.
         */
        private int status = 1;
        private String loops;
        private String aliasName;
        /**
         * False unless appPush(true) is called.
         */
        private boolean appPush;

        public Builder timerId(long timerId) {
            this.timerId = timerId;
            return this;
        }

        public Builder taskName(String taskName) {
            this.taskName = taskName;
            return this;
        }

        public Builder devId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder deviceType(TimerDeviceTypeEnum deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder actions(String actions) {
            this.actions = actions;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder loops(String loops) {
            this.loops = loops;
            return this;
        }

        public Builder aliasName(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public Builder appPush(boolean appPush) {
            this.appPush = appPush;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several timers.
         */
        public TuyaTimerBuilder build() {
            return new TuyaTimerBuilder(this);
        }
    }
}
