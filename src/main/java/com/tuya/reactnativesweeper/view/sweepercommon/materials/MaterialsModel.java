/*
 * Holds the material data for one map and keeps a view in step with it. The constructor registers
 * with the shared SweeperMapStateManager. setMapId must then be called before setMaterials, which
 * fetches that map's materials, hands their icon descriptions to a MaterialIconManager, and calls
 * the view's refresh once the icons are ready. The view then reads getMaterials and the manager's
 * icons.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.materials;

import android.content.Context;
import android.graphics.Matrix;

import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;
import com.tuya.reactnativesweeper.view.sweepercommon.materials.icon.MaterialIconManager;
import com.tuya.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;

import java.util.ArrayList;
import java.util.List;

public class MaterialsModel implements SweeperMapStateManager.LaserMapRefreshListener {

    private Context context;
    private String mapId;
    private MaterialsData materialsData;
    private IMaterialView iMaterialView;
    private Object lock = new Object();
    private Matrix matrix = new Matrix();
    public MaterialIconManager materialIconManager;

    public MaterialsModel(Context context, IMaterialView iMaterialView) {
        // Registration happens before the fields below are assigned. Map refresh notifications
        // have no effect, because onMapDataReached is empty.
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
        this.materialIconManager = new MaterialIconManager();
        this.context = context;
        this.iMaterialView = iMaterialView;
    }

    @Override
    public void onMapDataReached(String mapId) {

    }

    public boolean isEmptyMaterials() {
        if (materialsData == null) {
            return true;
        }
        return materialsData.getMaterials() == null || materialsData.getMaterials().size() == 0;
    }

    public boolean isLoadIconCompleted() {
        return this.materialIconManager.loadFinish;
    }

    public List<MaterialsData.MaterialBean> getMaterials() {
        if (this.materialsData != null) {
            return materialsData.getMaterials();
        }
        // Returns a new empty list when no data is held, so this branch never returns null.
        return new ArrayList<>();
    }

    /**
     * set materials info
     **/
    public void setMaterials() {
        MaterialsData materialsData = SweeperMapStateManager.getInstance().getMaterialInfo(mapId);
        this.materialsData = materialsData;
        // With no data, the view is refreshed immediately and no icon load starts.
        if (this.materialsData == null) {
            refreshView();
            return;
        }
        // The callback may run synchronously on this thread when the data is empty or unchanged,
        // or later on an IO thread after all downloads finish.
        this.materialIconManager.loadIcon(materialsData.getMaterialsMaps(), context, new ILoadIconBitmap() {
            @Override
            public void onIconLoadFinish() {
                refreshView();
            }
        });
    }


    /**
     * 通知刷新
     */
    private void refreshView() {
        // The lock stops refresh calls from the caller thread and the IO thread from overlapping.
        synchronized (lock) {
            iMaterialView.refresh();
        }
    }

    /**
     * 设置地图id
     *
     * @param mapId 地图id
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

}
