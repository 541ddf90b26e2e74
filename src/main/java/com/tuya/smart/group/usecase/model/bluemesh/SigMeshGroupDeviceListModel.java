/*
 * Gets a group address for a mesh. It asks the server for a free local id with type "1", offsets
 * it and formats it as four hex digits. On failure it passes a message to the callback, with a
 * localized "group full" tip in place of the server text when no id is left.
 */
package com.tuya.smart.group.usecase.model.bluemesh;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.group.usecase.R;
import com.tuya.smart.group.usecase.business.BluemeshBusiness;
import com.tuya.smart.group.usecase.callback.IMeshGetEnableGroupCallback;

public class SigMeshGroupDeviceListModel extends MeshGroupDeviceListModel {


    public SigMeshGroupDeviceListModel(Context context) {
        super(context);
    }

    @Override
    public void getEnableGroupId(String meshId, final IMeshGetEnableGroupCallback callback) {
        BluemeshBusiness business = new BluemeshBusiness();
        business.getMeshGroupLocalId(meshId, "1", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String bizResult, String apiName) {
                // Only this error code gets the localized tip; any other failure forwards the
                // server's message unchanged.
                if(TextUtils.equals(businessResponse.getErrorCode(), "NO_AVAILABLE_LOCAL_ID")){
                    callback.onFail(mContext.getString(R.string.mesh_group_full_tip));
                }else {
                    callback.onFail(businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String bizResult, String apiName) {
                String groupId = bizResult;
                // the server returns a hex local id; group addresses are offset by 0x4000
                int id = Integer.parseInt(groupId, 16);
                id = id + 16384;
                // For example, a server value "1" parses to 1, becomes 16385 and is formatted as
                // "4001"; %04x pads the result to at least four lowercase hex digits.
                groupId = String.format("%04x", id);
                callback.onSuccess(groupId);
            }
        });
    }
}
