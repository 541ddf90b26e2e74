package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The classic personal centre's data: the user's names, the menu, and the red dots.
 */
public interface IPersonalCenterModel extends IModel {

    String getNickName();

    String getUserName();

    ArrayList<MenuBean> getPersonalCenterMenuList();

    void updateRedDot();
}
