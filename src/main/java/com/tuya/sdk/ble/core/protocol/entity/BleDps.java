package com.tuya.sdk.ble.core.protocol.entity;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;

/**
 * A data-point report as the delegates hand it up: where it came from (-1 the device itself),
 * its report flag, its time (0 for now) and the points.
 */
public class BleDps {
    private final int type;
    private final int flag;
    private final int time;
    private final BLEDpResponseBean dpResponseBean;

    public BleDps(int type, int flag, int time, BLEDpResponseBean dpResponseBean) {
        this.type = type;
        this.flag = flag;
        this.time = time;
        this.dpResponseBean = dpResponseBean;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public int getTime() {
        return time;
    }

    public BLEDpResponseBean getDpResponseBean() {
        return dpResponseBean;
    }
}
