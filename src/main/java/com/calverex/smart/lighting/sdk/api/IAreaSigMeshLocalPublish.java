/*
 * Pushes an AreaBean, together with its name and home ID, through publishAreaToSigMesh and reports
 * the outcome to an IResultCallback.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.lighting.sdk.bean.AreaBean;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IAreaSigMeshLocalPublish {
    void publishAreaToSigMesh(long homeId, String areaName, AreaBean area, IResultCallback msgCallback);
}
