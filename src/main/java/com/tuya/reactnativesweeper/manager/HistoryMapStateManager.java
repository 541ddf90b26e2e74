/*
 * Keeps one shared state holder for history sweeper maps. Views register through attachMap, and
 * the first map attached becomes the one that every query and drawing call goes to. The color
 * setters and draw methods store their input first and act on it only when that map exists and
 * reports isInitMap, so values set early are kept and drawAllStateView can replay them later. The
 * current state number picks which point set getTypePointsInfo copies out, and whether addAppoint
 * is allowed. When the last map is detached, the icon is recycled and the singleton is dropped, so
 * the next getInstance starts from empty state.
 */
package com.tuya.reactnativesweeper.manager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.view.sweepercommon.ISweeperMapView;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryMapStateManager implements ISweeperMapView {
    private final String TAG = HistoryMapStateManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object;
     * detachedMap sets it back to null.
     */
    private static volatile HistoryMapStateManager instance;

    /**
     * The first map passed to attachMap; it stays set until the map list becomes empty.
     */
    private StateBaseMap historyMap;
    /**
     * Every attached map, historyMap included; when this list empties, all state is released.
     */
    private List<StateBaseMap> mMapList = new ArrayList<>();
    //设置的状态
    private int mState;

    //app点位图标
    private Bitmap appointIcon;

    //虚拟墙
    private String mVirtualWallColor;
    //禁区
    private String mVirtualAreaColor;
    //已扫区域
    private String mSweepRegionColor;

    //app点位信息
    private PointF mAppoint;

    /**
     *  ：  虚拟墙
     *  ：  虚拟禁区
     *  ：  已扫区域
     */
    private List<List<PointF>> mVirtualWallList;
    private List<List<PointF>> mVirtualAreaList;
    private List<List<PointF>> mSweepRegionList;

    /**
     * Stored and returned as given; nothing in this class reads its entries.
     */
    private HashMap<String, Object> zoomFactor;

    private HistoryMapStateManager() {
    }

    /**
     * The unlocked check skips the monitor once an instance exists, and the second check inside
     * the lock stops two threads that both saw null from each creating a manager.
     */
    public static HistoryMapStateManager getInstance() {
        if (null == instance) {
            synchronized (HistoryMapStateManager.class) {
                if (null == instance) {
                    instance = new HistoryMapStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 已扫区颜色
     */
    public void setSweepRegionColor(String region) {
        mSweepRegionColor = region;
        // Re-runs drawSweepRegion with the stored list; until historyMap is initialized, this only
        // stores the list and logs.
        drawSweepRegion(mSweepRegionList);
    }

    /**
     * 虚拟区颜色
     */
    public void setVirtualAreaColor(String area) {
        mVirtualAreaColor = area;
        drawVirtualArea(mVirtualAreaList);
    }

    /**
     * 虚拟墙颜色
     */
    public void setVirtualWallColor(String wall) {
        mVirtualWallColor = wall;
        drawVirtualWall(mVirtualWallList);
    }

    @Override
    public void setZoomFactor(HashMap<String, Object> map) {
        this.zoomFactor = map;
    }

    public HashMap<String, Object> getZoomFactor() {
        return zoomFactor;
    }

    public Bitmap getAppointIcon() {
        return appointIcon;
    }

    @Override
    public void setAppointIcon(Bitmap bitmap) {
        appointIcon = bitmap;
    }

    @Override
    public String getSweepRegionColor() {
        return mSweepRegionColor;
    }

    @Override
    public String getVirtualAreaColor() {
        return mVirtualAreaColor;
    }

    @Override
    public String getVirtualWallColor() {
        return mVirtualWallColor;
    }

    @Override
    public void attachMap(StateBaseMap baseMap) {
        L.i(TAG, "attachMainLaserMap is called ");
        // Only the first attached map becomes historyMap; later maps are tracked in mMapList but
        // get no calls from this class.
        if (historyMap == null) {
            historyMap = baseMap;
        }
        mMapList.add(baseMap);
    }

    @Override
    public void detachedMap(StateBaseMap stateBaseMap) {
        L.i(TAG, "detachedLaserMap is called ");
        mMapList.remove(stateBaseMap);
        // Once no map remains, the icon is recycled and historyMap and the singleton are cleared,
        // so the stored colors, lists and state go away with the old instance.
        if (CollectionUtils.isEmpty(mMapList)) {
            release();
            historyMap = null;
            instance = null;
        }
    }

    private void release() {
        // isRecycled is checked first so that a bitmap already recycled is not recycled again.
        if (appointIcon != null && !appointIcon.isRecycled()) {
            appointIcon.recycle();
            appointIcon = null;
        }
    }

    public void addLaserMapRectWithType(int state){

    }

    @Override
    public void setState(int state) {
        // Assigns and logs only when the value changes; setting the same state twice does nothing.
        if (mState != state) {
            L.i(TAG, "setState  state=" + state);
            mState = state;
        }
    }

    /**
     * 获取type状态下的点位信息
     *
     * @return 点位坐标
     */
    @Override
    public MapPointsData getTypePointsInfo() {
        // Returns null when no map is attached, when the map is not initialized, or when the state
        // is not 1 to 4.
        if (null ==historyMap){
            return null;
        }
        if (!historyMap.isInitMap()) {
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        // State 1 gives the appoint points as one flat list. States 2, 3 and 4 give lists of point
        // lists for the sweep region, forbidden zone and virtual wall. Each result is a copy, so
        // the caller cannot change the map's own points.
        switch (mState) {
            // 预约点
            case 1: {
                MapPointsData<List<PointF>> data = new MapPointsData<>();
                //此处需要判断值类型真实值为[{0,0}]
                data.setData(transformPoint(historyMap.getAppointPoint()));
                data.setType(mState);
                return data;
            }
            // 虚拟墙
            case 4: {
                MapPointsData<List<List<PointF>>> data = new MapPointsData<>();
                data.setData(transformPointList(historyMap.getVirtualWallPoint()));
                data.setType(mState);
                return data;
            }
            // 禁区
            case 3: {
                MapPointsData<List<List<PointF>>> data = new MapPointsData<>();
                data.setData(transformPointList(historyMap.getForbiddenZonePoint()));
                data.setType(mState);
                return data;
            }
            // 已扫区域
            case 2: {
                MapPointsData<List<List<PointF>>> data = new MapPointsData<>();
                data.setData(transformPointList(historyMap.getSweepRegionPoint()));
                data.setType(mState);
                return data;
            }
            default:
        }
        return null;
    }

    public int getState() {
        return mState;
    }


    /**
     * 添加APP点位信息
     */
    @Override
    public void addAppoint(View view, float pressX, float pressY) {
        // A reference comparison, so presses on any attached map other than historyMap are
        // ignored.
        if (view != historyMap) {
            L.w(TAG, "addAppoint but  Operation of the map is not main map  do nothing ");
            return;
        }
        if (!historyMap.isInitMap()) {
            L.w(TAG, "Map not init addAppoint do nothing");
            return;
        }
        // Adding an appoint point needs state 1 and an icon set through setAppointIcon; each
        // failed check logs and returns.
        if (mState != 1) {
            L.w(TAG, "state is " + mState + " addAppoint do nothing");
            return;
        }
        if (appointIcon == null) {
            L.w(TAG, "addAppoint Icon null  addAppoint do nothing");
            return;
        }
        historyMap.addAppointView(pressX, pressY);

    }

    @Override
    public void drawAllStateView() {
        // Replays every stored value; while the map is not initialized, each call only stores its
        // input.
        drawAppointView(mAppoint);
        drawSweepRegion(mSweepRegionList);
        drawVirtualWall(mVirtualWallList);
        drawVirtualArea(mVirtualAreaList);
    }

    /**
     * APP设置 按照旧点位绘制
     */
    public void drawAppointView(PointF pointF) {
        // Stored before the checks so the point survives until the map is ready. A null point is
        // still passed to drawAppoint, which the log calls clearing.
        mAppoint = pointF;
        if ((null == historyMap) || !historyMap.isInitMap()) {
            L.w(TAG, "drawAppointView  historyMap not init do nothing ");
            return;
        }
        if (mAppoint == null) {
            L.d(TAG, "drawAppointView  mAppoint is empty CLEAR ");
        } else {
            L.d(TAG, "drawAppointView  is called " + mAppoint.toString());
        }
        historyMap.drawAppoint( mAppoint);
    }

    @Override
    public void drawVirtualWall(List<List<PointF>> virtualWallList) {
        // The list is saved even when the map is not ready; past the checks, this method only logs
        // whether the list is empty.
        mVirtualWallList = virtualWallList;
        if ((null == historyMap) || !historyMap.isInitMap()) {
            L.w(TAG, "drawVirtualWall  historyMap not init do nothing ");
            return;
        }
        if (CollectionUtils.isEmpty(virtualWallList)) {
            L.d(TAG, "drawVirtualWall  virtualWallList is empty CLEAR ");

        } else {
            L.d(TAG, "drawVirtualWall is called size=" + virtualWallList);
        }
    }

    @Override
    public void drawVirtualArea(List<List<PointF>> virtualAreaList) {
        // Follows the same store-then-check pattern as drawVirtualWall.
        mVirtualAreaList = virtualAreaList;
        if ((null == historyMap) || !historyMap.isInitMap()) {
            L.w(TAG, "drawVirtualArea  historyMap not init do nothing ");
            return;
        }
        if (CollectionUtils.isEmpty(virtualAreaList)) {
            L.d(TAG, "drawVirtualArea  virtualAreaList is empty CLEAR ");

        } else {
            L.d(TAG, "drawVirtualArea is called size=" + virtualAreaList);
        }
    }

    @Override
    public void drawSweepRegion(List<List<PointF>> sweepRegionList) {
        // Follows the same store-then-check pattern as drawVirtualWall.
        mSweepRegionList = sweepRegionList;
        if (null == historyMap || !historyMap.isInitMap()) {
            L.w(TAG, "drawSweepRegion  historyMap not init do nothing ");
            return;
        }
        if (CollectionUtils.isEmpty(sweepRegionList)) {
            L.d(TAG, "drawSweepRegion  sweepRegionList is empty CLEAR ");
        } else {
            L.d(TAG, "drawSweepRegion is called size=" + sweepRegionList);
        }
    }

    @Override
    public PointF getXYInMap(PointF pressPoint) {
        // The mapped point is copied into a new PointF, so callers never hold the object that the
        // map returned.
        PointF mapPoint =  historyMap.calculateXYInMap(pressPoint);
        PointF appPoint = new PointF();
        appPoint.x = mapPoint.x;
        appPoint.y = mapPoint.y;
        return appPoint;
    }

    /**
     * Null stays null and an empty list gives a new empty list; otherwise each point is copied, so
     * [(1,2)] becomes a new list holding a new PointF(1,2).
     */
    private List<PointF> transformPoint(List<PointF> points) {
        if (points == null)
            return null;
        List<PointF> pointFS = new ArrayList<>();
        if (points.isEmpty()) {
            return pointFS;
        }
        for (PointF tmpPointF : points) {
            pointFS.add(new PointF(tmpPointF.x, tmpPointF.y));
        }
        return pointFS;
    }

    private List<List<PointF>> transformPointList(List<List<PointF>> points) {
        if (points == null)
            return null;
        List<List<PointF>> pointFSS = new ArrayList<>();
        if (points.isEmpty()) {
            return pointFSS;
        }
        // A null inner list becomes a null entry through transformPoint, so the outer size is
        // kept.
        for (List<PointF> tmpPoints : points) {
            List<PointF> tmpPointFS = transformPoint(tmpPoints);
            pointFSS.add(tmpPointFS);
        }
        return pointFSS;
    }

}
