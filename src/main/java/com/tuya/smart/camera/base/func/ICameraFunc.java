package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One function of a camera settings page: whether the device supports it, the rows it shows and
 * what a user action on one of its rows does.
 */
public interface ICameraFunc {

    enum OPERATE_TYPE {
        CLICK, SWITCH, CHECK, SEEK
    }

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE operateType, boolean status, Handler handler);

    /**
     * The name that the configList.json asset orders this function by; null when it has none.
     */
    String dynamicTypeName();
}
