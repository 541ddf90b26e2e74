/*
 * Client for face-recognition cloud calls, built on the network Business base class. Each method
 * builds ApiParams from an API name constant and a version string, adds its arguments as POST
 * data, and passes them to an inherited helper chosen by result shape. asyncRequest returns a raw
 * or bean-typed result, asyncArrayList returns a typed list, and asyncRequestBoolean returns a
 * success flag. The class keeps no state besides constants, so calls are independent and can run
 * in any order.
 */
package com.tuya.smart.ipc.recognition.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.recognition.bean.AquaintanceFaceBean;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.ArrayList;

public class AIBusiness extends Business {
    /**
     * Tag for the L.d debug lines that most request methods write before sending.
     */
    public static final String TAG = "AIBusiness";

    /**
     * GET UNCONFIRM PHOTO NUMBER
     */
    private static final String AI_UNCONFIRM_COUNT_API = "tuya.m.ai.face.unconfirm.count";

    /**
     * GET UNCONFIRM PHOTOS
     */
    private static final String AI_UNCONFIRM_GET_API = "tuya.m.ai.face.unconfirm.get";

    /**
     * CONFIRM PHOTO
     */
    private static final String AI_CONFIRM_API = "tuya.m.ai.face.confirm";

    /**
     * GET AQUAINTANCES
     */
    private static final String AI_AQUAINTANCE_GET_API = "tuya.m.ai.face.aquaintance.get";

    /**
     * Chosen by getAquaintanceFace for any type other than 0.
     */
    private static final String AI_UNAQUAINTANCE_GET_API = "tuya.m.ai.face.unaquaintance.get";
    /**
     * RENAME AQUAINTANCE
     */
    private static final String AI_AQUAINTANCE_RENAME_API = "tuya.m.ai.face.aquaintance.rename";

    /**
     * MEGRE AQUAINTANCE
     */
    private static final String AI_AQUAINTANCE_MERGE_API = "tuya.m.ai.face.aquaintance.merge";

    /**
     * DELETE AQUAINTANCE
     */
    private static final String AI_AQUAINTANCE_DELETE_API = "tuya.m.ai.face.aquaintance.delete";

    /**
     * GET FACE RECORDS
     */
    private static final String AI_QUERY_RECORD_BY_ID = "tuya.m.ai.face.record.by.id.query";

    /**
     * DELETE FACE RECORDS
     */
    private static final String AI_DELETE_RECORD_BY_ID = "tuya.m.ai.face.record.by.id.delete";

    /**
     * QUERY FACE RECORDS
     */
    private static final String AI_QUERY_RECORD_BY_TIME = "tuya.m.ai.face.record.by.timerange.query";
    /**
     * 人脸共享添加服务状态
     */
    private static final String AI_VALUE_ADDED_SERVICE_STATE = "tuya.m.ipc.serve.status.get";
    /**
     * Used only by getOldAIServiceStatue, which identifies the service by client and instance ids
     * instead of a device id.
     */
    private static final String AI_VALUE_OLD_ADDED_SERVICE_STATE = "tuya.customer.serve.type.instance.served.get";

    /**
     * Returns the unparsed JSONObject, so the caller reads the count field itself.
     */
    public void getUnConfirmFaceCount(long gid, Business.ResultListener<JSONObject> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_UNCONFIRM_COUNT_API, "1.0");
        mApiParams.putPostData("gid", gid);

        asyncRequest(mApiParams, resultListener);
    }

    /**
     * Uses version "2.0" and parses the response into a list of FacePhoto.
     */
    public void getUnConfirmFace(long gid, Business.ResultListener<ArrayList<FacePhoto>> resultListener) {
        L.d(TAG, "--devId--" + gid);
        ApiParams mApiParams = new ApiParams(AI_UNCONFIRM_GET_API, "2.0");
        mApiParams.putPostData("gid", gid);

        asyncArrayList(mApiParams, FacePhoto.class, resultListener);
    }

    /**
     * All five identifying fields go in one request, and the response is reduced to a Boolean for
     * the listener.
     */
    public void confirmFace(long gid, String faceId, int confirmType, String name, String acquaintanceId, Business.ResultListener<Boolean> resultListener) {
        L.d(TAG, "--devId--" + gid);
        ApiParams mApiParams = new ApiParams(AI_CONFIRM_API, "1.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("faceId", faceId);
        mApiParams.putPostData("confirmType", confirmType);
        mApiParams.putPostData("name", name);
        mApiParams.putPostData("acquaintanceId", acquaintanceId);

        asyncRequestBoolean(mApiParams, resultListener);
    }

    /**
     * type 0 queries the acquaintance list at "2.0"; any other value, for example 1, queries the
     * unaquaintance list at "1.0". Both results are parsed as AquaintanceFaceBean.
     */
    public void getAquaintanceFace(int type, long gid, Business.ResultListener<ArrayList<AquaintanceFaceBean>> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams;
        if (type == 0) {
            mApiParams = new ApiParams(AI_AQUAINTANCE_GET_API, "2.0");
        } else {
            mApiParams = new ApiParams(AI_UNAQUAINTANCE_GET_API, "1.0");
        }

        mApiParams.putPostData("gid", gid);

        asyncArrayList(mApiParams, AquaintanceFaceBean.class, resultListener);
    }

    public void renameAquaintanceFace(long gid, String name, String faceId, Business.ResultListener<Boolean> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_AQUAINTANCE_RENAME_API, "1.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("name", name);
        mApiParams.putPostData("faceId", faceId);

        asyncRequestBoolean(mApiParams, resultListener);
    }

    /**
     * faceIds is sent as one string, so the caller decides how several ids are combined in it.
     */
    public void megreAquaintanceFace(long gid, String faceIds, Business.ResultListener<Boolean> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_AQUAINTANCE_MERGE_API, "1.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("faceIds", faceIds);

        asyncRequestBoolean(mApiParams, resultListener);
    }

    /**
     * Same shape as the merge call, and faceIds is again a single caller-formatted string.
     */
    public void deleteAquaintanceFace(long gid, String faceIds, Business.ResultListener<Boolean> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_AQUAINTANCE_DELETE_API, "1.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("faceIds", faceIds);

        asyncRequestBoolean(mApiParams, resultListener);
    }

    /**
     * Paged by offset and limit. The raw JSONObject is returned so the caller parses the records
     * and any paging data.
     */
    public void getRecordByFaceID(long gid, String faceId, int offset, int limit, Business.ResultListener<JSONObject> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_QUERY_RECORD_BY_ID, "2.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("faceId", faceId);
        mApiParams.putPostData("offset", offset);
        mApiParams.putPostData("limit", limit);
        asyncRequest(mApiParams, resultListener);
    }

    /**
     * recordIds is one string built by the caller, and the listener gets only a success flag.
     */
    public void deleteRecordByFaceID(long gid, String recordIds, Business.ResultListener<Boolean> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_DELETE_RECORD_BY_ID, "1.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("recordIds", recordIds);
        asyncRequestBoolean(mApiParams, resultListener);
    }

    /**
     * timeGT and timeLT bound the query window, and paging works as in getRecordByFaceID; the time
     * unit is whatever the caller passes.
     */
    public void getRecordByTimeRange(long gid, long timeGT, long timeLT, int offset, int limit, Business.ResultListener<JSONObject> resultListener) {
        L.d(TAG, "--gid--" + gid);
        ApiParams mApiParams = new ApiParams(AI_QUERY_RECORD_BY_TIME, "2.0");
        mApiParams.putPostData("gid", gid);
        mApiParams.putPostData("timeGT", timeGT);
        mApiParams.putPostData("timeLT", timeLT);
        mApiParams.putPostData("offset", offset);
        mApiParams.putPostData("limit", limit);
        asyncRequest(mApiParams, resultListener);
    }

    /**
     * Sends devId with the fixed type "face" and parses the result into FaceServiceStatueBean.
     */
    public void getAIServiceStatue(String devId, Business.ResultListener<FaceServiceStatueBean> resultListener) {
        ApiParams mApiParams = new ApiParams(AI_VALUE_ADDED_SERVICE_STATE, "1.0");
        mApiParams.putPostData("devId", devId);
        mApiParams.putPostData("type", "face");
        asyncRequest(mApiParams, FaceServiceStatueBean.class, resultListener);
    }

    /**
     * Sends clientId and instanceId with the fixed serveType "ai_vision" and parses into the same
     * FaceServiceStatueBean, so callers can handle both status calls alike.
     */
    public void getOldAIServiceStatue(String clientId, String instanceId, Business.ResultListener<FaceServiceStatueBean> resultListener) {
        ApiParams mApiParams = new ApiParams(AI_VALUE_OLD_ADDED_SERVICE_STATE, "1.0");
        mApiParams.putPostData("clientId", clientId);
        mApiParams.putPostData("instanceId", instanceId);
        mApiParams.putPostData("serveType", "ai_vision");
        asyncRequest(mApiParams, FaceServiceStatueBean.class, resultListener);
    }
}
