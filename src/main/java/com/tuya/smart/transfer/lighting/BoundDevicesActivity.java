/*
 * Shows the devices cached by TransferDeviceCacheManager as bound and lets the user remove them
 * one at a time by moving each into the project's unassigned area. After a confirm dialog,
 * resetDevice first tries a local removal. If the device shows up among the removed devices,
 * forceRemoveDevice drops it from the list. Otherwise configNonBlueMeshDevices asks the cloud to
 * move it, and getAreaResult polls that task every second until it succeeds or expires. Removed
 * ids build up in mDeletedDeviceList and go back to the caller as the "devicelist" extra with
 * RESULT_OK, both on back and when the list becomes empty.
 */
package com.tuya.smart.transfer.lighting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.TransferDeviceCacheManager;
import com.tuya.smart.transfer.lighting.api.DeviceListWidgetTool;
import com.tuya.smart.transfer.lighting.api.IClientListDeleteWidget;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class BoundDevicesActivity extends BaseActivity {

    private List<DeviceBean> mDeviceList;    // 列表数据源
    private TextView mTvTitle;               // title
    private ImageView mIvBack;               // 返回键
    private IClientListDeleteWidget mDeleteWidget;
    /**
     * Ids removed during this visit; finishPage returns them even when empty.
     */
    private ArrayList<String> mDeletedDeviceList;
    /**
     * Read once in initData and used for every area instance this page creates.
     */
    private long currentProjectId;

    @Override
    public void onBackPressed() {
        // Routed through finishPage so the caller always gets the deleted-id result.
        finishPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Data loads before initView because the widget is filled with mDeviceList there, and
        // initEvent runs last because it needs mIvBack and mDeleteWidget from initView.
        initData();

        initView();

        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDeleteWidget is assigned in initView.
        mDeleteWidget.onDestroy();
    }

    @Override
    protected String getPageName() {
        return BoundDevicesActivity.class.getSimpleName();
    }

    /**
     * Refreshes each cached bean's power from the SDK's device data; beans the SDK does not know
     * keep their existing value. The beans are updated in place.
     */
    private void initData() {
        currentProjectId = ProjectManager.getInstance().getCurrentProjectId();
        mDeviceList = TransferDeviceCacheManager.getBoundedDevices();
        mDeletedDeviceList = new ArrayList<>();
        for (DeviceBean deviceBean : mDeviceList) {
            DeviceBean tmpDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.devId);
            if (tmpDeviceBean != null) {
                deviceBean.setPower(tmpDeviceBean.getPower());
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_bound_devices);
        FrameLayout flContainer = findViewById(R.id.rl_content);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mDeleteWidget = DeviceListWidgetTool.generateDeviceListDeleteView(this);
        mDeleteWidget.needVirtualDevice(false);
        mDeleteWidget.hideDefaultItemClick();
        mDeleteWidget.showEditName();
        mDeleteWidget.hideAllCategory();
        mDeleteWidget.hideLabels();
        mDeleteWidget.hideAllCategory();
        mDeleteWidget.hideTagsAll();
        // The widget shows the same list that forceRemoveDevice later edits and pushes back with
        // updateDevData.
        mDeleteWidget.updateDevData(mDeviceList);

        flContainer.addView(mDeleteWidget.getView(this));

        setTitle();
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishPage();
            }
        });

        mDeleteWidget.setOnDeleteModeDevListener(new OnDeleteModeDevListener() {
            @Override
            public void onDeleteDev(final DeviceBean deviceBean) {
                // Deletion starts only on confirm; cancel does nothing.
                FamilyDialogUtils.showConfirmAndCancelDialog(BoundDevicesActivity.this, "", getString(R.string.lighting_connected_devices_delete_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // 删除设备
                        resetDevice(deviceBean);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
    }

    /**
     * Shows the full-page loader, which each outcome path later hides (forceRemoveDevice, the
     * error callbacks, or the poll results).
     */
    private void resetDevice(final DeviceBean deviceBean) {
        ProgressUtils.showLoadingViewFullPage(BoundDevicesActivity.this);
        // 先查询未分配分区
        final AreaBean unsubAreaBean = TuyaLightingKitSDK.getInstance().getLightingAreaManager().getUnSubAreaBean();
        // Without an unassigned area bean the area id falls back to 0 and the group name to "".
        long unSubGroupId = unsubAreaBean == null ? 0 : unsubAreaBean.getAreaId();
        final long areaId = unSubGroupId;
        final ArrayList<String> devIds = new ArrayList<>();
        devIds.add(deviceBean.getDevId());
        TuyaLightingKitSDK.getInstance().newAreaInstance(currentProjectId, areaId)
                .removeDeviceFromAreaGroupByLocal(devIds, new DefaultDeviceTransferListener() {
                    @Override
                    public void handleResult(TransferResultSummary resultSummary) {
                        // not care
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ProgressUtils.hideLoadingViewFullPage();
                        ToastUtil.showToast(BoundDevicesActivity.this, errorCode);
                    }

                    @Override
                    public void onResult(List<FilterGroup> list) {
                        // 在本地能否移除成功，主要判断蓝牙设备有没分配到未分组
                        if (list != null && list.size() > 0) {
                            // 只有一个系列
                            FilterGroup filterGroup = list.get(0);
                            // Only the first FilterGroup is examined.
                            Map<Long, List<ComplexDeviceBean>> removeSuccessDeviceBeans = filterGroup.getRemoveSuccessDeviceBeans();
                            if (removeSuccessDeviceBeans == null || removeSuccessDeviceBeans.entrySet() == null
                                    || removeSuccessDeviceBeans.entrySet().iterator() == null) {
                                configNonBlueMeshDevices(areaId, unsubAreaBean != null ? unsubAreaBean.getName() : "", deviceBean);
                                return;
                            }
                            // Each entry's list is checked against its first element only; a match
                            // means the local removal took effect, so no cloud request is needed.
                            for (Map.Entry<Long, List<ComplexDeviceBean>> longListEntry : removeSuccessDeviceBeans.entrySet()) {
                                List<ComplexDeviceBean> removeSuccessList = longListEntry.getValue();
                                if (removeSuccessList == null)
                                    continue;

                                // 删除成功列表中存在该设备
                                if (TextUtils.equals(removeSuccessList.get(0).getDevId(), deviceBean.getDevId())) {
                                    forceRemoveDevice(deviceBean);
                                    return;
                                }
                            }
                            // The device was not in any success list, so the move goes through the
                            // cloud task instead.
                            configNonBlueMeshDevices(areaId, unsubAreaBean != null ? unsubAreaBean.getName() : "", deviceBean);

                        } else {
                            configNonBlueMeshDevices(areaId, unsubAreaBean != null ? unsubAreaBean.getName() : "", deviceBean);
                        }
                    }
                });
    }

    // groupName 分配至未分组，如有特殊情况而变更，请同时修改
    private void configNonBlueMeshDevices(final long unSubGroupId, final String groupName, final DeviceBean deviceBean) {

        ArrayList<String> devIds = new ArrayList<>();
        devIds.add(deviceBean.getDevId());
        TuyaLightingKitSDK.getInstance().newAreaInstance(currentProjectId, unSubGroupId)
                .requestPutDeviceInArea(currentProjectId, devIds, new ITuyaResultCallback<RelationUpdateBean>() {
                    @Override
                    public void onSuccess(RelationUpdateBean relationUpdateBean) {
                        String taskId = relationUpdateBean.getTaskId();
                        // For example, an expiry of 30 seconds becomes 30000 ms, so the deadline
                        // is now plus 30000.
                        long expiredSeconds = relationUpdateBean.getExpiredSeconds() * 1000L; //expiredSeconds 单位秒，需要转成毫秒
                        long expiredTimestamp = System.currentTimeMillis() + expiredSeconds;
                        //根据taskId，去请求任务执行的结果
                        getAreaResult(deviceBean, expiredTimestamp, taskId, unSubGroupId, groupName);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.shortToast(BoundDevicesActivity.this, errorMsg);
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
    }

    /**
     * Polls on a single-thread scheduler: the first run is immediate, then once per second. Each
     * run checks the deadline first, and when it has passed it calls shutdownNow but still sends
     * this run's query. The last empty result therefore sees isShutdown() true and shows the
     * failure toast. With a 3-second deadline, runs happen at 0, 1, 2 and 3 s, and the one at 3 s
     * is the last.
     */
    private void getAreaResult(final DeviceBean deviceBean, final long expiredTimestamp, final String taskId, final long unSubGroupId, String groupName) {

        final ScheduledExecutorService service = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable);
            }
        });
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 如果任务过期时间已经等于当前时间，需要终端线程池
                if (expiredTimestamp <= System.currentTimeMillis()) {
                    service.shutdownNow();
                }
                TuyaLightingKitSDK.getInstance().newAreaInstance(currentProjectId, unSubGroupId).getAddGroupResult(taskId, new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(DeviceTaskResultBean deviceTaskResultBean) {
                        final List<DeviceTaskResultBean.TaskResultBean> taskResultBean = deviceTaskResultBean.getSuccess();
                        List<String> devIds = new ArrayList<>();
                        if (taskResultBean != null)
                        for (DeviceTaskResultBean.TaskResultBean resultBean : taskResultBean) {
                            devIds.add(resultBean.getDevId());
                        }
                        // The list and title updates are posted to the main thread through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 如果有结果，则认为成功
                                if (taskResultBean != null && !taskResultBean.isEmpty()) {
                                    // Polling stops before the removal, so later runs cannot
                                    // remove the device again.
                                    service.shutdownNow();
                                    forceRemoveDevice(deviceBean);
                                } else {
                                    // 请求超时
                                    if (service.isShutdown()) {
                                        ToastUtil.showToast(BoundDevicesActivity.this, R.string.cl_transfer_devices_error);
                                    }
                                }
                            }
                        });
                        // The loader is hidden after every successful response, including the
                        // first, while polling may go on.
                        ProgressUtils.hideLoadingViewFullPage();
                    }

                    @Override
                    public void onError(String errorCode, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.shortToast(BoundDevicesActivity.this, errorMsg);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS); //每隔一秒执行一次线程任务
    }

    /**
     * Removes the first bean with a matching id, records the id for the result, refreshes the
     * widget and the count title, and closes the page once nothing is left.
     */
    private void forceRemoveDevice(DeviceBean deviceBean) {
        ProgressUtils.hideLoadingViewFullPage();
        ToastUtil.shortToast(BoundDevicesActivity.this, R.string.lighting_connected_devices_remove_success);
        Iterator<DeviceBean> iterator = mDeviceList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getDevId().equals(deviceBean.devId)) {
                iterator.remove();
                break;
            }
        }
        mDeletedDeviceList.add(deviceBean.devId);
        mDeleteWidget.updateDevData(mDeviceList);
        setTitle();
        if (mDeviceList.size() == 0) {
            finishPage();
        }
    }

    private void setTitle() {
        // The count format string is filled with the number of devices still listed.
        mTvTitle.setText(String.format(getString(R.string.lighting_connected_set_device_count), mDeviceList.size()));
    }

    /**
     * Returns the removed ids under "devicelist" with RESULT_OK, then closes.
     */
    private void finishPage() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("devicelist", mDeletedDeviceList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
