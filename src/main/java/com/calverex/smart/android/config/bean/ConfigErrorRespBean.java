package com.calverex.smart.android.config.bean;

/**
 * A device that the cloud refused during a token pairing, and why.
 */
public class ConfigErrorRespBean {
    public String id;
    public String name;
    public String errorCode;
    public String errorMsg;
}
