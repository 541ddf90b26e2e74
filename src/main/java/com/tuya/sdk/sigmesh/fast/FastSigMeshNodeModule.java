/*
 * Fetches a requested number of node ids for a mesh from the server in batches of at most 10 and
 * gathers them into nodeIdList. The public getNodeIdFromServer resets the state, and
 * transferNodeId then decides after each response whether to request another batch or deliver the
 * whole list. Each batch advances the start count by the number of ids actually returned. The list
 * and the callback are fields, so one instance handles one fetch at a time.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public class FastSigMeshNodeModule {

    private static final String TAG = "FastSigMeshNodeModule";
    private MeshBusiness meshBusiness = new MeshBusiness();
    private List<Integer> nodeIdList = new ArrayList<>();
    private ITuyaDataCallback<List<Integer>> dataCallback;


    public void getNodeIdFromServer(final String meshId, final int count, ITuyaDataCallback<List<Integer>> dataCallback) {
        // A count of zero or less returns a fresh empty list without a server call.
        if (count <= 0) {
            dataCallback.onSuccess(new ArrayList<>());
            return;
        }
        this.dataCallback = dataCallback;
        nodeIdList.clear();
        transferNodeId(meshId, 0, count);
    }

    private void transferNodeId(String meshId, int index, int totalCount) {
        if (index < totalCount) {
            getNodeIdFromServer(meshId, index, totalCount);
        } else {
            // Delivers the shared nodeIdList itself, which is cleared when the next fetch starts.
            dataCallback.onSuccess(nodeIdList);
        }
    }

    //批量获取 nodeId。每次最多获取 10 个，依次请求直到获取够总数
    private void getNodeIdFromServer(final String meshId, final int startIncreaseValue, final int totalCount) {
        // For a total of 25 this requests 10, then 10, then 5.
        int acquiredCount = Math.min(10, totalCount - startIncreaseValue);
        meshBusiness.getSigMeshNodeId(meshId, acquiredCount, new Business.ResultListener<ArrayList<Integer>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Integer> allCount, String apiName) {
                dataCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Integer> allCount, String apiName) {
                // An empty batch is an error, because it would not advance the count and the same
                // request would repeat forever.
                if (allCount.size() == 0) {
                    dataCallback.onError("error", "server error");
                    return;
                }
                nodeIdList.addAll(allCount);
                transferNodeId(meshId, startIncreaseValue + allCount.size(), totalCount);
            }
        });
    }


}
