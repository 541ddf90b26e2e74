/*
 * Sets the power value of one device through the lighting SDK, reusing the single power business
 * instance created in the constructor. The device id is wrapped in a one-item list because the SDK
 * call takes a list, and the request is scoped to the current project. The Observable only starts
 * the SDK call on the main thread and never emits, so success or failure comes back through
 * UpdateCallback alone.
 */
package com.tuya.smart.panel.base.data;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.panel.base.domain.respority.UpdateDevOtherInfoRespority;
import com.tuya.smart.sdk.api.IResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpdateDevOtherInfoResporityImpl implements UpdateDevOtherInfoRespority {

    private static final String TAG = "UpdateDevOtherInfoResporityImpl";

    /**
     * Created once for each repository object and reused by every updateDevPower call on it.
     */
    private ILightingPower mPowerBusiness;

    public UpdateDevOtherInfoResporityImpl(){
        mPowerBusiness = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();
    }

    @Override
    public void updateDevPower(final String devId, final String power, final UpdateCallback updateCallback) {
        final List<String> devList = new ArrayList<>();
        devList.add(devId);

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {

                // Read when the body runs, so a project switch made after the repository was built
                // is still used.
                long projectId = ProjectManager.getInstance().getCurrentProjectId();

                mPowerBusiness.requestSetDevicePower(projectId, devList, power, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // The failure log sits inside the null check, so a failure with no
                        // callback is not logged, while success is always logged.
                        if (null != updateCallback) {
                            L.e(TAG, "Set device power failure!");
                            updateCallback.updateFailure();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "Set device power success!");

                        if (null != updateCallback) {
                            updateCallback.updateSuccess();
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe();
    }
}
