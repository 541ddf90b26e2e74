/*
 * The about screen's data: its menu rows, built from three flags, and cancelling or forcing the
 * app update.
 */
package com.tuya.smart.perosnal_about.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface IAboutModel extends IModel {
    List<MenuBean> getAboutMenuList(boolean isMeiZuPush, boolean needPrivacy, boolean needService);

    void cancelUpdateApk();

    void forceUpdateApk();
}
