package com.tuya.smart.ipc.cloud.panel.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import io.reactivex.Observable;

/**
 * A camera's cloud storage: the days with video, the key of its videos, a day's pieces of video,
 * their events, the media tags of the pieces, the authority to play them, and deleting a span.
 * The cloud API names are not in the tree; they are named so. A failed call ends its observable
 * with an error.
 */
public class CameraCloudBusiness extends Business {

    private static final String API_DAYS = "tuya.m.ipc.cloud.storage.days";
    private static final String API_SECRET = "tuya.m.ipc.cloud.storage.secret.get";
    private static final String API_TIMELINE = "tuya.m.ipc.cloud.storage.timeline";
    private static final String API_EVENTS = "tuya.m.ipc.cloud.storage.events";
    private static final String API_MEDIA_TAGS = "tuya.m.ipc.cloud.storage.media.tags";
    private static final String API_AUTHORITY = "tuya.m.ipc.cloud.storage.authority.get";
    private static final String API_DELETE = "tuya.m.ipc.cloud.storage.delete";

    private static ApiParams params(String api, String devId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        return apiParams;
    }

    private <T> Observable<T> request(final ApiParams params, final Class<T> type) {
        return Observable.create(emitter -> asyncRequest(params, type, new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                emitter.tryOnError(new Exception(response == null ? apiName : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }));
    }

    /** The days with video ([{uploadDay: "yyyy-MM-dd", count}]) in the time zone ("GMT+hh:mm"). */
    public Observable<JSONArray> queryCloudMediaCount(String devId, String timeZone) {
        ApiParams params = params(API_DAYS, devId);
        params.putPostData("timeGT", timeZone);
        return request(params, JSONArray.class);
    }

    /** The key of the device's cloud videos ({encryptKey}). */
    public Observable<JSONObject> getCloudSecret(String devId) {
        return request(params(API_SECRET, devId), JSONObject.class);
    }

    /** The pieces of video ([{startTime, endTime, prefix}]) from startTime to endTime (seconds). */
    public Observable<JSONArray> getCloudTimeLine(String devId, String startTime, String endTime) {
        ApiParams params = params(API_TIMELINE, devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        return request(params, JSONArray.class);
    }

    /** The events ({totalCount, datas: [{startTime, endTime, ...}]}) from startTime to endTime. */
    public Observable<JSONObject> getTimeRange(String devId, String startTime, String endTime, int offset, int limit) {
        ApiParams params = params(API_EVENTS, devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        return request(params, JSONObject.class);
    }

    /** The media tags of the pieces of these prefixes (a JSON list), as the player takes them. */
    public Observable<String> getMediaPrefixs(String devId, String prefixs) {
        ApiParams params = params(API_MEDIA_TAGS, devId);
        params.putPostData("prefixs", prefixs);
        return request(params, String.class);
    }

    /** The authority to play the pieces that the player's answer names. */
    public Observable<String> getAuthorityGet(String devId, String data) {
        ApiParams params = params(API_AUTHORITY, devId);
        params.putPostData("data", data);
        return request(params, String.class);
    }

    /** Deletes the video from startTime to endTime (seconds). */
    public Observable<JSONObject> deleteCloudDataByDay(String devId, long startTime, long endTime, String timeZone) {
        ApiParams params = params(API_DELETE, devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("timeGT", timeZone);
        return request(params, JSONObject.class);
    }
}
