/*
 * Serves energy statistics queries by wrapping each EnergyBusiness request in a
 * Business.ResultListener that turns the reply into an ITuyaResultCallback. Every method follows
 * the same path: its arguments go unchanged and in order to the matching EnergyBusiness method, a
 * success hands the parsed result to onSuccess, and a failure hands the error code and message
 * from BusinessResponse to onError. A null callback is accepted; the request is still sent and its
 * outcome is dropped. A single EnergyBusiness instance serves every call made on this object.
 */
package com.tuya.smart.lighting.sdk.model;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean;
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean;
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean;
import com.tuya.smart.lighting.sdk.bean.EnergyReportDeviceBean;
import com.tuya.smart.lighting.sdk.bean.EnergySubentryBean;
import com.tuya.smart.lighting.sdk.business.EnergyBusiness;
import com.tuya.smart.lighting.sdk.power.ILightingEnergy;

import java.util.ArrayList;

public class LightingEnergy implements ILightingEnergy {

    /**
     * Created with the object and never replaced, so all requests issued here share one
     * EnergyBusiness.
     */
    private final EnergyBusiness mEnergyBusiness = new EnergyBusiness();

    /**
     * Requests the ranking for areaId under parentAreaId, for the given energyType and time, and
     * passes the ranking list to the caller as received.
     */
    @Override
    public void requestEnergyAreaRank(long areaId, long parentAreaId, int energyType, long time, final ITuyaResultCallback<ArrayList<EnergyRankBean>> callback) {
        mEnergyBusiness.requestEnergyAreaRank(areaId, parentAreaId, energyType, time, new Business.ResultListener<ArrayList<EnergyRankBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<EnergyRankBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            // onSuccess fires with whatever the response holds; the list is not checked for null
            // or emptiness before it reaches the caller.
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<EnergyRankBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Same flow as the area ranking, but against the subentry ranking request, with identical
     * parameters and result type.
     */
    @Override
    public void requestEnergySubentryRank(long areaId, long parentAreaId, int energyType, long time, final ITuyaResultCallback<ArrayList<EnergyRankBean>> callback) {
        mEnergyBusiness.requestEnergySubentryRank(areaId, parentAreaId, energyType, time, new Business.ResultListener<ArrayList<EnergyRankBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<EnergyRankBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<EnergyRankBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * The subentry preview takes no parent id, yet still yields a list of EnergyRankBean.
     */
    @Override
    public void requestEnergySubentryPreview(long areaId, int energyType, long time, final ITuyaResultCallback<ArrayList<EnergyRankBean>> callback) {
        mEnergyBusiness.requestEnergySubentryPreview(areaId, energyType, time, new Business.ResultListener<ArrayList<EnergyRankBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<EnergyRankBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<EnergyRankBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Adds a size argument, forwarded untouched, and returns a single EnergySubentryBean instead
     * of a list.
     */
    @Override
    public void requestEnergySubentryDetail(long areaId, int energyType, long time, int size, final ITuyaResultCallback<EnergySubentryBean> callback) {
        mEnergyBusiness.requestEnergySubentryDetail(areaId, energyType, time, size, new Business.ResultListener<EnergySubentryBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, EnergySubentryBean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, EnergySubentryBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Only an area id is sent; the device count comes back as a boxed Integer and is passed on
     * without unboxing, so no default value is put in its place.
     */
    @Override
    public void requestEnergyReportDeviceSize(long areaId,final ITuyaResultCallback<Integer> callback) {
        mEnergyBusiness.requestEnergyReportDeviceSize(areaId, new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Integer result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Integer result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * parentId is a String here, unlike the long ids elsewhere, and is forwarded as given.
     */
    @Override
    public void requestEnergyReportPurposes(long areaId, String parentId, final ITuyaResultCallback<ArrayList<EnergyPurposeBean>> callback) {
        mEnergyBusiness.requestEnergyReportPurposes(areaId, parentId, new Business.ResultListener<ArrayList<EnergyPurposeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<EnergyPurposeBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<EnergyPurposeBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * pageNo, pageSize and the startDate and stopDate strings are forwarded without validation or
     * formatting.
     */
    @Override
    public void requestEnergyReportDevices(long areaId, long purposeId, long parentId, String startDate, String stopDate, int pageNo, int pageSize, final ITuyaResultCallback<EnergyReportDeviceBean> callback) {
        // The listener captures callback, so the caller's callback stays referenced until the
        // request completes.
        mEnergyBusiness.requestEnergyReportDevices(areaId, purposeId, parentId, startDate, stopDate, pageNo, pageSize, new Business.ResultListener<EnergyReportDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, EnergyReportDeviceBean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, EnergyReportDeviceBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Both area_id and areaId are forwarded, in that order and unchanged, together with type,
     * parentId and time; this method never compares the two.
     */
    @Override
    public void requestEnergyAreaDetail(long area_id, int type, long areaId, long parentId, long time, final ITuyaResultCallback<EnergyAreaDetailBean> callback) {
        mEnergyBusiness.requestEnergyAreaDetail(area_id, type, areaId, parentId, time, new Business.ResultListener<EnergyAreaDetailBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, EnergyAreaDetailBean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, EnergyAreaDetailBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
