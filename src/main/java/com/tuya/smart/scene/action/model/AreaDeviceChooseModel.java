/*
 * Fetches one page of up to 20 devices from an area of the current project, either those offered
 * as scene actions or those offered as conditions. It reports completion through the BaseModel
 * result methods. Each success replaces mDevices and mOffsetKey, which the caller reads back
 * through getData and getOffsetKey, so pages are not accumulated here.
 */
package com.tuya.smart.scene.action.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneAreaDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class AreaDeviceChooseModel extends BaseModel implements IAreaDeviceChooseModel {
    private List<DeviceBean> mDevices = new ArrayList<>();
    /**
     * Key from the last successful page, passed back as offsetKey to fetch the next page. It is
     * null before the first success.
     */
    private String mOffsetKey;


    public AreaDeviceChooseModel(Context context, SafeHandler handler) {
        super(context, handler);

    }

    @Override
    public List<DeviceBean> getData() {
        return mDevices;
    }

    @Override
    public String getOffsetKey() {
        return mOffsetKey;
    }

    @Override
    public void getDevices(long areaId, final int type, String keyword, String offsetKey, final boolean isMore) {
        // Null and empty keywords are both sent as an empty string.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        // type 0 selects the action device list; any other value selects the condition device
        // list.
        if (type == 0) {
            TuyaHomeSdk.getSceneManagerInstance().getActionAreaDevList(ProjectManager.getInstance().getCurrentProjectId(), areaId, keyword, 20, offsetKey, new ITuyaResultCallback<SceneAreaDevice>() {
                @Override
                public void onSuccess(SceneAreaDevice result) {
                    // The list object is replaced, not cleared, so a list obtained earlier from
                    // getData keeps the previous page.
                    mDevices = result.getDeviceBeans();
                    mOffsetKey = result.getOffsetKey();
                    // isMore picks the success code: 3 for a follow-up page, 1 otherwise. Failures
                    // in either branch report code 2.
                    if (isMore) {
                        resultSuccess(3, "");
                    } else {
                        resultSuccess(1, "");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(2, errorCode, errorMessage);
                }
            });
        } else {
            TuyaHomeSdk.getSceneManagerInstance().getConditionAreaDevList(ProjectManager.getInstance().getCurrentProjectId(), areaId, keyword, 20, offsetKey, new ITuyaResultCallback<SceneAreaDevice>() {
                @Override
                public void onSuccess(SceneAreaDevice result) {
                    mDevices = result.getDeviceBeans();
                    mOffsetKey = result.getOffsetKey();
                    if (isMore) {
                        resultSuccess(3, "");
                    } else {
                        resultSuccess(1, "");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(2, errorCode, errorMessage);
                }
            });
        }

    }

    @Override
    public void onDestroy() {

    }
}
