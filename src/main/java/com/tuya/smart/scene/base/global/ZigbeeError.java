package com.tuya.smart.scene.base.global;

/**
 * Integer error codes for zigbee scene setup; callers compare against these values.
 */
public class ZigbeeError {

    /**
     * task font number more maxnumber
     */
    public static final int OVERNUMBER = 1;

    /**
     * zigbee config time out
     */
    public static final int TIMEOUT = 2;
    /**
     * the zigbee is done over the area
     */
    public static final int OVERAREA = 3;
    /**
     * write zigbee error
     */
    public static final int WRITEERROR = 4;

    /**
     * other error
     */
    public static final int OTHERERROR = 5;

    /**
     * gw zigbee scene execute time out
     */
    public static final int GWTIMEOUT = 6;
}
