package com.tuya.smart.camera.ipccamerasdk.bean;

import java.util.List;

/**
 * Stand-in for the camera SDK's answer to a month query (called members only): the days ("dd") of
 * the month that the camera's card holds video of.
 */
public class MonthDays {
    private List<String> dataDays;

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }
}
