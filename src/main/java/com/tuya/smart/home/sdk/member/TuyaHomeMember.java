/*
 * Fetches the member list of a given home from the cloud and hands it to the callback as received,
 * without caching it; a null callback makes the request fire with its result ignored.
 */
package com.tuya.smart.home.sdk.member;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.ArrayList;

/**
 * The members of a home, from the cloud.
 */
public class TuyaHomeMember extends Business implements ITuyaHomeMember {
    public static final String API_MEMBER_LIST = "tuya.m.location.member.list";

    @Override
    public void queryMemberList(long homeId, final ITuyaGetMemberListCallback callback) {
        ApiParams apiParams = new ApiParams(API_MEMBER_LIST, "1.0");
        apiParams.setSessionRequire(true);
        // The home is chosen by the gid of the request, not by a posted field.
        apiParams.setGid(homeId);
        asyncArrayList(apiParams, MemberBean.class, new ResultListener<ArrayList<MemberBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MemberBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MemberBean> members, String apiName) {
                // The list passes straight through, so any later refresh needs another query.
                if (callback != null) {
                    callback.onSuccess(members);
                }
            }
        });
    }
}
