/*
 * Loads the face person group list for scene conditions through SceneBusiness and reports it with
 * resultSuccess or resultError under fixed message codes. The SceneBusiness instance is made in
 * the constructor and released in onDestroy.
 */
package com.tuya.smart.scene.condition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.base.business.SceneBusiness;

import java.util.ArrayList;

public class FaceDetectModel extends BaseModel implements IFaceDetectModel {

    /**
     * Created once per model and used by every getFaceList call until onDestroy releases it.
     */
    private SceneBusiness mSceneBusiness;

    public FaceDetectModel(Context context, SafeHandler handler) {
        super(context, handler);
        mSceneBusiness = new SceneBusiness();
    }

    @Override
    public void onDestroy() {
        if (mSceneBusiness != null) {
            mSceneBusiness.onDestroy();
        }
    }

    @Override
    public void getFaceList() {
        mSceneBusiness.getFacePersonGroupList(new Business.ResultListener<ArrayList<FacePersonGroupBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<FacePersonGroupBean> faceBeans, String errMsg) {
                // The callback's own errMsg and list are ignored; the code and message come from
                // the BusinessResponse.
                resultError(4370, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<FacePersonGroupBean> faceBeans, String successMsg) {
                // The list is passed on exactly as received from the request.
                resultSuccess(4369, faceBeans);
            }
        });
    }
}
