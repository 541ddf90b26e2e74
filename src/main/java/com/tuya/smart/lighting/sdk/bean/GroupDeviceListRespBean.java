/*
 * Carries a list of group device beans plus an offset key and an end flag.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class GroupDeviceListRespBean {

    public List<GroupDeviceBean> devices;
    public String offsetKey;
    private boolean end;
}
