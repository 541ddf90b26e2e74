/*
 * Issues the energy-statistics network calls declared by IEnergyBusiness, with one API name per
 * method. Each method builds an ApiParams at version 1.0 and adds its arguments as post data. It
 * then scopes the call to gid with setGid, marks it as requiring a session, and hands it to the
 * inherited asyncArrayList for list replies or to asyncRequest for single objects. The methods
 * share no state beyond the constant API names and pass their arguments through without checks.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.api.IEnergyBusiness;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;

import java.util.ArrayList;

public class EnergyBusiness extends Business implements IEnergyBusiness {

    /**
     * API names passed as the first ApiParams argument; each constant is used by exactly one
     * method below.
     */
    private static final String API_ENERGY_AREA_RANKING = "tuya.m.cl.energy.area.ranking";
    private static final String API_ENERGY_SUBENTRY_RANKING = "tuya.m.cl.energy.subentry.ranking";
    private static final String API_ENERGY_SUBENTRY_PREVIEW = "tuya.m.cl.energy.subentry.preview";
    private static final String API_ENERGY_SUBENTRY_DETAIL = "tuya.m.cl.energy.subentry.detail";
    private static final String API_ENERGY_REPORT_DEVICE_SIZE = "tuya.m.cl.energy.report.device.size";
    private static final String API_ENERGY_REPORT_PURPOSES = "tuya.m.cl.energy.report.purposes";
    private static final String API_ENERGY_REPORT_DEVICES = "tuya.m.cl.energy.report.devices";
    private static final String API_ENERGY_AREA_DETAIL = "tuya.m.cl.energy.area.detail";

    /**
     * Ranks areas for the given time: areaId, targetType and time go as post data, and the reply
     * is parsed as a list of EnergyRankBean.
     */
    @Override
    public void requestEnergyAreaRank(long gid, long areaId, int targetType, long time, ResultListener<ArrayList<EnergyRankBean>> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_AREA_RANKING, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        // Marks the call as requiring a session; every method in this class does the same before
        // sending.
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyRankBean.class, listener);
    }

    /**
     * Sends the same three fields and parses the same EnergyRankBean list as
     * requestEnergyAreaRank; only the API name differs.
     */
    @Override
    public void requestEnergySubentryRank(long gid, long areaId, int targetType, long time, ResultListener<ArrayList<EnergyRankBean>> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_SUBENTRY_RANKING, "1.0");
        apiParams.putPostData("areaId", areaId);
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyRankBean.class, listener);
    }

    /**
     * Like the subentry ranking but without areaId, so only targetType, time and the gid scope
     * describe the request.
     */
    @Override
    public void requestEnergySubentryPreview(long gid, int targetType, long time, ResultListener<ArrayList<EnergyRankBean>> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_SUBENTRY_PREVIEW, "1.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyRankBean.class, listener);
    }

    /**
     * Adds purposeCode to targetType and time and expects a single EnergySubentryBean, so it uses
     * asyncRequest instead of asyncArrayList.
     */
    @Override
    public void requestEnergySubentryDetail(long gid, int targetType, long time, int purposeCode, ResultListener<EnergySubentryBean> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_SUBENTRY_DETAIL, "1.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("time", time);
        apiParams.putPostData("purposeCode", purposeCode);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, EnergySubentryBean.class, listener);
    }

    /**
     * Sends no post data at all; the gid set on the params is the only input, and the reply is
     * parsed as a single Integer.
     */
    @Override
    public void requestEnergyReportDeviceSize(long gid, ResultListener<Integer> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_REPORT_DEVICE_SIZE, "1.0");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * areaIds is one String passed through as is, so the caller must join several ids into it
     * before this call.
     */
    @Override
    public void requestEnergyReportPurposes(long gid, String areaIds, ResultListener<ArrayList<EnergyPurposeBean>> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_REPORT_PURPOSES, "1.0");
        apiParams.putPostData("areaIds", areaIds);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, EnergyPurposeBean.class, listener);
    }

    /**
     * Paged query: pageNo and pageSize reach the server unchecked, so zero or negative values are
     * sent as given. startTime and endTime bound the range, and the two String filters pass
     * through unchanged.
     */
    @Override
    public void requestEnergyReportDevices(long gid, long startTime, long endTime, String areaIds, String purposeCodes, int pageNo, int pageSize, ResultListener<EnergyReportDeviceBean> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_REPORT_DEVICES, "1.0");
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("areaIds", areaIds);
        apiParams.putPostData("purposeCodes", purposeCodes);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, EnergyReportDeviceBean.class, listener);
    }

    /**
     * Uses a startTime to endTime range instead of the single time of the ranking calls, adds
     * areaId and targetType, and parses one EnergyAreaDetailBean.
     */
    @Override
    public void requestEnergyAreaDetail(long gid, int targetType, long startTime, long endTime, long areaId, ResultListener<EnergyAreaDetailBean> listener) {
        ApiParams apiParams = new ApiParams(API_ENERGY_AREA_DETAIL, "1.0");
        apiParams.putPostData("targetType", targetType);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("areaId", areaId);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, EnergyAreaDetailBean.class, listener);
    }
}
