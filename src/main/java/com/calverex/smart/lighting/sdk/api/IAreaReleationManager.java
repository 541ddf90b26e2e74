/*
 * Deprecated store of area relations keyed by home ID and original area ID, where saveRelatedAreas
 * records a list and getRelatedArea returns a single SimpleAreaBean.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

@Deprecated
public interface IAreaReleationManager {
    void saveRelatedAreas(long homeId, long originalAreaId, List<SimpleAreaBean> relations);
    SimpleAreaBean getRelatedArea(long homeId, long originalAreaId);
}
