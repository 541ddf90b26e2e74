/*
 * Deprecated listener that receives an area's previous AreaBean status and its new one.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.lighting.sdk.bean.AreaBean;

@Deprecated
public interface IAreaDeviceStatusListener {
    @Deprecated
    void onAreaStatusChanged(AreaBean oldStatus, AreaBean newBean);
}
