/*
 * Fetches the default scene backgrounds from the home SDK's scene manager and reports through the
 * base model's handler. On success it sends result code 1 with the list; on failure it sends code
 * 2 with the error code and message.
 */
package com.tuya.smart.scene.edit.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;

/**
 * The cloud's default scene backgrounds; what 1 carries the list, what 2 the failure.
 */
public class CoverSettingModel extends BaseModel implements ICoverSettingModel {

    public CoverSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getDefaultBg() {
        TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                resultSuccess(1, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(2, errorCode, errorMessage);
            }
        });
    }

    /**
     * Holds no state of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
