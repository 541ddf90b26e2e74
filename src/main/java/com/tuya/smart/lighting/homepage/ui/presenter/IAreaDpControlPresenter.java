/*
 * Declares what a light control dialog asks of its presenter: setters for switch, brightness,
 * temperature, colour, scene and mode on a LightingDpsWrapper, each reporting through an
 * IResultCallback; a lookup of an area's default scene; and two entry points that take the
 * dialog's ContentTypeLightBackBean for white-light and colour input.
 */
package com.tuya.smart.lighting.homepage.ui.presenter;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;

public interface IAreaDpControlPresenter {
    void setSwitch(LightingDpsWrapper bean, boolean isOpen, IResultCallback callback);

    void setBrightness(LightingDpsWrapper bean, int brightness, IResultCallback callback);

    void setTemperature(LightingDpsWrapper bean, int temperatureProgress, IResultCallback callback);

    void setColorData(LightingDpsWrapper bean, String colorData, IResultCallback callback);

    LightDefaultSceneType getDefaultScene(AreaBeanWrapper areaBean);

    void setSceneStatus(LightingDpsWrapper bean, LightDefaultSceneType sceneType, IResultCallback callback);

    void setDpMode(LightingDpsWrapper bean, AreaDpMode areaDpMode, IResultCallback callback);

    /**
     * Takes brightness and temperature together from the dialog, whereas the single setters above
     * each change one value.
     */
    void setWhiteModeDps(ContentTypeLightBackBean contentTypeLightBackBean);

    void setColourModeDps(ContentTypeLightBackBean contentTypeLightBackBean);
}
