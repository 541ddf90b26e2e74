/*
 * Reports whether the scene search list is empty by calling an optional callback each time new
 * data is set.
 */
package com.tuya.smart.scene.ui.adapter;

import android.content.Context;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ManualAndSmartSearchAdapter extends HomeSceneListAdapter {

    Function1<Boolean, Unit> dataEmptyListener;

    public ManualAndSmartSearchAdapter(Context context, int deviceStatus, Function1<Boolean, Unit> dataEmptyListener) {
        super(context, deviceStatus);
        this.dataEmptyListener = dataEmptyListener;
    }

    @Override
    public void setData(List<SmartSceneBean> list) {
        super.setData(list);

        if (dataEmptyListener != null) {
            // Runs after super.setData and receives true for a null or zero-size list, so callers
            // can toggle an empty view.
            dataEmptyListener.invoke(list == null || list.size() == 0);
        }
    }


}
