package com.tuya.smart.personal.base.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The personal info screen as PersonalInfoPresenter drives it.
 */
public interface IPersonalInfoView {

    void updateItemList(List<MenuBean> itemList);

    void reNickName(String nickName);

    void updateHeadPic(String url);
}
