package com.calverex.smart.sdk.bean;

/**
 * The cloud's answer to activating a third-party Matter device: the device it made.
 */
public class ThirdMatterActiveBean {
    public String devId;
    public String name;
}
