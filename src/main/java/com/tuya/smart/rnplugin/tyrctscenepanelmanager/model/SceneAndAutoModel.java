/*
 * Converts scene SDK results into forms the JavaScript side reads. The scene service is looked up
 * once per instance and is used only by convertToSceneAndAuto, which splits beans into automations
 * and manual scenes. The log and detail converters serialize lists to JSON strings with fastjson.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.model;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.scene.api.AbsSceneCommonService;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

import java.util.ArrayList;
import java.util.List;

public class SceneAndAutoModel {
    private static final String AUTO = "autos";
    private static final String SCENE = "scenes";
    /**
     * Resolved when the model is created; if the lookup yields null, convertToSceneAndAuto always
     * returns an empty map.
     */
    private AbsSceneCommonService mAbsSceneCommonService = (AbsSceneCommonService) MicroContext.findServiceByInterface(AbsSceneCommonService.class.getName());

    public WritableMap convertToSceneAndAuto(List<SceneBean> sceneBeanList) {
        WritableMap record = Arguments.createMap();
        if (this.mAbsSceneCommonService == null) {
            return record;
        }
        // Keys are added only for a non-empty list, so null or empty input yields a map with
        // neither "autos" nor "scenes".
        if (sceneBeanList != null && sceneBeanList.size() > 0) {
            List<SceneAndAutoBean> autoList = new ArrayList<>();
            List<SceneAndAutoBean> sceneList = new ArrayList<>();
            for (SceneBean sceneBean : sceneBeanList) {
                SceneAndAutoBean sceneAndAutoBean = this.mAbsSceneCommonService.convertToSceneAndAuto(sceneBean);
                List<SceneCondition> conditionList = sceneBean.getConditions();
                // entries with conditions are automations, the rest are manual scenes
                if (conditionList == null || conditionList.size() <= 0) {
                    sceneList.add(sceneAndAutoBean);
                } else {
                    autoList.add(sceneAndAutoBean);
                }
            }
            // Serializes to JSON text and parses it back into a JSON array so TYRCTCommonUtil can
            // turn it into a WritableArray for the bridge.
            record.putArray(AUTO, TYRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(autoList))));
            record.putArray(SCENE, TYRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(sceneList))));
        }
        return record;
    }

    public String convertToSceneLogs(List<SceneLogResBean.SceneLog> sceneLogList) {
        // Null or empty input returns an empty string rather than "[]", so callers must check for
        // both cases.
        String logStr = "";
        if (sceneLogList != null && sceneLogList.size() > 0) {
            logStr = JSON.toJSONString(sceneLogList);
        }
        return logStr;
    }

    public String convertToSceneDetail(ArrayList<SceneLogDetailBean> sceneLogDetailBeanArrayList) {
        // Same rule as convertToSceneLogs: an empty string for null or empty input, otherwise a
        // JSON array string.
        String detailStr = "";
        if (sceneLogDetailBeanArrayList != null && sceneLogDetailBeanArrayList.size() > 0) {
            detailStr = JSON.toJSONString(sceneLogDetailBeanArrayList);
        }
        return detailStr;
    }
}
