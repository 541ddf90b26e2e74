/*
 * Contract for a scene-list model that turns area beans into a single category of UI items and
 * signals MSG_UPDATE_DATA.
 */
package com.tuya.smart.transfer.lighting.model;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;

import java.util.List;

public interface ISceneModel {

    public final static int MSG_UPDATE_DATA = 200;

    void updateData(List<AreaBean> tuyaAreaBeans);
    List<CategoryUIDataBean> getData();
}
