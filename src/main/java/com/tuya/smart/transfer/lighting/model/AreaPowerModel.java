/*
 * Moves a set of devices into an existing area of the current project through the lighting SDK and
 * reports which devices ended up there. The transfer listener sends the summary to
 * getSuccessDevIds, which rebuilds the shared id list from local filter groups and then appends
 * cloud successes before posting WHAT_SET_AREA_SUC. SDK errors post WHAT_SET_AREA_SAVE_ERROR with
 * the message and code, and warnings show their code as a toast.
 */
package com.tuya.smart.transfer.lighting.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaPowerModel extends BaseModel implements IAreaPowerModel {
    public static final int WHAT_SET_AREA_SAVE_SUCCESS = 1377;

    public static final int WHAT_SET_AREA_SAVE_ERROR = 1376;

    public static final int WHAT_SET_POWER_SUC = 1383;
    public static final int WHAT_SET_POWER_ERROR = 1384;

    public static final int WHAT_SET_GET_GROUP_ERROR = 1385;
    public static final int WHAT_SET_GET_GROUP_DIF_ERROR = 1393;
    public static final int WHAT_SET_AREA_SUC = 1392;



    private Context context;
    /**
     * Reused across transfers: filterDevIds clears it at the start of each summary, and the same
     * list object is passed with every success result.
     */
    private List<String> configSuccessDevIdsByLocal=new ArrayList<>();

    public AreaPowerModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        this.context = context;
    }


    public void saveAreaExist( long areaId, String name, List<String> ids) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(),areaId
        ).transferDevices(ids, new DefaultDeviceTransferListener(){
            @Override
            public void handleResult(TransferResultSummary transferResultSummary) {

                getSuccessDevIds(transferResultSummary);
            }

            @Override
            public void onError(String code, String error) {
                // The SDK's error text is passed ahead of its code in the result.
                resultError(WHAT_SET_AREA_SAVE_ERROR, error, code);
            }

            @Override
            public void onResult(List<FilterGroup> list) {

            }

            @Override
            public void onWarning(List<String> dpIds, String code, String message) {
                super.onWarning(dpIds, code, message);
                ToastUtil.shortToast(context,code);
            }
        });
    }

    private void getSuccessDevIds(TransferResultSummary transferResultSummary){
        // A null summary skips both id sources and reports the list as it currently stands.
        if (transferResultSummary==null){
            resultSuccess(WHAT_SET_AREA_SUC, configSuccessDevIdsByLocal);
            return;
        }
        filterDevIds(transferResultSummary.getFilterGroups());
        // Cloud successes are appended after the local ones with no de-duplication, so local [a]
        // plus cloud [a, c] gives [a, a, c].
        if (transferResultSummary.getUpdateDevicesByCloudResult()!=null&&transferResultSummary.getUpdateDevicesByCloudResult().getSuccess()!=null) {
            List<DeviceTaskResultBean.TaskResultBean> clouds = transferResultSummary.getUpdateDevicesByCloudResult().getSuccess();
            for (DeviceTaskResultBean.TaskResultBean deviceInfo : clouds) {
                configSuccessDevIdsByLocal.add(deviceInfo.getDevId());
            }
        }
        resultSuccess(WHAT_SET_AREA_SUC, configSuccessDevIdsByLocal);
    }

    private void filterDevIds(List<FilterGroup> filterGroups){
        configSuccessDevIdsByLocal.clear();
        if (filterGroups!=null&&filterGroups.size()>0) {
            for (FilterGroup filterGroup : filterGroups) {
                // A group that is null or lists no devices is skipped even if it names transfer
                // ids; each kept group adds all of its ids in order.
                if (filterGroup!=null&&filterGroup.getDevices()!=null&&filterGroup.getDevices().size()>0) {
                    List<String> localSuccess = filterGroup.getTransfer2NewAreaDevIds();
                    configSuccessDevIdsByLocal.addAll(localSuccess);
                }
            }
        }
    }

    @Override
    public void onDestroy() {

    }
}
