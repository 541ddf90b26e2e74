/*
 * Home-level area operations: listing areas under a long area ID, creating an area with
 * coordinates and several option values, reading an unsubscribed-area bean, fetching an area's sig
 * mesh group, and listing a home's GroupBeans. Apart from getUnSubAreaBean and getGroups, every
 * method answers through IThingResultCallback.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.bean.SimpleAreaBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.lighting.sdk.bean.AreaBean;
import com.calverex.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ILightingAreaManager {
    void listAreas(long areaId, IThingResultCallback<List<SimpleAreaBean>> result);
    /**
     * weatherOpen is an int while latitudeOpen, airplaniOpen and longitudeOpen are strings, and
     * homeId and txHomeId are separate longs.
     */
    void createAreaWithLocation(long homeId, long txHomeId, String areaName, int weatherOpen, double latitude, double longitude, String latitudeOpen, String airplaniOpen, String longitudeOpen, IThingResultCallback<SimpleAreaBean> result);
    AreaBean getUnSubAreaBean();
    void getSigMeshGroup(long areaId, long mColorRgb, IThingResultCallback<AreaSigMeshGroupBean> result);
    /**
     * Synchronous, so it returns the list directly and does not use a callback.
     */
    List<GroupBean> getGroups(long homeId);
}
