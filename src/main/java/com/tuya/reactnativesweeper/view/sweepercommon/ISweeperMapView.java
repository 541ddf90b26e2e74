package com.tuya.reactnativesweeper.view.sweepercommon;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.tuya.reactnativesweeper.bean.MapPointsData;

import java.util.HashMap;
import java.util.List;

/**
 * A keeper of a map's state views (appointed point, virtual walls, forbidden zones, swept regions)
 * and of the maps it draws them on.
 */
public interface ISweeperMapView {
    void setZoomFactor(HashMap<String, Object> map);

    void setAppointIcon(Bitmap bitmap);

    String getSweepRegionColor();

    String getVirtualAreaColor();

    String getVirtualWallColor();

    void attachMap(StateBaseMap baseMap);

    void detachedMap(StateBaseMap stateBaseMap);

    void setState(int state);

    MapPointsData getTypePointsInfo();

    void addAppoint(View view, float pressX, float pressY);

    void drawAllStateView();

    void drawVirtualWall(List<List<PointF>> virtualWallList);

    void drawVirtualArea(List<List<PointF>> virtualAreaList);

    void drawSweepRegion(List<List<PointF>> sweepRegionList);

    PointF getXYInMap(PointF pressPoint);
}
