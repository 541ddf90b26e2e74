/*
 * Wraps cloud API calls for scene features on top of the network Business base class. Each method
 * builds ApiParams from an API name and a version and marks the request as needing a logged-in
 * session. It adds any post data, then passes the listener to asyncRequest, which parses a single
 * object, or to asyncArrayList, which parses a list. Either way the response is parsed into the
 * class given.
 */
package com.tuya.smart.scene.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;
import com.tuya.smart.scene.base.utils.SceneUtil;

import java.util.ArrayList;

public class SceneBusiness extends Business {
    private static final String API_THIRD_PARTY_INFO = "tuya.m.third.party.info";
    private static final String API_VOICE_CONFIG_USER_QUERY = "tuya.m.linkage.voice.config.user.query";

    private static final String API_MOBILE_VOICE_TIMES_COUNT = "tuya.m.mobile.voice.times.count";
    private static final String API_FACE_PERSON_GROUP_LIST = "tuya.m.ai.face.person.group.get";
    private static final String API_FACE_DEV_LIST = "tuya.m.linkage.face.dev.list";


    public void getMobileTimesCount(ResultListener<MobileTimesCountBean> listener) {
        ApiParams apiParams = new ApiParams(API_MOBILE_VOICE_TIMES_COUNT, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MobileTimesCountBean.class, listener);

    }

    /**
     * Asks for version 2.0 of its API, while every other call here asks for 1.0.
     */
    public void getThirdPartyInfo(ResultListener<ArrayList<SceneThirdInfoBean>> listener) {
        ApiParams apiParams = new ApiParams(API_THIRD_PARTY_INFO, "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, SceneThirdInfoBean.class, listener);
    }

    /**
     * ruleId is the only post field; the reply is parsed into one VoiceUserBean.
     */
    public void voiceUserQuery(String ruleId, ResultListener<VoiceUserBean> listener) {
        ApiParams apiParams = new ApiParams(API_VOICE_CONFIG_USER_QUERY, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams, VoiceUserBean.class, listener);
    }

    /**
     * The gid sent is the home id SceneUtil returns at call time, so the result follows whichever
     * home is current then. Each list item is parsed as a plain string.
     */
    public void getFaceDevList(ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams(API_FACE_DEV_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", SceneUtil.getHomeId());
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * Sends the same gid from SceneUtil as getFaceDevList, but parses each item into a
     * FacePersonGroupBean.
     */
    public void getFacePersonGroupList(ResultListener<ArrayList<FacePersonGroupBean>> listener) {
        ApiParams params = new ApiParams(API_FACE_PERSON_GROUP_LIST, "1.0");
        params.setSessionRequire(true);
        params.putPostData("gid", SceneUtil.getHomeId());
        asyncArrayList(params, FacePersonGroupBean.class, listener);
    }

}
