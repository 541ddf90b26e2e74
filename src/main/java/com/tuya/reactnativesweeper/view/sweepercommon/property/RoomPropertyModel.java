/*
 * Works out where to draw each room's property label on the map by sampling the map bitmap,
 * grouping the sampled pixels by color, matching each color to a room's normal or highlight color,
 * and averaging the matching pixel coordinates. A map refresh for the current mapId, or a new
 * bitmap from setOriginalBitmap, schedules setRoomProps on a computation thread. That pass
 * deep-copies the room info for mapId from SweeperMapStateManager, builds a new RoomPropertyInfo
 * list and hands it to PropertyIconManager. When the icons are done, iPropView is refreshed.
 * clickSplitEditOrder renumbers room orders in place, and the list, the orders and preRoomInfo are
 * all changed under one lock.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.ColorDistributionInfo;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.reactnativesweeper.util.SizeUtils;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.PropertyIconManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomPropertyModel implements SweeperMapStateManager.LaserMapRefreshListener {
    /**
     * Pixel stride in both directions, so one pixel in each 4×4 block is read, about a sixteenth
     * of the bitmap.
     */
    private static final int SAMPLE_FREQ = 4;
    private Bitmap currBitmap;
    private String mapId;
    private Context context;
    public PropertyIconManager propertyIconManager;
    private CopyOnWriteArrayList<RoomPropertyInfo> mRoomPropertyInfoList;
    private Matrix matrix = new Matrix();
    private volatile boolean isInit = false;

    private IPropView iPropView;

    /**
     * Shared by setRoomProps on the computation thread and by clickSplitEditOrder and refreshView,
     * so that an order edit never interleaves with a list rebuild.
     */
    private Object lock = new Object();

    /**
     * Gathers the deep-copied room info from every setRoomProps pass: putAll overwrites ids seen
     * again but keeps ids from earlier passes. clickSplitEditOrder mirrors its order changes here
     * so that getCurrentRoomInfo reports them.
     */
    private HashMap<String, RoomColorInfo> preRoomInfo = new HashMap<>();

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public RoomPropertyModel(Context context, IPropView iPropView) {
        this.context = context;
        this.iPropView = iPropView;
        // The field is static, so this 16dp height, converted to pixels for this context, applies
        // to every PropertyIconManager instance.
        PropertyIconManager.defaultIconHeight = SizeUtils.dip2px(context, 16);
        propertyIconManager = new PropertyIconManager();
        mRoomPropertyInfoList = new CopyOnWriteArrayList<>();
        // After registration, onMapDataReached starts a recomputation whenever the manager reports
        // data for the same mapId.
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
    }

    public CopyOnWriteArrayList<RoomPropertyInfo> getRoomPropertyBeanList() {
        return mRoomPropertyInfoList;
    }

    public boolean isLoadIconCompleted() {
        return propertyIconManager.loadFinish;
    }

    /**
     * Toggles the clicked room in or out of the numbered sequence of positive orders. With A=1,
     * B=2, C=3, D=0, clicking B sets B to 0 and C to 2, and clicking D then sets D to max+1. If
     * the positive orders run 1..n without gaps, they still do afterwards.
     */
    public void clickSplitEditOrder(String clickId) {
        synchronized (lock) {
            if (CollectionUtils.isEmpty(mRoomPropertyInfoList)) {
                return;
            }
            // Starts at 0, so when every room has order 0 the clicked room becomes 1.
            int max = 0;
            RoomPropertyInfo clickInfo = null;
            for (RoomPropertyInfo roomPropertyInfo : mRoomPropertyInfoList) {
                if (TextUtils.equals(roomPropertyInfo.getRoomId(), clickId)) {
                    clickInfo = roomPropertyInfo;
                }
                if (roomPropertyInfo.getDefaultOrder() > max) {
                    max = roomPropertyInfo.getDefaultOrder();
                }
            }
            if (clickInfo == null) {
                return;
            }
            int clickOrder = clickInfo.getDefaultOrder();
            // A positive order means the room is already in the sequence, so it leaves it and
            // every later room moves up by one to close the gap.
            if (clickOrder > 0) {
                clickInfo.setDefaultOrder(0);
                String roomId = clickInfo.getRoomId();
                if (preRoomInfo != null && preRoomInfo.containsKey(roomId)) {
                    preRoomInfo.get(roomId).setDefaultOrder(0);
                }
                for (RoomPropertyInfo otherInfo : mRoomPropertyInfoList) {
                    int otherOrder = otherInfo.getDefaultOrder();
                    if (otherOrder > clickOrder) {
                        otherOrder--;
                        otherInfo.setDefaultOrder(otherOrder);
                        String roomIdOther = otherInfo.getRoomId();
                        if (preRoomInfo != null && preRoomInfo.containsKey(roomIdOther)) {
                            preRoomInfo.get(roomIdOther).setDefaultOrder(otherOrder);
                        }
                    }
                }
            } else {
                // The room is added at the end of the sequence, one past the highest order found
                // in the loop above.
                max++;
                clickInfo.setDefaultOrder(max);
                String roomId = clickInfo.getRoomId();
                if (preRoomInfo != null && preRoomInfo.containsKey(roomId)) {
                    preRoomInfo.get(roomId).setDefaultOrder(max);
                }
            }
            // Runs only when a room with clickId exists, and still holds the lock, so no rebuild
            // can replace the list while the view reads it.
            iPropView.refresh();
        }
    }

    /**
     * Each call queues a separate pass; because setRoomProps holds the lock, passes run one at a
     * time and the last to finish sets the list.
     */
    public void updateRoomPropertyInfo() {
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                setRoomProps();
            }
        });
    }

    public void setInited() {
        isInit = true;
    }

    /**
     * Reports whether two room maps differ in key set, in defaultOrder per room, or in property
     * lists. Property lists are compared index by index with equals, so the same properties in
     * another order count as different. A null map and an empty map also count as different.
     */
    private boolean isDiffRoomInfo(HashMap<String, RoomColorInfo> roomInfoMap1, HashMap<String, RoomColorInfo> roomInfoMap2) {
        if (roomInfoMap1 == null && roomInfoMap2 != null) {
            return true;
        } else if (roomInfoMap1 != null && roomInfoMap2 == null) {
            return true;
        } else if (roomInfoMap1 == null && roomInfoMap2 == null) {
            return false;
        } else {
            if (roomInfoMap1.size() != roomInfoMap2.size()) {
                return true;
            } else {
                if (roomInfoMap1.size() == 0) {
                    return false;
                }
                boolean isDiff = false;
                List<String> roomIds = new ArrayList<String>(roomInfoMap1.keySet());
                for (int i = 0; i < roomIds.size(); i++) {
                    String roomId = roomIds.get(i);
                    if (!roomInfoMap2.containsKey(roomId)) {
                        isDiff = true;
                        break;
                    }
                    RoomColorInfo roomColorInfo1 = roomInfoMap1.get(roomId);
                    RoomColorInfo roomColorInfo2 = roomInfoMap2.get(roomId);
                    if (roomColorInfo1.getDefaultOrder() != roomColorInfo2.getDefaultOrder()) {
                        isDiff = true;
                        break;
                    }
                    List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyList1 = roomColorInfo1.getRoomProperty();
                    List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyList2 = roomColorInfo2.getRoomProperty();
                    if (CollectionUtils.isEmpty(roomPropertyList1) && CollectionUtils.isEmpty(roomPropertyList2)) {
                        continue;
                    } else {
                        if (CollectionUtils.isEmpty(roomPropertyList1) && !CollectionUtils.isEmpty(roomPropertyList2) || (!CollectionUtils.isEmpty(roomPropertyList1) && CollectionUtils.isEmpty(roomPropertyList2))) {
                            isDiff = true;
                            break;
                        }
                        if (roomPropertyList1.size() != roomPropertyList2.size()) {
                            isDiff = true;
                            break;
                        }

                        for (int j = 0; j < roomPropertyList1.size(); j++) {
                            RoomPropertyPanelBean.RoomPropertyBean property1 = roomPropertyList1.get(j);
                            RoomPropertyPanelBean.RoomPropertyBean property2 = roomPropertyList2.get(j);
                            if (!property1.equals(property2)) {
                                isDiff = true;
                                break;
                            }
                        }
                    }
                }
                return isDiff;
            }
        }
    }

    private void setRoomProps() {
        synchronized (lock) {
            // Nothing can be sampled before setOriginalBitmap provides a bitmap, and a 1×1 bitmap
            // is skipped as well.
            if (mMapBitmap == null || (mMapBitmap.getHeight() == 1 && mMapBitmap.getWidth() == 1)) {
                return;
            }

            if (this.matrix == null) {
                return;
            }
            // A serialized deep copy keeps the manager's room data from changing while it is
            // sampled. If clone fails it returns null, and this pass is skipped.
            HashMap<String, RoomColorInfo> roomInfoMap = (HashMap<String, RoomColorInfo>) clone(SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            if (roomInfoMap == null) {
                return;
            }
            preRoomInfo.putAll(roomInfoMap);
            // Sampling reads an ARGB_8888 snapshot, so the bitmap passed to setOriginalBitmap can
            // change without disturbing the pixel loop.
            currBitmap = mMapBitmap.copy(Bitmap.Config.ARGB_8888, false);
            CopyOnWriteArrayList<RoomPropertyInfo> roomPropertyBeanList = new CopyOnWriteArrayList<>();
            // One copy is shared by every entry from this pass, so later changes to matrix do not
            // move labels that were already placed.
            Matrix newMatrix = new Matrix(matrix);
            HashMap<Integer, ColorDistributionInfo> colorMap = new HashMap<>();
            // Sample every SAMPLE_FREQ-th pixel and accumulate coordinate sums per color
            for (int i = 0; i < currBitmap.getWidth(); i += SAMPLE_FREQ) {
                for (int j = 0; j < currBitmap.getHeight(); j += SAMPLE_FREQ) {
                    int color = currBitmap.getPixel(i, j);
                    // White pixels are never counted, so they can never produce a room label.
                    if (color == Color.WHITE) {
                        continue;
                    }

                    if (colorMap.containsKey(color)) {
                        ColorDistributionInfo colorInfo = colorMap.get(color);
                        colorInfo.setX(colorInfo.getX() + i);
                        colorInfo.setY(colorInfo.getY() + j);
                        colorInfo.setNum(colorInfo.getNum() + 1);
                    } else {
                        ColorDistributionInfo colorDistributionInfo = new ColorDistributionInfo(i, j, 1);
                        colorMap.put(color, colorDistributionInfo);
                    }
                }
            }

            // Each sampled color is matched to the first room whose normal or highlight color
            // equals it. A room whose normal and highlight colors both appear in the bitmap yields
            // two entries, one for each color.
            for (Map.Entry<Integer, ColorDistributionInfo> entry : colorMap.entrySet()) {
                for (String id : roomInfoMap.keySet()) {
                    RoomColorInfo colorInfo = roomInfoMap.get(id);
                    if (entry.getKey() == Color.parseColor(colorInfo.getNormalColor()) || entry.getKey() == Color.parseColor(colorInfo.getHighlightColor())) {
                        RoomPropertyInfo roomPropertyInfo = new RoomPropertyInfo();
                        roomPropertyInfo.setDefaultOrder(colorInfo.getDefaultOrder());
                        roomPropertyInfo.setRoomId(id);
                        roomPropertyInfo.setExtend(colorInfo.getExtend());
                        roomPropertyInfo.setMatrix(newMatrix);
                        ColorDistributionInfo colorInfoX = entry.getValue();
                        // Gives the centroid of the sampled pixels of that color: samples at
                        // (8,4), (12,4) and (10,10) sum to x=30, y=18, num=3, which places the
                        // label at (10,6).
                        PointF location = new PointF(colorInfoX.getX() / colorInfoX.getNum(), colorInfoX.getY() / colorInfoX.getNum());
                        roomPropertyInfo.setLocation(location);
                        roomPropertyInfo.setRoomProperty(colorInfo.getRoomProperty());
                        roomPropertyBeanList.add(roomPropertyInfo);
                        break;
                    }
                }
            }
            // The whole list is replaced rather than changed in place, so a caller still holding
            // the old list from getRoomPropertyBeanList keeps a consistent set.
            mRoomPropertyInfoList = roomPropertyBeanList;
            // The callback runs at once on this thread when there is nothing new to download, or
            // later on an io thread. Because synchronized is reentrant, refreshView can take the
            // lock this thread already holds.
            propertyIconManager.loadIcon(mRoomPropertyInfoList, context, new ILoadIconBitmap() {
                @Override
                public void onIconLoadFinish() {
                    refreshView();
                }
            });
        }
    }

    private void refreshView() {
        synchronized (lock) {
            iPropView.refresh();
        }
    }

    @Override
    public void onMapDataReached(String mapId) {
        if (!TextUtils.equals(this.mapId, mapId)) {
            return;
        }
        updateRoomPropertyInfo();
    }

    private Bitmap mMapBitmap;

    /**
     * Storing the bitmap alone is not enough: the recomputation started here is what produces
     * labels for it.
     */
    public void setOriginalBitmap(Bitmap orginalBitmap) {
        this.mMapBitmap = orginalBitmap;
        updateRoomPropertyInfo();
    }

    public void setBitMap(Bitmap originaMapBitmap) {

    }

    public void setMatrix(Matrix svgMapMatrix) {

    }

    /**
     * Returns the live map that setRoomProps and clickSplitEditOrder change under the lock, not a
     * copy.
     */
    public HashMap<String, RoomColorInfo> getCurrentRoomInfo() {
        return preRoomInfo;
    }

    /**
     * Makes a deep copy by writing obj to a byte array with Java serialization and reading it
     * back. Any exception, such as a member that cannot be serialized, is printed and yields null.
     */
    public static <T extends Serializable> T clone(T obj) {
        T clonedObj = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            clonedObj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clonedObj;
    }
}
