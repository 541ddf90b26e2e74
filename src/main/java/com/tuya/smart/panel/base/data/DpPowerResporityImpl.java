/*
 * Repository that saves and loads per-data-point power values through the lighting SDK's power
 * business, and reads a device's data point schema from the home SDK data cache. For saving and
 * loading, an Observable's subscribe body starts the SDK call. Because of subscribeOn, that body
 * runs on the Android main thread. The emitter is never used, so results arrive only through the
 * given callbacks, on whatever thread the SDK calls them. A new power business instance is made on
 * each call, and the methods share no state.
 */
package com.tuya.smart.panel.base.data;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DpInfo;
import com.tuya.smart.panel.base.bean.DpPowerBean;
import com.tuya.smart.panel.base.data.utils.DataConverts;
import com.tuya.smart.panel.base.domain.respority.DpPowerRespority;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpPowerResporityImpl implements DpPowerRespority {

    @Override
    public void updateDpPower(final List<DpPowerBean> dpList, final UpdateDpPowerCallback updateDpPowerCallback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                // The domain beans are turned into SDK DevDpInfo objects before the save, using
                // the rules in DataConverts.
                final List<DevDpInfo> dpInfoList = DataConverts.domainDpPowerList2DpInfoList(dpList);

                // The save is scoped to the project selected in ProjectManager at the moment this
                // body runs.
                long projectId = ProjectManager.getInstance().getCurrentProjectId();

                TuyaLightingKitSDK.getInstance().newPowerBusinessInstance().devDpPowerSave(projectId, dpInfoList, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // Either callback may be null, and both outcomes are then dropped with
                        // nothing logged.
                        if (null != updateDpPowerCallback) {
                            updateDpPowerCallback.onUpdateDpPowerFailure();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (null != updateDpPowerCallback) {
                            updateDpPowerCallback.onUpdateDpPowerSuccess();
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void getDpPower(final String devId, final GetDpPowerCallback getDpPowerCallback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                TuyaLightingKitSDK.getInstance().newPowerBusinessInstance().queryDpPowerList(devId, new ITuyaResultCallback<ArrayList<DpInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<DpInfo> result) {
                        L.d("DpPowerResporityImpl", "On get dp power success!");
                        if (null != getDpPowerCallback) {
                            // On success a list is always delivered, even when the SDK returns no
                            // items, so callers get onGetDpPowerSuccess with zero entries rather
                            // than a failure.
                            final ArrayList<DpPowerBean> dpList = new ArrayList<>();

                            if (result.size() > 0) {

                                // Each DpInfo becomes one DpPowerBean, in the SDK's order.
                                for (DpInfo dpInfo : result) {
                                    dpList.add(DataConverts.dataDpInfo2DomainDpPower(dpInfo));
                                }

                            }

                            getDpPowerCallback.onGetDpPowerSuccess(dpList);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        L.d("DpPowerResporityImpl", "On get dp power failure!");
                        if (null != getDpPowerCallback) {
                            getDpPowerCallback.onGetDpPowerFailure();
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Runs synchronously, unlike the other two methods. It chains through the cached device bean,
     * its product and schema info, so it expects the device to be present in the home SDK's data
     * cache.
     */
    @Override
    public Map<String, SchemaBean> getDpCodeSchema(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                .getProductBean().getSchemaInfo().getDpCodeSchemaMap();
    }

}
