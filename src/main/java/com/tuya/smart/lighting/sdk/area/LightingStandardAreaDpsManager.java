/*
 * Binds the standard area functions to one AreaBean: getDps reads the bean's stored dps, and
 * control sends each command down two paths. The area path goes through an IAreaControlManager
 * chosen by BaseControlManager, either from the home's control mode or from an explicit
 * ControlModeEnum. The mesh path goes through the TuyaAreaSigMeshLocalManager singleton with the
 * project id, data and area. With a null area no control manager is created, getDps returns an
 * empty string, and the area path only logs an error.
 */
package com.tuya.smart.lighting.sdk.area;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.api.IAreaSigMeshLocalPublish;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.presenter.TuyaAreaSigMeshLocalManager;
import com.tuya.smart.lighting.sdk.util.Constant;
import com.tuya.smart.lighting.sdk.util.PercentUtils;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 标准功能点处理类
 */
public class LightingStandardAreaDpsManager extends AbsLightingDpsManager {
    private final static String TAG = "LightingStandardAreaDpsManager";
    private IAreaControlManager iAreaControlManager;
    private final IAreaSigMeshLocalPublish mIAreaSigMeshLocalPublish;
    private AreaBean mArea;
    private long projectId;


    public LightingStandardAreaDpsManager(long projectId, AreaBean area) {
        mArea = area;
        this.projectId = projectId;
        if (null != mArea) {
            // The projectId is passed where BaseControlManager expects a home id, so that home's
            // control mode decides between cloud, local and smart control.
            iAreaControlManager = BaseControlManager.getInstance().getControlManager(projectId, mArea.getAreaId());
        }

        mIAreaSigMeshLocalPublish = TuyaAreaSigMeshLocalManager.getInstance();

    }


    public LightingStandardAreaDpsManager(long projectId, AreaBean area, ControlModeEnum cme) {
        mArea = area;
        this.projectId = projectId;
        if (null != mArea) {
            iAreaControlManager = BaseControlManager.getInstance().getControlManager(projectId, mArea.getAreaId(), cme);
        }

        mIAreaSigMeshLocalPublish = TuyaAreaSigMeshLocalManager.getInstance();

    }


    @Override
    public String getDps() {
        if (null != mArea) {
            return mArea.getDps();
        }

        return "";
    }

    @Override
    public void onDestroy() {
        // Only the area control manager is released; the shared mesh publisher singleton is left
        // untouched.
        if (null != iAreaControlManager) {
            iAreaControlManager.onDestroy();
        }

    }

    @Override
    public int getTemperaturePercent() {
        String data = getDps();
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        int value = StandardDpsHelper.getAreaTempValue(data);
        ValueSchemaBean valueSchemaBean = Constant.getTempratureSchemaProperty();
        return PercentUtils.valueToPercent(value, valueSchemaBean.getMin(), valueSchemaBean.getMax());
    }

    /**
     * 下发数据（控制设备请调用这个）
     */
    @Override
    public void control(String data, IResultCallback iResultCallback) {
        publishDps(data, iResultCallback);
    }

    /**
     * 一般不建议调用（内部会根据模式path，group还是智能进行自动控制）
     */
    @Override
    public void publishDps(String data, IResultCallback iResultCallback) {
        // Runs the area path first and then the mesh path without checking the first result; the
        // same caller callback is given to both, so the caller may receive a result from each.
        controlWifiAbout(data, iResultCallback);
        controlSigMeshAbout(data, iResultCallback);

    }


    /**
     * mesh的局域网控制
     */
    private void controlSigMeshAbout(String data, IResultCallback callback) {
        // 控制mesh的灯组
        if (null != mIAreaSigMeshLocalPublish) {
            mIAreaSigMeshLocalPublish.publish(projectId, data, mArea, callback);
        }

    }

    /**
     * 智能灯wifi 分区的处理
     */
    private void controlWifiAbout(String data, IResultCallback callback) {
        // 按控制模式下发分区控制
        if (null != iAreaControlManager) {
            // Wraps the caller's callback so that a null one is tolerated; codes and messages are
            // forwarded unchanged.
            iAreaControlManager.publish(data, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (null != callback) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            L.e(TAG, "iAreaControlManager = null");
        }

    }

}
