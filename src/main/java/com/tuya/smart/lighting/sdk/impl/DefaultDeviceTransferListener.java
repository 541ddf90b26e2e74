/*
 * Adapter for the device-transfer listener that gives empty bodies to the progress, warning,
 * grouping-error and local-operation callbacks it overrides. Only handleResult and onError stay
 * abstract, so a concrete subclass must supply at least the final summary and the general error
 * handling. Any other callback is ignored unless the subclass overrides it. The adapter holds no
 * state, so one subclass instance can be passed wherever the listener interface is expected.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.lighting.sdk.api.IDeviceTransferListener;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

public abstract class DefaultDeviceTransferListener implements IDeviceTransferListener {
    @Override
    public void onTransferStateChanged(int transferState) {

    }

    @Override
    public void onResult(List<FilterGroup> deviceList) {

    }

    /**
     * Re-declared abstract so that each subclass must handle the final transfer summary instead of
     * inheriting a no-op.
     */
    @Override
    public abstract void handleResult(TransferResultSummary resultSummary);

    @Override
    public void onWarning(List<String> warningList, String errCode, String errMsg) {

    }

    @Override
    public void removeDeviceFromGroupByCloudError(long gId, List<String> devIdList, String errMsg, String errCode) {

    }

    @Override
    public void removeDeviceFromGroupByLocalError(long gId, List<String> devIdList, String errMsg, String errCode) {

    }

    @Override
    public void bindDeviceToGroupByLocalError(long gId, String devId, String errMsg, String errCode) {

    }

    @Override
    public void bindDeviceToGroupByGroupError(long gId, List<String> successList, String errMsg, String errCode) {

    }

    @Override
    public void createNewGroupError(long groupId, List<String> devList, String errMsg, String errCode) {

    }

    @Override
    public void saveDevicesToNewAreaError(long areaId, List<String> devices, String errMsg, String errCode) {

    }

    /**
     * Kept abstract alongside handleResult so general failures cannot be silently dropped by a
     * subclass.
     */
    @Override
    public abstract void onError(String errorCode, String errorMessage);

    @Override
    public void onFilterMeshDeviceFail(String errorCode, String errorMessage) {

    }

    /**
     * Default ignores local step reports; the two step arguments and the registration flag arrive
     * here untouched.
     */
    @Override
    public void onDeviceOperationByLocal(int currentStep, int currentStep2, List<ComplexDeviceBean> devices, boolean isInRegister) {

    }

}
