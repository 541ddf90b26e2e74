/*
 * Implements the standard area lighting functions on top of two abstract hooks: getDps supplies
 * the area's current data-point string and control sends one. Each getter reads that string and
 * returns a fixed default when it is empty. Otherwise it extracts one value through
 * StandardDpsHelper, scaling brightness and temperature to a percentage with the schema range from
 * Constant. Each request method forwards to the matching publish method. The publish method
 * converts a percentage back into a raw value where needed, builds a dps string with
 * StandardDpsHelper and hands it to control, so subclasses decide how the command reaches devices.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.lighting.sdk.util.PercentUtils;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * @description 标准功能点处理类
 */
public abstract class AbsLightingDpsManager implements ILightingStandardAreaDpsManager  {
    private static final String TAG = "LightingStandardAreaDpsManager";

    /**
     * Returns false when the area has no dps data, so an area with no reported state reads as off.
     */
    public boolean getSwitchStatus() {
        String dps =getDps();
        if(TextUtils.isEmpty(dps)){
            return false;
        }
        return StandardDpsHelper.getAreaSwitchStatus(dps);

    }

    @Override
    public void requestSwitchStatus(boolean switchStatus, IResultCallback callback) {
        publishSwitchStatus(switchStatus, callback);
    }

    @Override
    public void requestMode(AreaDpMode areaMode, IResultCallback callback) {
        publishWorkMode(areaMode,callback);
    }


    @Override
    public int getBrightPercent() {
        String dps = getDps();
        if(TextUtils.isEmpty(dps)){
            return 0;
        }
        // Brightness is held as a raw schema value; the schema's min and max come from Constant
        // and are used to turn it into a percentage.
        int value = StandardDpsHelper.getAreaBrightValue(dps);
        ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
        return  PercentUtils.valueToPercent(value, valueSchemaBean.getMin(), valueSchemaBean.getMax());
    }

    @Override
    public void requestBrightPercent(int brightPercent, IResultCallback callback) {
        publishBrightPercent(brightPercent, callback);
    }

    @Override
    public int getTemperaturePercent() {
        String data =getDps();
        if(TextUtils.isEmpty(data)){
            return 0;
        }
        int value = StandardDpsHelper.getAreaTempValue(data);
        ValueSchemaBean valueSchemaBean = Constant.getTempratureSchemaProperty();
        return PercentUtils.valueToPercent(value,valueSchemaBean.getMin(),valueSchemaBean.getMax());
    }


    @Override
    public void requestTemperaturePercent(int temperaturePercent, IResultCallback callback) {
        publishTemperaturePercent(temperaturePercent,callback);
    }

    @Override
    public String getColorData() {
        String data = getDps();
        if(TextUtils.isEmpty(data)){
            return "";
        }
        return StandardDpsHelper.getAreaColorValue(data);
    }


    @Override
    public void requestSetColorData(String colorData, IResultCallback callback) {
        publishColors(colorData,callback);
    }

    @Override
    public LightDefaultSceneType getSceneStatus() {
        String data = getDps();
        // An empty dps string is still passed to translate as an empty scene name rather than
        // returning early, so LightDefaultSceneType decides the result for an area without data.
        String scene = TextUtils.isEmpty(data) ? "" :  StandardDpsHelper.getSceneValue(data);
        return LightDefaultSceneType.translate(scene);

    }

    @Override
    public void requestSceneStatus(LightDefaultSceneType sceneType, IResultCallback callback) {
        publishSceneStatus(sceneType,callback);
    }

    @Override
    public AreaDpMode getCurrentMode() {
        String data = getDps();
        // Same pattern as the scene getter: AreaDpMode.translate decides the result when the area
        // has no data.
        String mode = TextUtils.isEmpty(data) ? "" : StandardDpsHelper.getAreaModeValue(data);
        return AreaDpMode.translate(mode);
    }

    @Override
    public void publishSwitchStatus(boolean switchStatus , IResultCallback callback) {
        control(StandardDpsHelper.getAreaSwitchDps(switchStatus) ,callback);
    }

    @Override
    public void publishBrightPercent(int brightPercent, IResultCallback callback) {
        ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
        // Inverse of getBrightPercent: the percentage is mapped back into the schema's raw range
        // before the dps string is built, so reading and writing both depend on the same schema
        // from Constant.
        int value = PercentUtils.percentToValue(brightPercent,valueSchemaBean.getMin(), valueSchemaBean.getMax());
        control(StandardDpsHelper.getAreaBrightDps(value),callback);
    }


    @Override
    public void publishColors(String colorData, IResultCallback callback) {
        control(StandardDpsHelper.getAreaColorDps(colorData),callback);
    }


    @Override
    public void publishTemperaturePercent(int temperaturePercent, IResultCallback callback) {
        ValueSchemaBean valueSchemaBean = Constant.getTempratureSchemaProperty();
        // Same conversion as brightness, but with the temperature schema's min and max.
        int value = PercentUtils.percentToValue(temperaturePercent,valueSchemaBean.getMin(),valueSchemaBean.getMax());
        control(StandardDpsHelper.getAreaTempratureDps(value) ,callback);
    }


    @Override
    public void publishSceneStatus(LightDefaultSceneType sceneType, IResultCallback callback) {
        control(StandardDpsHelper.getSceneDps(sceneType),callback);
    }

    @Override
    public void publishWorkMode(AreaDpMode areaMode, IResultCallback callback) {
        control( StandardDpsHelper.getModeDps(areaMode),callback);
    }

    /**
     * Subclasses return the area's current dps string; every getter above treats an empty string
     * as no data.
     */
    public abstract String getDps();

    /**
     * Every publish method ends here with its built dps string, and the caller's callback is
     * passed through unchanged for the subclass to report the outcome.
     */
    public abstract void control(String data ,IResultCallback iResultCallback);

    /**
     * Does nothing by default; subclasses that hold resources override it.
     */
    public void onDestroy(){

    }


}
