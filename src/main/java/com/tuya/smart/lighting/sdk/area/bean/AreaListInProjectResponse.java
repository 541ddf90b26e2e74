/*
 * Response body for the project-wide area list: a total device count kept as a string plus the
 * list of simple area beans.
 */
package com.tuya.smart.lighting.sdk.area.bean;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

public class AreaListInProjectResponse {

    private String totalRoomDeviceCount;
    private List<SimpleAreaBean> list;

    public String getTotalRoomDeviceCount() {
        return totalRoomDeviceCount;
    }

    public void setTotalRoomDeviceCount(String totalRoomDeviceCount) {
        this.totalRoomDeviceCount = totalRoomDeviceCount;
    }

    public List<SimpleAreaBean> getList() {
        return list;
    }

    public void setList(List<SimpleAreaBean> list) {
        this.list = list;
    }
}
