/*
 * Callbacks that follow a device transfer between groups or areas, from progress to the final
 * summary. Progress arrives as TransferState codes through onTransferStateChanged. Failures are
 * split by where they happen: group creation, local binding, local unbinding, cloud unbinding and
 * saving to a new area. Each of these failure callbacks carries a group or area id, the affected
 * uuids, and an error code with its message. handleResult delivers the outcome as one
 * TransferResultSummary.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.anno.DeviceOperationType;
import com.tuya.smart.lighting.sdk.anno.TransferState;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

/**
 * 设备传输  和SmartLighting分区传输回调差不多
 */
public interface IDeviceTransferListener {

    /**
     * stateCode is one of the TransferState values, from 10 to 100.
     */
    void onTransferStateChanged(@TransferState int stateCode);

    /**
     * 用户错误：会话过期  参数错误 网络问题
     *
     * @param code error code
     * @param msg  error message
     */
    void onError(String code, String msg);

    /**
     * 本地传输过程中 部分设备过滤失败
     *
     * @param code  error code
     * @param error error message
     */
    void onFilterMeshDeviceFail(String code, String error);

    /**
     * 组添加设备的时候，过滤掉部分Mesh设备之后的  Mesh设备列表，
     * 传递的是filterGroupBeanList，里面包含已经移除失败的设备列表
     */
    @Deprecated
    void onResult(List<FilterGroup> filterGroupBeanList);

    /**
     * 本地涂鸦设备操作
     *
     * @param operationType    操作类别
     * @param deviceBeanList   操作的设备列表
     * @param isSyncFromServer 是否需要从服务器组信息刷新  true  需要同步服务器组信息
     */
    @Deprecated
    void onDeviceOperationByLocal(@DeviceOperationType int operationType
            , @TransferState int transferState
            , List<ComplexDeviceBean> deviceBeanList
            , boolean isSyncFromServer);

    /**
     * Carries the list of failed uuids with one code and message shared by all of them.
     */
    void onWarning(List<String> failedUUids, String failCode, String failMessage);


    /**
     * 过程中出现警告
     */
    void bindDeviceToGroupByGroupError(long groupId, List<String> failUUIDs, String failCode, String failMessage);

    /**
     * 过程中出现警告
     */
    void saveDevicesToNewAreaError(long groupId, List<String> failUUIDs, String failCode, String failMessage);

    /**
     * 创建组失败
     */
    void createNewGroupError(long areaId, List<String> view, String code, String error);


    /**
     * Unlike the list-based error callbacks, this one names a single failing uuid.
     */
    void bindDeviceToGroupByLocalError(long groupId, String uuid, String code, String error);

    /**
     * Local and cloud removal failures come through separate callbacks, each with the
     * disconnectedUUIds list for its group.
     */
    void removeDeviceFromGroupByLocalError(long groupId, List<String> disconnectedUUIds, String code, String error);

    void removeDeviceFromGroupByCloudError(long groupId, List<String> disconnectedUUIds, String code, String error);


    /**
     * Receives the whole outcome as a TransferResultSummary instead of separate lists.
     */
    void handleResult(TransferResultSummary transferResultSummary);
}
