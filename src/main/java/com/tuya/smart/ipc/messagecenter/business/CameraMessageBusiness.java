package com.tuya.smart.ipc.messagecenter.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * The camera's messages in the cloud: a page of them (the query as JSON), their removal, the days
 * of a month that have any, and the kinds by which they are filtered. The cloud API names are not
 * in the tree; they are named so.
 */
public class CameraMessageBusiness extends Business {

    private static final String API_MESSAGE_LIST = "tuya.m.ipc.msg.list";
    private static final String API_MESSAGE_REMOVE = "tuya.m.ipc.msg.remove";
    private static final String API_MESSAGE_DAYS = "tuya.m.ipc.msg.days";
    private static final String API_MESSAGE_CLASSIFY = "tuya.m.ipc.msg.classify";

    private static ApiParams params(String api, String json) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        JSONObject query = JSONObject.parseObject(json);
        for (String key : query.keySet()) {
            apiParams.putPostData(key, query.get(key));
        }
        return apiParams;
    }

    /** A page of messages; the answer is the cloud's object with its "datas". */
    public Observable<JSONObject> getMotionMessageList(final String json) {
        return Observable.create(emitter -> asyncRequest(params(API_MESSAGE_LIST, json), JSONObject.class,
                new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        emitter.onNext(new JSONObject());
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                        emitter.onNext(bizResult);
                        emitter.onComplete();
                    }
                }));
    }

    /** ids: the message ids joined by commas. */
    public void deleteMotionMessageList(String ids, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_REMOVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ids", ids);
        asyncRequestBoolean(apiParams, listener);
    }

    public void queryMotionDaysByMonth(String json, ResultListener<JSONArray> listener) {
        asyncRequest(params(API_MESSAGE_DAYS, json), JSONArray.class, listener);
    }

    public void queryCameraMessageClassify(String srcId, ResultListener<ArrayList<CameraMessageClassifyBean>> listener) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_CLASSIFY, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgSrcId", srcId);
        asyncArrayList(apiParams, CameraMessageClassifyBean.class, listener);
    }
}
