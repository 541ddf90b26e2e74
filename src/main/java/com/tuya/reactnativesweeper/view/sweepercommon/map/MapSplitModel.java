/*
 * Tracks which rooms of a sweeper map are selected and turns a drawn line into split points for
 * one selected room. A tap is converted to map-grid coordinates through SweeperMapStateManager,
 * and the grid value there identifies a room color. That color is recorded in selectedColorList
 * and in a MergeInfoBean in mIconInfoList, whose showing flag marks it as selected. refreshMap
 * paints the selected colors into an overlay bitmap for the registered update listener. areaSplit
 * samples mMapBitmap every 4 pixels along a line to find where it crosses the selection, and
 * getMapPointsData packages the result by split type. setMapId, setBitMap and setMatrix must be
 * called before any split.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.bean.MergeInfoBean;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.util.BitmapUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.view.sweepercommon.SelectAreaUtil;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself with the manager as a map refresh listener, so onMapDataReached runs when map
 * data arrives, but it acts only for the map whose id matches mapId.
 */
public class MapSplitModel implements SweeperMapStateManager.LaserMapRefreshListener {
    private static final String TAG = "MapSplitView";

    /**
     * TYPE_MAP_MERGE_AREA_NUMM caps merge mode at two showing icons in selectArea, and a limit of
     * 0, as in TYPE_SPILIT_CLEAN_AREA_NUM, means no cap in keepShowingIconNum; these fields are
     * static and not final.
     */
    public static int TYPE_MAP_SPILT_AREA_NUM = 1;
    public static int TYPE_MAP_MERGE_AREA_NUMM = 2;
    public static int TYPE_SPILIT_CLEAN_AREA_NUM = 0;
    public static int DEFAULT_DISTANCE = 20;

    /**
     * Receives refresh and updateLocation calls whenever the icon or split state changes.
     */
    private IMapSplitView iMapSplitView;
    private Context mContext;
    private Bitmap mMapBitmap;
    /**
     * Room colors read from the grid data array; areaSplit and genLineInArea compare them against
     * mMapBitmap pixels, so a match needs the bitmap to carry the same color values as the grid.
     */
    private CopyOnWriteArrayList<Integer> selectedColorList;
    /**
     * One bean per touched color, kept in insertion order; getSelectNum counts only beans whose
     * showing flag is set, while hidden beans stay in the list.
     */
    private CopyOnWriteArrayList<MergeInfoBean> mIconInfoList;
    private String mapId;

    /**
     * Static, so shared by every instance; onMapDataReached replaces them from the point-type
     * color map, and selectColorOrClean treats grid cells with either value as no room.
     */
    public static int BACKGROUND_COLOR = 16777215;
    public static int OBSTACLE_COLOR = -10790295;

    /**
     * Grid dimensions as (columns, rows), reloaded from the manager by selectColorOrClean and
     * refreshMap; isOutIndex treats a null size as out of range.
     */
    private Pair<Integer, Integer> mapSize;
    /**
     * Maps a room color to its highlight color; it is filled by onMapDataReached and
     * getSelectAreaInfo and drawn by refreshMap(6).
     */
    private Map<Integer, Integer> selectAreaMap;
    /**
     * Keys looked up in the manager's point-type color map to override BACKGROUND_COLOR and
     * OBSTACLE_COLOR.
     */
    private static final String BACKGROUD_NAME = "unknown";
    private static final String OBSTACLE_NAME = "barrier";

    private ISweeperMapUpdateListener iSweeperMapUpdateListener;

    /**
     * Holds only one listener; a later registration replaces the earlier one, and refreshMap does
     * nothing while none is set.
     */
    public void registerMapUpdateListener(ISweeperMapUpdateListener iSweeperMapUpdateListener) {
        this.iSweeperMapUpdateListener = iSweeperMapUpdateListener;
    }

    public void unregisterMapUpdateListener() {
        this.iSweeperMapUpdateListener = null;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * Every manager lookup that takes a map id uses this value, including the coordinate
     * conversion and the split-type query.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    //当两点在同一区域时 存储直线与该区域的边界点
    //当两点都不在区域内时  存储直线经过选中区域的点
    private List<PointF> splitList = new ArrayList<>();
    /**
     * Map-grid coordinates of the first and last split points; they are added only when a split
     * finds at least two points and are read by getMapPointsData for type 3.
     */
    private List<Point> criticalMapPointList;

    // endpoints of the split line
    float lineStartX = 0, lineStartY = 0;
    /**
     * Bitmap pixel coordinates; getPointOnLineByX and getPointOnLineByY interpolate between these
     * fields, and genLineInArea overwrites them with the line it generates.
     */
    float lineEndX = 0, lineEndY = 0;
    /**
     * A copy of matrix taken when a split succeeds, so the view can draw splitList with the
     * transform in effect at that moment; it is null while no split is valid.
     */
    public Matrix splitListMatrix;

    /**
     * Set only by genLineInArea, to the two ends of its generated line, with whitePointMatrix
     * holding a copy of matrix from that call.
     */
    public PointF whitePoint1;
    public PointF whitePoint2;
    public Matrix whitePointMatrix;


    /**
     * Registering with the manager singleton here is what routes onMapDataReached to this
     * instance.
     */
    public MapSplitModel(Context context, IMapSplitView iMapSplitView) {
        this.selectAreaMap = new HashMap<>();
        this.iMapSplitView = iMapSplitView;
        this.mIconInfoList = new CopyOnWriteArrayList<>();
        this.mContext = context;
        this.splitList = new ArrayList<>();
        this.criticalMapPointList = new CopyOnWriteArrayList<>();
        this.selectedColorList = new CopyOnWriteArrayList<>();
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
    }


    /**
     * Linear scan of the manager's room-id to color-string map; each string goes through
     * Color.parseColor, which throws on a malformed string, and the first key whose parsed int
     * equals the color is returned; null means no map or no match, and with two rooms sharing a
     * color the HashMap order decides which id wins.
     */
    private String findRoomIdByColor(int color) {
        // Color.valueOf needs API 26, so the hex value is only logged on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            L.d(TAG, "find color :" + color + " " + BitmapUtil.colorToHexValue(Color.valueOf(color)));
        }
        HashMap<String, String> roomIdColorMap = SweeperMapStateManager.getInstance().getRoomIdColorMap();
        if (roomIdColorMap == null) {
            L.e(TAG, "getRoomIdColorMap == null");
            return null;
        }
        for (Map.Entry<String, String> entry : roomIdColorMap.entrySet()) {
            if (entry.getValue() != null) {
                int ch = Color.parseColor(entry.getValue());
                if (ch == color) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * x is checked against mapSize.first and y against mapSize.second; with size (100, 80), (99,
     * 79) is inside and (100, 5) is outside.
     */
    public boolean isOutIndex(Point point) {
        if (point.x < 0 || point.y < 0 || mapSize == null || point.x >= mapSize.first || point.y >= mapSize.second) {
            return true;
        }
        return false;
    }

    /**
     * Returns the live list that the split methods fill, not a copy.
     */
    public List<PointF> getSplitList() {
        return splitList;
    }

    /**
     * Loads the default merge icon only for beans that have no bitmap yet, marks the bean as
     * showing, then trims the showing count to maxSelectedNum before asking the view to redraw.
     */
    private void showIcon(int maxSelectedNum, MergeInfoBean mergeInfoBean) {
        if (mergeInfoBean.getBitmap() == null) {
            mergeInfoBean.setBitmap(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.sweeper_map_merge_icon)).getBitmap());
        }
        mergeInfoBean.setShowing(true);

        keepShowingIconNum(maxSelectedNum);

        iMapSplitView.refresh();
    }

    private void showIcon(MergeInfoBean mergeInfoBean) {
        showIcon(0, mergeInfoBean);
    }

    private void hiddenIcon(MergeInfoBean mergeInfoBean) {
        mergeInfoBean.setShowing(false);
        iMapSplitView.refresh();
    }

    /**
     * Returns the first bean with the given color, or null; callers create and append a bean when
     * this returns null.
     */
    private MergeInfoBean getContainColor(int colorSelected) {
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.getColor() == colorSelected) {
                return mergeInfoBean;
            }
        }
        return null;
    }

    /**
     * A limit of 0 disables the cap; otherwise it removes one showing bean per call and recurses
     * until the count is within the limit.
     */
    private void keepShowingIconNum(int numLimit) {
        if (numLimit == 0) {
            return;
        }
        int selectedNum = 0;
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.isShowing()) {
                selectedNum++;
            }
        }

        // With a limit of 2, showing A and B, and C just shown, the count is 3, so A, the first
        // showing bean in list order, is dropped.
        if (selectedNum > numLimit) {
            removeFirstShowingIcon();
            keepShowingIconNum(numLimit);
        }
    }

    /**
     * List order is the order in which beans were created, not the order they were last shown, so
     * a re-shown older bean is removed before newer ones; the bean leaves the list entirely, not
     * just its showing flag.
     */
    private void removeFirstShowingIcon() {
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.isShowing()) {
                // Iteration runs over the CopyOnWriteArrayList snapshot, so removing inside the
                // loop does not throw.
                mIconInfoList.remove(mergeInfoBean);
                removeFromSelectedList(mergeInfoBean.getColor());
                break;
            }
        }
    }

    /**
     * Removes every entry equal to the color; because color is an Integer, remove picks the
     * remove(Object) overload, not the index overload, and the snapshot iteration lets each
     * duplicate be removed in turn.
     */
    private void removeFromSelectedList(int colorSelected) {
        for (Integer color : selectedColorList) {
            if (color == colorSelected) {
                selectedColorList.remove(color);
            }
        }
    }

    /**
     * Both getters return the live CopyOnWriteArrayList, so callers can iterate while this class
     * mutates it.
     */
    public CopyOnWriteArrayList<MergeInfoBean> getIconInfoList() {
        return mIconInfoList;
    }

    public CopyOnWriteArrayList<Integer> getSelectedColorList() {
        return selectedColorList;
    }

    /**
     * Drops split state and both selection lists but leaves selectAreaMap untouched.
     */
    public void clear() {
        clearSelect();
        if (mIconInfoList != null) {
            mIconInfoList.clear();
        }
        if (selectedColorList != null) {
            selectedColorList.clear();
        }
    }

    /**
     * Resets only the split result; the line endpoints and white points keep their values.
     */
    public void clearSelect() {
        splitList.clear();
        splitListMatrix = null;
        if (criticalMapPointList != null) {
            criticalMapPointList.clear();
        }

    }

    /**
     * Builds the payload for the current split type; the data list is attached before it is
     * filled, so an unhandled type or a failed check still yields an object with an empty list.
     */
    public MapSplitData getMapPointsData() {
        MapSplitData mapSplitData = new MapSplitData();
        mapSplitData.setType(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
        List<MapSplitData.SplitData> mDataList = new ArrayList<>();
        mapSplitData.setData(mDataList);
        // Type 1 adds nothing, type 2 adds one entry per showing bean carrying its room id, and
        // type 3 adds a single entry with the room of the first selected color and the two split
        // points.
        switch (SweeperMapStateManager.getInstance().getMapSplitType(mapId)) {
            case 1:
                break;
            case 2:
                if (mIconInfoList != null) {
                    for (MergeInfoBean mergeInfoBean : mIconInfoList) {
                        if (mergeInfoBean.isShowing()) {
                            MapSplitData.SplitData data = new MapSplitData.SplitData();
                            data.setPixel(mergeInfoBean.getId());
                            mDataList.add(data);
                        }
                    }
                }
                break;
            case 3:
                MapSplitData.SplitData data = new MapSplitData.SplitData();
                // The entry is built first but added only when a split produced both points and a
                // color is selected.
                if (criticalMapPointList.size() >= 2) {
                    if (selectedColorList.size() == 0) {
                        L.e(TAG, "selectedColorList is null");
                        break;
                    }
                    data.setPixel(findRoomIdByColor(selectedColorList.get(0)));
                    data.setPoints(criticalMapPointList);
                    mDataList.add(data);
                }
                break;
        }
        return mapSplitData;
    }

    /**
     * Callbacks for other map ids are ignored.
     */
    @Override
    public void onMapDataReached(String id) {
        if (!TextUtils.equals(mapId, id)) {
            return;
        }
        HashMap<String, String> pointColors = SweeperMapStateManager.getInstance().getPointTypeColorMap();
        // An empty or missing color string keeps the previous static value; a non-empty but
        // malformed string makes Color.parseColor throw.
        if (pointColors != null) {
            String unknown = pointColors.get(BACKGROUD_NAME);
            String barrier = pointColors.get(OBSTACLE_NAME);
            if (!TextUtils.isEmpty(unknown)) {
                BACKGROUND_COLOR = Color.parseColor(unknown);
            }
            if (!TextUtils.isEmpty(barrier)) {
                OBSTACLE_COLOR = Color.parseColor(barrier);
            }
        }

        // Rebuilds the clean-area highlight map from room info, seeds beans for its colors, then
        // draws it with those highlight colors rather than the darker selection colors.
        selectAreaMap = SelectAreaUtil.getSelectAreaColorMap(SweeperMapStateManager.getInstance().getRoomInfo(id));
        if (selectAreaMap.size() > 0) {
            defaultSelectedInfo(selectAreaMap);
        }

        refreshMap(selectAreaMap);
    }

    /**
     * SPLIT keeps at most one room selected, replacing the previous one; MERGE toggles a room with
     * a cap of two; any other type changes nothing and returns true.
     */
    public boolean selectArea(PointF location, MapSplitEnum type, Matrix matrix) {
        int color = selectColor(location);
        if (type == MapSplitEnum.SPLIT) {
            // A tap off any room leaves the selection as it was; the result reports whether any
            // bean exists, shown or not.
            if (color == -1) {
                return mIconInfoList.size() > 0;
            } else {
                selectedColorList.clear();
                selectedColorList.add(color);

                // Clearing both lists first means the bean shown with a limit of 1 is the only
                // one, so the trim in showIcon never removes anything here.
                mIconInfoList.clear();
                MergeInfoBean mergeInfoBean = new MergeInfoBean(color, false, location, matrix);
                mIconInfoList.add(mergeInfoBean);
                showIcon(1, mergeInfoBean);
                return mIconInfoList.size() > 0;
            }
        } else if (type == MapSplitEnum.MERGE) {
            if (color == -1) {
                return getSelectNum() > 0;
            }
            return selectMultiArea(color, TYPE_MAP_MERGE_AREA_NUMM, location, matrix) > 0;
        }
        return true;
    }

    public int selectColor(PointF location) {
        return selectColorOrClean(location, false);
    }

    /**
     * The manager converts the view location to grid coordinates, and the cast truncates toward
     * zero, so -0.5 becomes 0 and passes isOutIndex; the grid is indexed as dataArray[row
     * y][column x].
     */
    private int selectColorOrClean(PointF location, boolean resetColor) {
        PointF pointInMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, location);
        Point point = new Point((int) pointInMap.x, (int) pointInMap.y);
        int[][] dataArray = SweeperMapStateManager.getInstance().getDataArray();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        // Out-of-range and no-room taps both return -1, and with resetColor set they also clear
        // the selection.
        if (isOutIndex(point)) {
            L.d(TAG, "out of index ");
            if (resetColor) {
                selectedColorList.clear();
            }
            return -1;
        }
        //1 get color;
        int color = dataArray[point.y][point.x];
        L.d(TAG, "select color:" + color);
        // Background and obstacle cells are not rooms, so they give the same -1 as an out-of-range
        // tap.
        if (color == BACKGROUND_COLOR || color == OBSTACLE_COLOR) {
            L.d(TAG, "background color or OBSTACLE_COLOR");
            if (resetColor) {
                selectedColorList.clear();
            }
            return -1;
        }
        return color;
    }

    /**
     * Resolves the tapped color first and returns 0 when no room was hit; otherwise it toggles
     * that room.
     */
    public int selectMultiArea(int cleanAreaNum, PointF location, Matrix matrix) {
        int colorSelected = selectColor(location);
        if (colorSelected == -1) {
            L.e(TAG, "not select any areas");
            return 0;
        }
        return selectMultiArea(colorSelected, cleanAreaNum, location, matrix);
    }

    /**
     * Returns 0 only when nothing was hit and selectAreaMap is empty; otherwise it toggles through
     * getSelectAreaInfo and reports how many beans are showing.
     */
    public int selectCleanAreaMode(int cleanAreaNum, PointF location, Matrix matrix) {
        int colorSelected = selectColor(location);
        if (colorSelected == -1 && selectAreaMap.size() == 0) {
            L.e(TAG, "not select any areas");
            return 0;
        }
        getSelectAreaInfo(colorSelected, cleanAreaNum, location, matrix);
        return getSelectNum();
    }

    /**
     * Toggles one room: an existing bean is reused, and the room id, location and matrix are
     * refreshed on each tap; the return value is the number of showing beans after any trim.
     */
    public int selectMultiArea(int colorSelected, int cleanAreaNum, PointF location, Matrix matrix) {
        if (colorSelected == -1) {
            return getSelectNum();
        }
        MergeInfoBean mergeInfoBean = getContainColor(colorSelected);
        if (mergeInfoBean == null) {
            mergeInfoBean = new MergeInfoBean(colorSelected, false, location, matrix);
            mIconInfoList.add(mergeInfoBean);
        }
        String id = findRoomIdByColor(colorSelected);
        L.d(TAG, "map select id:" + id);
        mergeInfoBean.setId(id);
        mergeInfoBean.setLocation(location);
        mergeInfoBean.setMatrix(matrix);

        // Hiding removes the color from selectedColorList; showing appends it and may evict the
        // oldest showing bean, so with a cap of 2 a third tap still returns 2.
        if (mergeInfoBean.isShowing()) {
            hiddenIcon(mergeInfoBean);
            removeFromSelectedList(colorSelected);
        } else {
            selectedColorList.add(colorSelected);
            showIcon(cleanAreaNum, mergeInfoBean);
        }

        return getSelectNum();
    }

    /**
     * Variant for clean-area mode that tracks selection in selectAreaMap instead of
     * selectedColorList; it also stores the room's extend data on the bean.
     */
    private void getSelectAreaInfo(int colorSelected, int cleanAreaNum, PointF location, Matrix matrix) {
        MergeInfoBean mergeInfoBean = getContainColor(colorSelected);
        if (mergeInfoBean == null) {
            mergeInfoBean = new MergeInfoBean(colorSelected, false, location, matrix);
            mIconInfoList.add(mergeInfoBean);
        }
        Pair<String, RoomColorInfo> info = SelectAreaUtil.getRoomIdByColor(colorSelected, SweeperMapStateManager.getInstance().getRoomInfo(mapId));
        // When the room lookup fails, the method stops before changing the selection, but a bean
        // just created here stays in the list as not showing.
        if (info == null) {
            L.e(TAG, "get color info failed");
            return;
        }
        mergeInfoBean.setLocation(location);
        String key = info.first;
        mergeInfoBean.setId(key);
        mergeInfoBean.setMatrix(matrix);
        mergeInfoBean.setExtend(info.second.getExtend());

        if (mergeInfoBean.isShowing()) {
            hiddenIcon(mergeInfoBean);
            selectAreaMap.remove(colorSelected);
        } else {
            // The room is shown only when it has a highlight color; without one the tap changes
            // nothing beyond the bean's id and location.
            Integer integer = SelectAreaUtil.getHightLightColor(colorSelected, SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            if (integer != null) {
                selectAreaMap.put(colorSelected, integer);
                mergeInfoBean.setShowing(true);
                showIcon(mergeInfoBean);
            }
        }
    }

    /**
     * Ensures a bean exists for each preselected color; new beans start as showing with no
     * location and no cap, and existing beans keep their current showing flag.
     */
    private void defaultSelectedInfo(Map<Integer, Integer> selectAreaMap) {
        for (Integer colorSelected : selectAreaMap.keySet()) {
            MergeInfoBean mergeInfoBean = getContainColor(colorSelected);
            if (mergeInfoBean == null) {
                mergeInfoBean = new MergeInfoBean(colorSelected, true, null, matrix);
                mIconInfoList.add(mergeInfoBean);
            }
            Pair<String, RoomColorInfo> info = SelectAreaUtil.getRoomIdByColor(colorSelected, SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            // A failed lookup returns from the whole method, so colors later in the map's
            // iteration order get no id, matrix or extend.
            if (info == null) {
                L.e(TAG, "get color info failed");
                return;
            }
            String key = info.first;
            mergeInfoBean.setId(key);
            mergeInfoBean.setMatrix(matrix);
            mergeInfoBean.setExtend(info.second.getExtend());
        }
    }

    private int getSelectNum() {
        int num = 0;
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.isShowing()) {
                num++;
            }
        }

        return num;
    }

    /**
     * The parameter shadows the field, so the null case builds a local map and leaves
     * selectAreaMap unchanged; the data array must cover mapSize rows and columns.
     */
    public void refreshMap(Map<Integer, Integer> selectAreaMap) {
        if (iSweeperMapUpdateListener == null) {
            return;
        }
        int[][] dataArray = SweeperMapStateManager.getInstance().getDataArray();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (mapSize == null) {
            return;
        }
        // With no map given, each selected color is drawn in a more saturated version of itself
        // from getDarkerColor.
        if (selectAreaMap == null) {
            selectAreaMap = new HashMap<>();
            for (Integer integer : selectedColorList) {
                selectAreaMap.put(integer, getDarkerColor(integer, 0.5f));
            }
        }
        // The pixel array is row-major: with width 100, cell (x 3, y 2) lands at index 100*2+3 =
        // 203, and unselected cells stay transparent.
        int[] pixels = new int[mapSize.first * mapSize.second];
        for (int y = 0; y < mapSize.second; y++) {
            for (int x = 0; x < mapSize.first; x++) {
                Integer color = selectAreaMap.get(dataArray[y][x]);
                if (color == null) {
                    pixels[mapSize.first * y + x] = Color.TRANSPARENT;
                } else {
                    pixels[mapSize.first * y + x] = color;
                }
            }
        }

        // The overlay has the grid's own dimensions, one pixel per cell, and scaling to the screen
        // is left to the listener.
        Bitmap bitmap = Bitmap.createBitmap(pixels, mapSize.first, mapSize.second, Bitmap.Config.ARGB_8888);
        iSweeperMapUpdateListener.onMapUpdate(bitmap, mapSize.first, mapSize.second);
    }

    public void refreshMap() {
        refreshMap(null);
    }

    /**
     * Mode 6 draws the clean-area highlight map; any other value draws the selection list in
     * darker colors.
     */
    public void refreshMap(int clearModel) {
        if (clearModel == 6) {
            refreshMap(selectAreaMap);
        } else {
            refreshMap();
        }
    }

    /**
     * Returns false when there is nothing to clear; otherwise it empties all three selection
     * holders without redrawing or touching the split state.
     */
    public boolean cleanSelectedInfo() {
        if ((CollectionUtils.isEmpty(selectedColorList)) && CollectionUtils.isEmpty(mIconInfoList) && selectAreaMap.isEmpty()) {
            return false;
        }
        selectAreaMap.clear();

        if (!CollectionUtils.isEmpty(selectedColorList)) {
            selectedColorList.clear();
        }

        if (!CollectionUtils.isEmpty(mIconInfoList)) {
            mIconInfoList.clear();
        }
        return true;
    }

    /**
     * 获得更深的颜色值
     *
     * @param color  颜色值
     * @param factor 加在饱和度上的因子
     * @return 更深的像素值
     */
    private int getDarkerColor(int color, float factor) {
        // colorToHSV ignores alpha and HSVToColor produces an opaque color, and a saturation
        // pushed past 1 is pinned, so 0.3 becomes 0.8 and 0.7 ends at 1.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += factor;
        return Color.HSVToColor(hsv);
    }

    //线的起点两点
    public void areaSplit(float lineStartX, float lineStartY, float lineEndX, float lineEndY) {
        splitList.clear();
        splitListMatrix = null;
        criticalMapPointList.clear();
        this.lineStartX = lineStartX;
        this.lineStartY = lineStartY;
        this.lineEndX = lineEndX;
        this.lineEndY = lineEndY;

        // A missing bitmap or an endpoint outside it resets the view's line location to zeros and
        // redraws, leaving splitList empty.
        if (mMapBitmap == null) {
            L.e(TAG, "bitmap is null");
            iMapSplitView.updateLocation(0, 0, 0, 0);
            iMapSplitView.refresh();
            return;
        } else if (isOutofBitmap(mMapBitmap, (int) lineStartX, (int) lineStartY) || isOutofBitmap(mMapBitmap, (int) lineEndX, (int) lineEndY)) {
            L.e(TAG, "out of bitmap");
            iMapSplitView.updateLocation(0, 0, 0, 0);
            iMapSplitView.refresh();
            return;
        }
        int startColor = mMapBitmap.getPixel((int) lineStartX, (int) lineStartY);
        int endColor = mMapBitmap.getPixel((int) lineEndX, (int) lineEndY);
        // Only membership is tested, so with two rooms selected, endpoints in different selected
        // rooms still count as being in the same area.
        if (selectedColorList.contains(startColor) && selectedColorList.contains(endColor)) {//两点在同一区域内
            pointsInSameArea();
        } else if (!selectedColorList.contains(startColor) && !selectedColorList.contains(endColor)) {//两点都不在区域内
            pointsNotInSameArea();
        } else {//有一点在区域内
            onePointInArea();
        }
    }

    //根据地图获取选中区域中间的一条横线
    public void genLineInArea() {
        // Needs mMapBitmap to be set, since it is used without a null check. It finds the vertical
        // band where the selection first appears, takes the middle row of that band, and spans it
        // from the selection's left edge to its right edge. The result is appended to splitList
        // and criticalMapPointList without clearing them.
        int width = mMapBitmap.getWidth();
        int height = mMapBitmap.getHeight();
        int row = -1;
        int rowlast = -1;
        // Rows and columns are sampled every 4 pixels; row keeps the first sampled row that hits
        // the selection and rowlast the latest such row.
        for (int i = 0; i < height; i += 4) {
            boolean startFlag = false;

            for (int j = 0; j < width; j += 4) {
                int color = mMapBitmap.getPixel(j, i);
                if (!selectedColorList.contains(color)) {
                    continue;
                }
                if (row == -1) {
                    row = i;
                }
                rowlast = i;
                startFlag = true;
                break;
            }

            // The first sampled row without a hit after the band has started ends the scan, so
            // only the topmost continuous band counts.
            if (rowlast != -1 && row != -1 && !startFlag) {
                break;
            }
        }

        if (rowlast == -1 || row == -1) {
            return;
        }

        // With row 40 and rowlast 120, the generated line sits on row 80.
        int centerRow = (rowlast + row) / 2;

        // col and collast take the first and last sampled hits on the center row; the loops below
        // then move them one pixel at a time to the exact edges.
        int col = -1;
        int collast = -1;

        //col
        for (int i = 0; i < width; i += 4) {
            int color = mMapBitmap.getPixel(i, centerRow);
            if (!selectedColorList.contains(color)) {
                continue;
            }

            if (col == -1) {
                col = i;
            }

            collast = i;

        }

        // The leftward walk stops before pixel 0, so the left edge it can reach is column 1;
        // lastCol keeps the last column still inside the selection, so sampled col 52 with 51 and
        // 50 selected and 49 not gives 50.
        if (col > 0) {
            int startColor = mMapBitmap.getPixel(col, centerRow);
            int lastCol = col;
            while (selectedColorList.contains(startColor)) {
                col -= 1;
                if (col > 0) {
                    startColor = mMapBitmap.getPixel(col, centerRow);
                } else {
                    break;
                }

                if (selectedColorList.contains(startColor)) {
                    lastCol = col;
                }

            }
            col = lastCol;
        }

        // The rightward walk stops at the bitmap width, and lastCol again holds the last column
        // inside the selection.
        if (collast != -1 && collast < width) {
            int lastColor = mMapBitmap.getPixel(collast, centerRow);
            int lastCol = collast;
            while (selectedColorList.contains(lastColor)) {
                collast += 1;
                if (collast < width) {
                    lastColor = mMapBitmap.getPixel(collast, centerRow);
                } else {
                    break;
                }
                if (selectedColorList.contains(lastColor)) {
                    lastCol = collast;
                }
            }
            collast = lastCol;
        }

        if (col == -1 || collast == -1) {
            return;
        }

        PointF pointStart = new PointF(col, centerRow);
        PointF pointLast = new PointF(collast, centerRow);

        splitList.add(pointStart);
        splitList.add(pointLast);
        // A copy, so later changes to matrix do not move the stored line.
        splitListMatrix = new Matrix(matrix);

        //mapCode
        PointF sp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
        // Both ends are converted from bitmap coordinates to grid coordinates for
        // getMapPointsData.
        PointF lp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));

        Point start = new Point((int) sp.x, (int) sp.y);
        Point last = new Point((int) lp.x, (int) lp.y);
        criticalMapPointList.add(start);
        criticalMapPointList.add(last);


        whitePoint1 = new PointF(col,centerRow);
        whitePoint2 = new PointF(collast,centerRow);
        whitePointMatrix = new Matrix(matrix);

        // The generated ends become the current line, so later interpolation uses them.
        lineStartX = whitePoint1.x;
        lineStartY = whitePoint1.y;

        lineEndX = whitePoint2.x;
        lineEndY = whitePoint2.y;
    }

    // 两点在同一个区域 o点和在此区域的分离点连接 截取的线段
    private void pointsInSameArea() {
        // Both endpoints lie in the selection, so it walks outward past each one along the line
        // until the selection ends. The axis with the larger span is stepped in 4-pixel steps, so
        // the divisor in getPointOnLineByX or getPointOnLineByY is nonzero unless both endpoints
        // coincide. With ends (10, 50) and (20, 100), dy is larger, so y is stepped.
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {  //斜率大于1，以y为准
            int start;
            int end;

            if (lineStartY >= lineEndY) {
                start = (int) lineEndY;
                end = (int) lineStartY;
            } else {
                start = (int) lineStartY;
                end = (int) lineEndY;
            }
            // Walks upward from the smaller coordinate and keeps the first sample outside the
            // selection.
            for (int y = start; y >= 0; y -= 4) {
                PointF pointF = getPointOnLineByY(y);
                // Reaching the bitmap edge before leaving the selection ends the whole method at
                // once, with no location reset and no redraw.
                if (checkPointNoValid(mMapBitmap, pointF)) {
                    return;
                }
                int color = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointF);
                    break;
                }
            }

            // Walks downward from the larger coordinate; at y equal to the height, the validity
            // check ends the method.
            for (int y = end; y <= mMapBitmap.getHeight(); y += 4) {
                PointF pointF = getPointOnLineByY(y);
                if (checkPointNoValid(mMapBitmap, pointF)) {
                    return;
                }
                int color = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointF);
                    break;
                }
            }
        } else {                      //斜率小于1，以x为准
            int start;
            int end;
            if (lineStartX >= lineEndX) {
                start = (int) lineEndX;
                end = (int) lineStartX;
            } else {
                start = (int) lineStartX;
                end = (int) lineEndX;
            }
            // Same outward walk as above, along x, for lines that are flatter than 45 degrees.
            for (int x = start; x >= 0; x -= 4) {
                PointF pointF = getPointOnLineByX(x);
                if (checkPointNoValid(mMapBitmap, pointF)) {//超出边界值
                    return;
                }
                int color = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointF);
                    break;
                }
            }

            for (int x = end; x <= mMapBitmap.getWidth(); x += 4) {
                PointF pointF = getPointOnLineByX(x);
                if (checkPointNoValid(mMapBitmap, pointF)) {
                    return;
                }
                int color = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
                if (!selectedColorList.contains(color)) {
                    splitList.add(pointF);
                    break;
                }
            }
        }


        // Fewer than two boundary points means no usable split, so the view's line is reset;
        // otherwise the two ends are copied into grid coordinates.
        if (splitList.size() < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            splitListMatrix = new Matrix(matrix);

            //mapCode
            PointF sp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF lp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));

            Point start = new Point((int) sp.x, (int) sp.y);
            Point last = new Point((int) lp.x, (int) lp.y);
            criticalMapPointList.add(start);
            criticalMapPointList.add(last);
        }

        iMapSplitView.refresh();
    }

    //截取距离分离点最近的点作为边界
    private void onePointInArea() {
        // Exactly one endpoint lies in the selection. From that endpoint it walks both ways along
        // the major axis and keeps the first sample outside the selection in each direction. Reads
        // go through getBitmapColorWithPoint, so samples are clamped instead of aborting. A
        // direction that reaches the bitmap edge while still inside adds nothing.
        float width = Math.abs(lineEndX - lineStartX);
        float height = Math.abs(lineEndY - lineStartY);
        int startColor = mMapBitmap.getPixel((int) lineStartX, (int) lineStartY);
        int endColor = mMapBitmap.getPixel((int) lineEndX, (int) lineEndY);

        if (width < height) {
            if (selectedColorList.contains(startColor)) {
                for (int y = (int) lineStartY; y > 0; y -= 4) {
                    PointF pointF = getPointOnLineByY(y);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }

                for (int y = (int) lineStartY; y < mMapBitmap.getHeight(); y += 4) {
                    PointF pointF = getPointOnLineByY(y);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }


            if (selectedColorList.contains(endColor)) {
                for (int y = (int) lineEndY; y > 0; y -= 4) {
                    PointF pointF = getPointOnLineByY(y);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }

                for (int y = (int) lineEndY; y < mMapBitmap.getHeight(); y += 4) {
                    PointF pointF = getPointOnLineByY(y);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }

        } else {
            if (selectedColorList.contains(startColor)) {
                for (int x = (int) lineStartX; x > 0; x -= 4) {
                    PointF pointF = getPointOnLineByX(x);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }

                for (int x = (int) lineStartX; x < mMapBitmap.getWidth(); x += 4) {
                    PointF pointF = getPointOnLineByX(x);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }

            if (selectedColorList.contains(endColor)) {
                for (int x = (int) lineEndX; x > 0; x -= 4) {
                    PointF pointF = getPointOnLineByX(x);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }

                for (int x = (int) lineEndX; x < mMapBitmap.getWidth(); x += 4) {
                    PointF pointF = getPointOnLineByX(x);
                    int color = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(color)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }
        }


        // Same acceptance rule as the same-area case: two or more points give a split, while fewer
        // reset the view's line to zeros.
        if (splitList.size() < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            splitListMatrix = new Matrix(matrix);

            //mapCode
            PointF sp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF lp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));

            Point start = new Point((int) sp.x, (int) sp.y);
            Point last = new Point((int) lp.x, (int) lp.y);
            criticalMapPointList.add(start);
            criticalMapPointList.add(last);

        }

        iMapSplitView.refresh();
    }

    /**
     * Clamps to columns and rows 1 through size minus 1, so with width 200, x of -3 or 0 reads
     * column 1 and x of 250 reads column 199.
     */
    private int getBitmapColorWithPoint(PointF pointF) {
        int x = (int) pointF.x;
        int y = (int) pointF.y;
        if (x <= 0) {
            x = 1;
        }

        if (x >= mMapBitmap.getWidth()) {
            x = mMapBitmap.getWidth() - 1;
        }

        if (y <= 0) {
            y = 1;
        }

        if (y >= mMapBitmap.getHeight()) {
            y = mMapBitmap.getHeight() - 1;
        }
        return mMapBitmap.getPixel(x, y);
    }

    //当两点都没有在区域时  取两点连接中间经过的区域
    private void pointsNotInSameArea() {
        // Neither endpoint is in the selection, so it samples the whole segment every 4 pixels
        // along the major axis, from the smaller coordinate to the larger, inclusive. With x from
        // 10 to 30 that gives 6 points: 10, 14, 18, 22, 26 and 30.
        List<PointF> locationsMap = new ArrayList<>();

        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {  //斜率大于1，以y为准
            int lineStart;
            int lineEnd;

            if (lineStartY >= lineEndY) {
                lineStart = (int) lineEndY;
                lineEnd = (int) lineStartY;
            } else {
                lineStart = (int) lineStartY;
                lineEnd = (int) lineEndY;
            }
            for (int y = lineStart; y <= lineEnd; y += 4) {
                locationsMap.add(getPointOnLineByY(y));
            }
        } else {                      //斜率小于1，以x为准
            int lineStart;
            int lineEnd;
            if (lineStartX >= lineEndX) {
                lineStart = (int) lineEndX;
                lineEnd = (int) lineStartX;
            } else {
                lineStart = (int) lineStartX;
                lineEnd = (int) lineEndX;
            }
            for (int x = lineStart; x <= lineEnd; x += 4) {
                locationsMap.add(getPointOnLineByX(x));
            }
        }
        L.d(TAG, "list size:" + locationsMap.size() + "  ");
        parseColor(locationsMap);
    }

    /**
     * Linear interpolation on the current line: with ends (0, 0) and (8, 4), x 4 gives y 2.
     */
    private PointF getPointOnLineByX(float x) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = (pointF.x - lineStartX) * (lineEndY - lineStartY) / (lineEndX - lineStartX) + lineStartY;
        return pointF;
    }

    /**
     * Same interpolation solved for x, which is safe from division by zero only when y is the
     * major axis.
     */
    private PointF getPointOnLineByY(float y) {
        PointF pointF = new PointF();
        pointF.y = y;
        pointF.x = (pointF.y - lineStartY) * (lineEndX - lineStartX) / (lineEndY - lineStartY) + lineStartX;
        return pointF;
    }

    /**
     * Samples outside the bitmap are dropped; LinkedHashMap keeps sampling order, which
     * findCriticalColor relies on to pick the first and last crossings.
     */
    private void parseColor(List<PointF> list) {
        if (mMapBitmap == null) {
            L.d(TAG, "bitmap is null");
            return;
        }
        HashMap<PointF, Integer> hashMange = new LinkedHashMap<>();
        for (PointF pointF : list) {
            if (isOutofBitmap(mMapBitmap, (int) pointF.x, (int) pointF.y)) {
                continue;
            }
            int refColor = mMapBitmap.getPixel((int) pointF.x, (int) pointF.y);
            hashMange.put(pointF, refColor);
        }
        L.d(TAG, "before   hashMap size:" + hashMange.size());

        findCriticalColor(hashMange);

    }

    /**
     * Range is detected by letting getPixel throw, so any exception, including one for a recycled
     * bitmap, counts as out of bounds.
     */
    private boolean isOutofBitmap(Bitmap bitmap, int x, int y) {
        try {
            bitmap.getPixel(x, y);
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    //区域中点除0外 与选中的颜色相同的点
    private void findCriticalColor(HashMap<PointF, Integer> map) {
        // Keeps the samples whose pixel is in the selection, in line order. The variable named
        // width holds the pixel color, and a value of 0 is skipped even when selected. The first
        // and last kept samples become the split ends. A line crossing two separated selected
        // rooms therefore spans from the first entry to the last exit. At least two hits are
        // required.
        int i = 0;
        for (Map.Entry<PointF, Integer> entry : map.entrySet()) {
            int width = entry.getValue();
            if (width == 0) {
                continue;
            }
            if (selectedColorList.contains(entry.getValue())) {
                i++;
                splitList.add(entry.getKey());
            }
        }
        L.d(TAG, "after criticalList size:" + i + " " + splitList.toString());

        if (i < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            splitListMatrix = new Matrix(matrix);

            //mapCode
            PointF sp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF lp = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));

            Point start = new Point((int) sp.x, (int) sp.y);
            Point last = new Point((int) lp.x, (int) lp.y);
            criticalMapPointList.add(start);
            criticalMapPointList.add(last);
        }

        iMapSplitView.refresh();
    }

    /**
     * Compares the float coordinates before truncation, so x of -0.5 is rejected here even though
     * a cast would give column 0.
     */
    private boolean checkPointNoValid(Bitmap bitmap, PointF pointF) {
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }

        if (pointF == null) {
            return true;
        }

        if (pointF.x < 0 || pointF.y < 0) {
            return true;
        }

        if (pointF.x >= bitmap.getWidth() || pointF.y >= bitmap.getHeight()) {
            return true;
        }

        return false;
    }

    /**
     * The bitmap whose pixels every split method compares with selectedColorList; it must be set
     * before areaSplit is called.
     */
    public void setBitMap(Bitmap mBitmap) {
        this.mMapBitmap = mBitmap;
    }

    /**
     * Stored by reference; split results take copies of it, while beans receive the reference
     * itself.
     */
    private Matrix matrix;

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void refresh() {

    }

}
