/*
 * Lookup contract for areas: all areas of a project, one area by id, and its sub-areas, optionally
 * with all parent area info.
 */
package com.tuya.smart.sdk.api.area;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

public interface ITuyaLightingAreaManager {
    List<SimpleAreaBean> getProjectAllAreas(long projectId);

    SimpleAreaBean getCurrentAreaInfo(long areaId);

    List<SimpleAreaBean> getCurrentSubAres(long areaId);

    List<SimpleAreaBean> getCurrentSubAres(long areaId , boolean withAllParentAreaInfo);
}
