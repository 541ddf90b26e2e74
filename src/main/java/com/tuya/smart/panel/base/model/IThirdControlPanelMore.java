package com.tuya.smart.panel.base.model;

import android.content.Context;

import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rows of a device's "more" menu, its data points and the third-party controls it supports.
 */
public interface IThirdControlPanelMore {

    List<MenuBean> getMenuBeanList(Context context, String devId, int type, String name, String pos);

    Map<String, Object> getDevDps(String devId);

    List<ThirdControlBean> getThirdControlList(String devId, ArrayList<ThirdControlBean> thirdControlBeans);

    boolean isWitch(String uuid);

    void onDestroy();
}
