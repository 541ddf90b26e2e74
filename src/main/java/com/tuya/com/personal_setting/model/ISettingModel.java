package com.tuya.com.personal_setting.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The settings data as SettingPresenter uses it: the menu, push switch, languages, cache and logout.
 */
public interface ISettingModel {

    void requestData();

    void getBtnStatus();

    List<MenuBean> getItemDataList();

    void switchPushStatus(boolean open);

    String[] getLangs();

    int getLangIndex();

    void setLangIndex(int index);

    String getCacheSize();

    List<String> getCacheDir();

    void clearCache();

    void logout();
}
