/*
 * Reports a location lookup: onSuccess passes a LocationCB, onFailure passes nothing.
 */
package com.calverex.smart.plugin.tunilocationmanager.callback;

import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;

public interface LocationCallback {
    void onSuccess(LocationCB cb);

    void onFailure();
}
