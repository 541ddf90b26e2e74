/*
 * Requests scene push and phone-call service data through a SceneBusiness created in the
 * constructor and released in onDestroy. Each of the three requests posts its outcome through
 * BaseModel's resultSuccess or resultError with one of the message codes declared below, so
 * callers dispatch on those codes.
 */
package com.tuya.smart.scene.action.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;
import com.tuya.smart.scene.base.business.SceneBusiness;

import java.util.ArrayList;
import java.util.List;

public class PushOperatorModel extends BaseModel {

    private SceneBusiness business;
    public static final int ALLOW_PUSH = 5002;
    public static final int GET_PUSH_ALLOW_NUMBER_FAILURE = 5003;
    public static final int OPEN_PHONE_SUCCESS = 5004;
    public static final int OPEN_PHONE_NEEDBIND = 5005;
    public static final int GET_VOICE_USER = 5006;
    public static final int GET_VOICE_USER_FAILURE = 5007;

    public PushOperatorModel(Context context, SafeHandler handler) {
        super(context, handler);
        business = new SceneBusiness();
    }
    public void getMobileTimesCount() {
        business.getMobileTimesCount(new Business.ResultListener<MobileTimesCountBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                // Failures pass the response's error code and message with
                // GET_PUSH_ALLOW_NUMBER_FAILURE; on success the count bean is posted as received.
                resultError(GET_PUSH_ALLOW_NUMBER_FAILURE,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MobileTimesCountBean mobileTimesCountBean, String s) {
                resultSuccess(ALLOW_PUSH,mobileTimesCountBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }

    /**
     * Reports whether the personal push call service is listed. A request failure is posted as
     * OPEN_PHONE_SUCCESS with false, never as an error.
     */
    public void getPhoneBuyServiceInfo() {
        business.getThirdPartyInfo(new Business.ResultListener<ArrayList<SceneThirdInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneThirdInfoBean> sceneThirdInfoBeans, String s) {
                resultSuccess(OPEN_PHONE_SUCCESS,false);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneThirdInfoBean> sceneThirdInfoBeans, String s) {
                List<SceneThirdInfoBean> sceneThirdInfoBeanList = new ArrayList<>();
                // A null list is treated as empty, which leads to OPEN_PHONE_SUCCESS with false.
                if(sceneThirdInfoBeans != null){
                    sceneThirdInfoBeanList.addAll(sceneThirdInfoBeans);
                }
                boolean sucess = false;
                for (SceneThirdInfoBean sceneThirdInfoBean : sceneThirdInfoBeanList){
                    // Only the first entry with this name key counts. Its URL is posted as
                    // OPEN_PHONE_NEEDBIND before OPEN_PHONE_SUCCESS with true, so a found service
                    // produces two messages in that order.
                    if(TextUtils.equals(sceneThirdInfoBean.getNameKey(),"personal_push_call_service")){
                        sucess = true;
                        resultSuccess(OPEN_PHONE_NEEDBIND,sceneThirdInfoBean.getUrl());
                        break;
                    }
                }
                resultSuccess(OPEN_PHONE_SUCCESS,sucess);
            }
        });
    }
    /**
     * Queries voice user data for the given uid; success posts the returned bean under
     * GET_VOICE_USER, and failure passes the response's error code and message.
     */
    public void getVoiceUser(String uid){
        business.voiceUserQuery(uid, new Business.ResultListener<VoiceUserBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, VoiceUserBean voiceUserBean, String s) {
                resultError(GET_VOICE_USER_FAILURE,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }
            @Override
            public void onSuccess(BusinessResponse businessResponse, VoiceUserBean voiceUserBean, String s) {
                resultSuccess(GET_VOICE_USER,voiceUserBean);

            }
        });
    }
}
