/*
 * Model for area selection that holds only the base context and handler; saveArea, saveAreaExist
 * and onDestroy contain no statements, so calling them has no effect.
 */
package com.tuya.smart.transfer.lighting.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

import java.util.List;

public class SelectAreaModel extends BaseModel {
    public SelectAreaModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }


    public void saveArea( long areaId, String name, List<String> ids) {
    }


    private void saveAreaExist( long areaId, List<String> ids) {
    }


    @Override
    public void onDestroy() {

    }
}
