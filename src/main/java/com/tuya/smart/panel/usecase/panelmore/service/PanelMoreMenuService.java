package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * A service that adds rows of its own type to the "more" menu, at once or later through the
 * callback; joins the second version's service of the same name.
 */
public abstract class PanelMoreMenuService
        extends com.calverex.smart.panel.usecase.panelmore.service.PanelMoreMenuService {

    public abstract IMenuBean insertDevMenuItem(Context context, String type, boolean isAdmin,
                                                DeviceBean deviceBean, float order);

    public abstract void insertDevMenuItemAsync(Context context, String type, boolean isAdmin,
                                                DeviceBean deviceBean, float order, IMenuItemCallback callback);

    public abstract IMenuBean insertGroupMenuItem(Context context, String type, boolean isAdmin,
                                                  GroupBean groupBean, float order);

    public abstract void insertGroupMenuItemAsync(Context context, String type, boolean isAdmin,
                                                  GroupBean groupBean, float order, IMenuItemCallback callback);
}
