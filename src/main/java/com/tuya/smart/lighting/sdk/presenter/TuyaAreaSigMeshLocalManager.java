/*
 * Sends area-wide commands to Bluetooth sig mesh groups locally. Each publish method first builds
 * a JSON dp string keyed by dp code: switch, brightness, color temperature, color, scene, mode, or
 * a string from the caller. It then asks the area manager for the area's sig mesh groups. For each
 * group, multicastDps turns the codes into that product's dp ids and multicasts them through the
 * blue mesh plugin. The same callback goes to every group's send, so with several groups it can
 * fire once per group. With a null area or no groups it never fires.
 */
package com.tuya.smart.lighting.sdk.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaSigMeshLocalPublish;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.lighting.sdk.util.PercentUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuyaAreaSigMeshLocalManager implements IAreaSigMeshLocalPublish {

    public final static String TAG = TuyaAreaSigMeshLocalManager.class.getSimpleName();
    private static volatile TuyaAreaSigMeshLocalManager sInstance;
    /**
     * Not final: multicastDps fetches the plugin again whenever this is null.
     */
    private ITuyaBlueMeshPlugin mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
    private final ILightingAreaPlugin mILightingAreaPlugin = PluginManager.service(ILightingAreaPlugin.class);
    private final ITuyaDevicePlugin mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);

    /**
     * Double-checked locking on the volatile sInstance, so only one manager with its looked-up
     * plugin services is created.
     */
    public static TuyaAreaSigMeshLocalManager getInstance() {
        if (sInstance == null) {
            synchronized (TuyaAreaSigMeshLocalManager.class) {
                if (sInstance == null) {
                    sInstance = new TuyaAreaSigMeshLocalManager();
                }
            }
        }
        return sInstance;
    }
    private TuyaAreaSigMeshLocalManager(){}

    //区域维度的sigmesh设备群发指令
    @Override
    public void publishSwitch(long homeId,final AreaBean areaBean,boolean swich,final IResultCallback iResultCallback) {

        // The switch dp string is built before the null check on areaBean; when the area is null
        // nothing is sent and the callback never fires.
        String areaSwitchDps = StandardDpsHelper.getAreaSwitchDps(swich);
        //获取当前区域下的sigMesh分组
        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            for (GroupBean groupBean : groupBeans) {
                // The schema is fetched per group because dp ids are resolved against each group's
                // own product schema.
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),areaSwitchDps,iResultCallback);
            }
        }
    }
    /**
     * 区域维度的sigmesh设备群发指令
     */
    @Override
    public void publishBrightness(long homeId,final AreaBean areaBean, int percent, final IResultCallback iResultCallback) {
        // percent is mapped onto the min and max of the brightness schema from Constant, so
        // callers pass a percentage rather than a raw dp value.
        ValueSchemaBean valueSchemaBean = Constant.getBrightSchemaProperty();
        String areaBrightDps = StandardDpsHelper.getAreaBrightDps(
                PercentUtils.percentToValue(percent, valueSchemaBean.getMin(), valueSchemaBean.getMax())
        );
        //获取当前区域下的sigMesh分组
        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            for (GroupBean groupBean : groupBeans) {
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),areaBrightDps,iResultCallback);
            }
        }

    }

    /**
     * 区域维度的sigmesh设备群发指令
     */
    @Override
    public void publishAreaTemp(long homeId,AreaBean areaBean, int percent, final IResultCallback iResultCallback) {

        // Same scaling as brightness, but against the color-temperature schema range from
        // Constant.
        ValueSchemaBean tempratureSchemaProperty = Constant.getTempratureSchemaProperty();
        String areaTempratureDps = StandardDpsHelper.getAreaTempratureDps(
                PercentUtils.percentToValue(percent, tempratureSchemaProperty.getMin(), tempratureSchemaProperty.getMax())
        );
        //获取当前区域下的sigMesh分组
        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            for (GroupBean groupBean : groupBeans) {
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),areaTempratureDps,iResultCallback);
            }
        }

    }

    /**
     * 区域维度的sigmesh设备群发指令
     */
    @Override
    public void publishColorData(long homeId,AreaBean areaBean, String rgb, final IResultCallback iResultCallback) {

        // rgb is handed to StandardDpsHelper as given; this class does no conversion of its own.
        String areaColorDps = StandardDpsHelper.getAreaColorDps(
              rgb
        );
        //获取当前区域下的sigMesh分组
        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            for (GroupBean groupBean : groupBeans) {
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),areaColorDps,iResultCallback);
            }
        }

    }

    @Override
    public void publishSceneStatus(long homeId,final AreaBean areaBean, final LightDefaultSceneType lightDefaultSceneType, final IResultCallback iResultCallback) {
        // The scene type is turned into a dp-code JSON by StandardDpsHelper; the send path is the
        // same as for the other publish methods.
        String lightSceneDps = StandardDpsHelper.getSceneDps(lightDefaultSceneType);
        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            //获取当前区域下的sigMesh分组
            for (GroupBean groupBean : groupBeans) {
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),lightSceneDps,iResultCallback);
            }
        }

    }

    @Override
    public void publishSceneMode(long homeId,final AreaBean areaBean, final AreaDpMode lightMode, final IResultCallback iResultCallback) {
        String modeDps = StandardDpsHelper.getModeDps(lightMode);

        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            //获取当前区域下的sigMesh分组
            for (GroupBean groupBean : groupBeans) {
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),modeDps,iResultCallback);
            }
        }

    }

    /**
     * dps must be a JSON object keyed by dp code. Keys that match no schema code are dropped with
     * a log when each group converts them.
     */
    @Override
    public void publish(long homeId,String dps,final AreaBean areaBean, final IResultCallback iResultCallback) {
        //获取当前区域下的sigMesh分组
        if(areaBean!=null){
            List<GroupBean> groupBeans = mILightingAreaPlugin.getAreaManager().getSigMeshGroupsInfo(areaBean.getAreaId());
            for (GroupBean groupBean : groupBeans) {
                Map<String, SchemaBean> schemaBeanMap = mITuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()).getSchemaInfo().getSchemaMap();
                multicastDps(groupBean.getMeshId(),schemaBeanMap,groupBean.getLocalId(),groupBean.getCategory(),dps,iResultCallback);
            }
        }

    }
    /**
     * Converts the dp codes with the group's schema, then multicasts the result to the group's
     * local id on its mesh. The inner callback logs the outcome and passes it on, and it tolerates
     * a null callback from the caller.
     */
    private void multicastDps(String meshId, Map<String, SchemaBean> schemaBeanMap, String localId, String category, String dp, final IResultCallback iResultCallback) {
        //网状网群发指令
        if (mBlueMeshPlugin == null) {
            mBlueMeshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
        }
        String dps = getDpsByDpCodes(schemaBeanMap, dp);
        mBlueMeshPlugin.newSigMeshDeviceInstance(meshId).localSigMeshMulticastDps(localId, schemaBeanMap, category, dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "code:" + code + "----- error:" + error);
                if (iResultCallback != null) {
                    iResultCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "Success");
                if (iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
            }
        });
    }
    /**
     * Parses the input in order, but the output goes into a HashMap, so key order is not kept.
     * Example: input {"a":true} with schema key "1" whose code is "a" gives {"1":true}. Codes with
     * no match are logged and left out, so if none match the result is an empty object.
     */
    public static String getDpsByDpCodes(Map<String, SchemaBean> schemaMap, String dpCodesStr) {
        Map<String, Object> dpCodesMap = JSONObject.parseObject(dpCodesStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> dpsMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : dpCodesMap.entrySet()) {
            String dpCode = entry.getKey();
            String dpId = getDpByCode(schemaMap, dpCode);
            if (!TextUtils.isEmpty(dpId)) {
                dpsMap.put(dpId, entry.getValue());
            } else {
                L.e(TAG, "dpCode:" + entry + "   not found dp");
            }
        }
        return new JSONObject(dpsMap).toJSONString();
    }

    /**
     * Scans the schema in a line and returns the key of the first entry whose code matches. When
     * nothing matches it returns a value that the caller's TextUtils.isEmpty check treats as not
     * found.
     */
    private static String getDpByCode(Map<String, SchemaBean> schemaMap, String dpCode) {
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            if (TextUtils.equals(entry.getValue().getCode(), dpCode)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
