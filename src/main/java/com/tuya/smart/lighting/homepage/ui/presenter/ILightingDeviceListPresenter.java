/*
 * Declares the presenter for a device list grouped by area: handling activity results, looking up
 * an area by id and listing its levels, changing the selected area, going back to the home page,
 * and switching or dimming an area.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import android.content.Intent;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public interface ILightingDeviceListPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    AreaBean getAreaBeanById(long areaId);

    List<SimpleAreaBean> getAreaBeanLevels();

    void toggleSelectedArea(SimpleAreaBean areaBean, String modifyResult);

    void backToHomePage();

    void setSwitch(AreaBeanWrapper bean, boolean isOpen);

    void setAreaBrightness(AreaBeanWrapper bean, int brightness);

}
