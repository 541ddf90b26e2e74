package com.tuya.smart.lighting.sdk.interior.bean;

/**
 * Answer of the cloud to an area list or area creation request.
 */
public class AreaResp {
}
