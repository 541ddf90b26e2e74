/*
 * Sends a reordered scene list and scene deletions to the cloud through TuyaHomeSdk and reports
 * each outcome as a numeric code: 1500/1501 for sorting and 1502/1503 for deleting. Before
 * deleting a scene that is not a local linkage, has actions but no conditions, and drives a Zigbee
 * sub-device, zigbeeAllDelete clears the local gateway scene through SceneZigbeeManager. onDestroy
 * releases that manager.
 */
package com.tuya.smart.scene.main.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.SceneZigbeeManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneSortModel extends BaseModel implements ISceneSortModel {

    public SceneSortModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void sortScene(List<SmartSceneBean> data) {
        List<String> sceneIds = new ArrayList<>();
        for (SmartSceneBean item : data) {
            sceneIds.add(item.getId());
        }
        TuyaHomeSdk.getSceneManagerInstance().sortSceneList(SceneUtil.getHomeId(), sceneIds, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(1500, "");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1501, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void deleteScene(SmartSceneBean scene) {
        List<SceneTask> actions = scene.getActions();
        List<SceneCondition> conditions = scene.getConditions();
        // Only scenes that are not local linkages, have at least one action and have no conditions
        // qualify. For example, a scene with one action and one condition skips the Zigbee step
        // entirely.
        boolean isLocalAction = !scene.isLocalLinkage() && actions != null && !actions.isEmpty() && (conditions == null || conditions.isEmpty());

        if (isLocalAction) {
            boolean assignZigbee = false;
            for (SceneTask bean : actions) {
                String entityId = bean.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    assignZigbee = true;
                    break;
                }
            }
            // The cloud delete below runs whether or not this Zigbee step ran, and does not wait
            // for its callback.
            if (assignZigbee) {
                zigbeeAllDelete(scene.getActions());
            }
        }

        TuyaHomeSdk.newSceneInstance(scene.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(1502, "");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1503, errorCode, errorMessage);
            }
        });
    }

    /**
     * Copies the actions into a new list, passes an empty first list and the copied tasks as the
     * second, then starts local configuration; the callback only logs how many tasks it got back.
     */
    public void zigbeeAllDelete(List<SceneTask> actions) {
        List<SceneTask> tasks = new ArrayList<>();
        tasks.addAll(actions);
        // 给zigBee子设备都删除掉
        SceneZigbeeManager.init(new ArrayList<>(), tasks);

        SceneZigbeeManager.getTuyaZigBeeLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> stringIntegerMap) {
                L.i("HHHHH", (tasks != null) ? "zigbee delete size:" + tasks.size() : "zigbee delete size 0");
            }
        });
    }

    @Override
    public void onDestroy() {
        SceneZigbeeManager.onDestroy();
    }
}
