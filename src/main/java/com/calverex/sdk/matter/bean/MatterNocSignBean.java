package com.calverex.sdk.matter.bean;

/**
 * The cloud's signature over a device's operational certificate.
 */
public class MatterNocSignBean {
    public String sign;
}
