/*
 * Declares the map-editing calls a React Native module answers, each keyed by a map id, with
 * results returned asynchronously through React Native Callback objects. Area and split-type
 * changes take separate success and failure callbacks, the reads and the state call take a single
 * callback, and the refresh call takes none.
 */
package com.tuya.smart.rnplugin.tyrcttypemapmanager;

import com.facebook.react.bridge.Callback;

/**
 * @Description: 地图编辑
 */
public interface ITYRCTTypeMapManagerSpec  {

    void removeAreaList(String mapId,String id, Callback successCallbak, Callback failureCallbak);

    void addArea(String mapId,String areaName,Callback successCallbak, Callback failureCallbak);

    void updateAreaInfo(String mapId,String areaInfo, Callback successCallbak, Callback failureCallbak);

    void getMapSplitPointWithMapId(String mapId,Callback splitPointsInfoCallbak);

    void setMapSplitTypeWithMapId(String mapId,int splitType, Callback successCallbak, Callback failureCallbak);

     void getMapPointsInfo(String mapId,Callback pointsInfoCallbak);

     void setMapStateAndEdit(String mapId,int mapState,boolean isEdit,Callback callbak);

     void refreshStateViewWithMapId(String mapId);

}
