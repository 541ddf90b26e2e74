/*
 * Contract for an area cache keyed by project id and area id. It offers methods that delete,
 * rename, create and replace cached areas, plus lookups of a project's areas, a single area, its
 * parent and its sub-areas, as both SimpleAreaBean and AreaBean.
 */
package com.tuya.smart.sdk.api.area;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public interface ITuyaLightingAreaCacheDisposeManager {

    void deleteArea(long projectId, long areaId);

    void modifyArea(long projectId, long areaId, String areaName);

    void setSubAreaBean(long projectId, List<AreaBean> beans);

    void createParentArea(long projectId, long areaId, SimpleAreaBean simpleAreaBean);

    void createChildArea(long projectId, long parentAreaId, SimpleAreaBean simpleAreaBean);

    void setAreaSingleList(long projectId, SimpleAreaBean simpleAreaBean);

    void setProjectAreasCache(long projectId, AreaListInProjectResponse areaListInProjectResponse);

    AreaListInProjectResponse getAreaListInProjectResponse(long projectId);

    List<SimpleAreaBean> getProjectAllAreas(long projectId);

    SimpleAreaBean getCurrentAreaInfo(long areaId);

    SimpleAreaBean getParentAreaInfo(long areaId);


    List<SimpleAreaBean> getCurrentSubAreas(long areaId);

    /**
     * Overload of the previous lookup, with a flag for including all parent area information.
     */
    List<SimpleAreaBean> getCurrentSubAreas(long areaId ,boolean withAllParentAreaInfo);

    List<AreaBean> getSubAreaBeans(long projectId);

    /**
     * Takes no id, unlike the other AreaBean lookups.
     */
    AreaBean getUnSubAreaBean();

    AreaBean getCurrentAreaBean(long areaId);

    AreaBean getParentAreaBean(long areaId);
}
