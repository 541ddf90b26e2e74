/*
 * Callback that receives an area id with its dpData string on each update.
 */
package com.tuya.smart.sdk.api.area;

public interface IAreaListener {
    void onDpUpdate(long areaId,String dpData);
}
