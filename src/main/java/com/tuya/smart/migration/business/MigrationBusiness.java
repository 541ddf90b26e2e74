/*
 * Wraps three asynchronous server calls used by the migration flow, each building ApiParams and
 * passing the parsed response to a ResultListener. The transfer call and the enable-list call need
 * a logged-in session and are scoped to a home id. The service-agreement call needs no session and
 * returns a configuration object, from which the presenter reads the migration help link.
 */
package com.tuya.smart.migration.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;
import java.util.Map;

public class MigrationBusiness extends Business {

    private static final String migrationApi = "tuya.m.transfer.gw";
    private static final String enableListApi = "tuya.m.transfer.gw.enable.list";
    private static final String GET_SERVICE_AGREEMENT = "tuya.m.app.build.common.get";

    public void startMigrationGateway(String sourcesGwId, String snOrGwId, long gid, ResultListener<Map<String, Object>> listener) {
        ApiParams apiParams = new ApiParams(migrationApi, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("sourcesGwId", sourcesGwId);
        apiParams.putPostData("snOrGwId", snOrGwId);
        apiParams.setGid(gid);
        // The response is parsed into a map whose sourceGwId and targetGwId entries the caller
        // uses to open the progress screen.
        asyncHashMap(apiParams, Object.class, listener);
    }

    public void getTransferGatewayEnableList(String gwId, long gid, ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams(enableListApi, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        apiParams.setGid(gid);
        asyncArrayList(apiParams, String.class, listener);
    }

    public void getServiceAgreement(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(GET_SERVICE_AGREEMENT , "2.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}
