/*
 * View contract for a dialog that sets area and power. It controls the visibility of each section,
 * the area tags and titles, and showing or dismissing the dialogs.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;

import java.util.List;

public interface ISetAreaAndPowerView {
   void setAreaViewVisible(boolean b);
    void setPowerViewVisible(boolean b);

    void setAreaTags(List<AreaBeanWrapper> areaList);

    void addTagView(AreaBeanWrapper areaBeanWrapper);

    void showDialog();

    void dismissDialog();

    void dismissNewAreaDialog();

    void setTitle(String content);
    void setSubtitle(String content);

}
