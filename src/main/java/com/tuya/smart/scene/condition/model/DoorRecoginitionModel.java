/*
 * Fetches the current home's member list through the SDK and drops members whose status is 3. It
 * posts the remaining members with resultSuccess code 5, or the SDK error with resultError code 6.
 */
package com.tuya.smart.scene.condition.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.scene.base.utils.SceneUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorRecoginitionModel extends BaseModel {
    public DoorRecoginitionModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    /**
     * Kept members stay in the order the SDK returns them. An empty member list still posts code 5
     * with an empty list.
     */
    public void getMembers() {

        TuyaHomeSdk.getMemberInstance().queryMemberList(SceneUtil.getHomeId(), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberList) {
                List<MemberBean> memberBeans = new ArrayList<>();

                for (MemberBean bean : memberList) {
                    // status 3: member refused the invitation
                    if (bean.getMemberStatus() == 3) {
                        // Only the account is logged for a filtered member, and it is left out of
                        // the posted list.
                        L.i("DOORRECOGINITION", "update Member data member account=" + bean.getAccount() + " is refuseStatus so filter");
                    } else {
                        memberBeans.add(bean);
                    }
                }
                resultSuccess(5, memberBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(6, errorCode, error);
            }
        });
    }


    @Override
    public void onDestroy() {

    }
}
