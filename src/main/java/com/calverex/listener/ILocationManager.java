/*
 * A callback that receives each location result as a single location bean.
 */
package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationBean;

public interface ILocationManager {
    void onLocationResult(LocationBean locationBean);
}
