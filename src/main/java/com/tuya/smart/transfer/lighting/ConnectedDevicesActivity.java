/*
 * Shows the devices listed in TransferDeviceCacheManager in a ConnectedDevicesFragment and tracks
 * which of them have been given an area. The fragment reports assignments through successDevice.
 * That moves the matching devices into mSetDeviceList and refreshes the fragment, the "set
 * devices" tab and the screen state. The tab opens BoundDevicesActivity, sharing the set list
 * through the cache manager; ids it returns are taken off the set list again. Completing either
 * finishes, lets the fragment assign the unset devices when a target area exists, or sends them to
 * the none-area server call.
 */
package com.tuya.smart.transfer.lighting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.TransferDeviceCacheManager;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectedDevicesActivity extends BaseActivity implements ISetAreaSuccessDevices {

    private FrameLayout rlContent;
    private LinearLayout mLlSetDevices;
    private TextView mTitleView;
    private TextView mTvComplete;
    private TextView mTvCount;
    public static final String DEVICE_LIST = "devicelist";
    private ConnectedDevicesFragment mDevicesFragment;
    /**
     * Every target device for this screen; mSetDeviceList holds those already assigned, and
     * "unset" means present here but not there, matched by devId.
     */
    private List<DeviceBean> mDeviceList;
    private List<DeviceBean> mSetDeviceList;
    private long currentProjectId;
    private boolean isContinueUploading = false;
    private static final int REQUEST_CODE_BOUND_DEVICE = 1;
    private static final int REQUEST_CODE_SET_POWER_AREA = 17;
    /**
     * -1 means no target area; it picks the path in doComplete and whether showSuitableView
     * finishes on its own.
     */
    private long mAreaId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView reads mDeviceList and calls into mDevicesFragment, both made in
        // initData, and initFragment needs R.id.rl_content, which exists only after setContentView
        // in initView.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
        initFragment();
    }

    private void initFragment() {
        // commitAllowingStateLoss commits without throwing even if the activity state was already
        // saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rl_content, mDevicesFragment, "device").commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared cache read in initData and written in jumpToBoundDevicesActivity once
        // this screen is gone.
        TransferDeviceCacheManager.onClearCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, even a cancelled one, so power and area values are refreshed from
        // the SDK cache either way.
        updateDeviceList();
        if (requestCode == REQUEST_CODE_BOUND_DEVICE && resultCode == Activity.RESULT_OK) {
            // Example: set list [A, B, C] and returned ids ["B"] leave [A, C]; B shows again in
            // the fragment's unset list.
            List<String> boundeddevicelist = data.getStringArrayListExtra(DEVICE_LIST);
            Iterator<DeviceBean> itearator = mSetDeviceList.iterator();
            while (itearator.hasNext()) {
                DeviceBean deviceBeanSet = itearator.next();
                for (String devId : boundeddevicelist) {
                    if (deviceBeanSet.devId.equals(devId)) {
                        itearator.remove();
                    }
                }
            }
            mDevicesFragment.updateDevData(getUnsetDeviceList(), true);
            setTabVisibility();
            showSuitableView();
        }
    }

    private void updateDeviceList() {
        for (DeviceBean deviceBean : mDeviceList) {
            // Looked up by devId; a device missing from the SDK cache keeps its old power and
            // area.
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.devId);
            if (bean != null) {
                deviceBean.setPower(bean.getPower());
                deviceBean.setAreaId(bean.getAreaId());
            }
        }
    }

    @Override
    protected String getPageName() {
        return ConnectedDevicesActivity.class.getSimpleName();
    }

    private void initData() {
        currentProjectId = ProjectManager.getInstance().getCurrentProjectId();
        mDeviceList = TransferDeviceCacheManager.getTargetDevices();
        if (mDeviceList == null)
            mDeviceList = new ArrayList<>();
        mSetDeviceList = new ArrayList<>();
        mAreaId = TransferDeviceCacheManager.getTargetAreaId();
        mDevicesFragment = ConnectedDevicesFragment.newInstance(false, mAreaId, isContinueUploading);
        // The fragment's successDevice, onEmptyClick and stopLoading callbacks come back to this
        // activity.
        mDevicesFragment.setListener(this);

    }

    private void initView() {
        setContentView(R.layout.activity_connected_devices);
        mLlSetDevices = findViewById(R.id.ll_set_devices);
        mTitleView = findViewById(R.id.tv_title);
        // Shows the total number of target devices, set or not.
        mTitleView.setText(String.format(getString(R.string.lighting_connected_devices_title), mDeviceList.size()));
        mTvComplete = findViewById(R.id.tv_complete);
        mTvCount = findViewById(R.id.tv_count);
        rlContent = findViewById(R.id.rl_content);
        showSuitableView();
    }

    private void showSuitableView() {
        // When every device is set, the list is hidden. With a target area the screen also toasts
        // and closes itself. Example: 3 devices, 3 set, area 5 gives toast and finish; area -1
        // just hides the list.
        if (mSetDeviceList.size() == mDeviceList.size()) {
            mDevicesFragment.setVisibility(false);
            if(mAreaId != -1){
                ToastUtil.showToast(this,getString(R.string.config_nearby_device_add_success));
                finish();
            }
        } else {
            mDevicesFragment.setVisibility(true);
        }
    }

    private void initEvent() {
        mLlSetDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                jumpToBoundDevicesActivity();
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The same event is sent from onEmptyClick, stopLoading and onBackPressed.
                EventSender.closeBeforeActivity();
                doComplete();
            }
        };
        mTvComplete.setOnClickListener(onClickListener);
    }

    private void doComplete() {
        // With nothing unset, the screen just finishes. Otherwise a target area hands the work to
        // the fragment, and without one the unset ids go to the none-area call.
        List<DeviceBean> unSetDeviceList = getUnsetDeviceList();
        if (unSetDeviceList != null && !unSetDeviceList.isEmpty()) {
            List<String> devIds = new ArrayList<>();
            for (DeviceBean deviceBean : unSetDeviceList) {
                devIds.add(deviceBean.devId);
            }
            if (mAreaId != -1) {
                mDevicesFragment.setUpInChooseArea();
            } else {
                setUpInNoneArea(devIds);
            }
        } else {
            finish();
        }
    }


    private void setUpInNoneArea(List<String> devIds) {
        // The loading view blocks the page until the callback. On failure the screen stays open so
        // Complete can be pressed again. On success it closes.
        ProgressUtils.showLoadingViewFullPage(ConnectedDevicesActivity.this);
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().putDevicesInNoneArea(currentProjectId, devIds,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        ProgressUtils.hideLoadingViewFullPage();
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        ProgressUtils.hideLoadingViewFullPage();
                        finish();
                    }
                });
    }


    private List<DeviceBean> getUnsetDeviceList() {
        // Works on a copy so mDeviceList is untouched. Example: devices [A, B, C] with set [B]
        // return [A, C].
        List<DeviceBean> mDevList = new ArrayList<>(mDeviceList);
        Iterator<DeviceBean> itearator = mDevList.iterator();
        while (itearator.hasNext()) {
            DeviceBean deviceBeanbase = itearator.next();
            for (DeviceBean deviceBeanSet : mSetDeviceList) {
                if (deviceBeanbase.devId.equals(deviceBeanSet.devId)) {
                    itearator.remove();
                }
            }
        }
        return mDevList;
    }

    private void setTabVisibility() {
        // The tab is hidden while no device has been set; otherwise it shows the set count.
        if (mSetDeviceList.size() != 0) {
            mLlSetDevices.setVisibility(View.VISIBLE);
            mTvCount.setText(String.format(getString(R.string.lighting_connected_set_device_count), mSetDeviceList.size()));
        } else {
            mLlSetDevices.setVisibility(View.GONE);
        }
    }

    private void jumpToBoundDevicesActivity() {
        Intent intent = new Intent(this, BoundDevicesActivity.class);
        // The set list travels through the cache manager rather than the intent. The result
        // returns ids under DEVICE_LIST.
        TransferDeviceCacheManager.setBoundedDevices(mSetDeviceList);
        startActivityForResult(intent, REQUEST_CODE_BOUND_DEVICE);
    }

    private void updateTitileView(int size) {
        mTitleView.setText(String.format(getString(R.string.lighting_connected_devices_title), size));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is sent after super.onBackPressed has begun finishing this activity.
        EventSender.closeBeforeActivity();
    }

    @Override
    public void successDevice(List<String> devids, String areaName) {
        // Only devIds present in mDeviceList count. The area name is written both to the SDK's
        // cached bean and to the local one. The contains check skips a device repeated within this
        // call.
        List<DeviceBean> setDevices = new ArrayList<>();
        for (String devId : devids) {
            for (DeviceBean deviceBean : mDeviceList) {
                if (devId.equals(deviceBean.devId)) {
                    DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (bean != null)
                        bean.setAreaName(areaName);
                    deviceBean.setAreaName(areaName);
                    if (!setDevices.contains(deviceBean)) {
                        setDevices.add(deviceBean);
                    }
                }
            }
        }
        mSetDeviceList.addAll(setDevices);

        // Same unset computation as getUnsetDeviceList, done inline on the updated set list.
        List<DeviceBean> mDevList = new ArrayList<>(mDeviceList);
        Iterator<DeviceBean> itearator = mDevList.iterator();
        while (itearator.hasNext()) {
            DeviceBean deviceBeanbase = itearator.next();
            for (DeviceBean deviceBeanSet : mSetDeviceList) {
                if (deviceBeanbase.devId.equals(deviceBeanSet.devId)) {
                    itearator.remove();
                }
            }
        }
        mDevicesFragment.updateDevData(mDevList, true);
        setTabVisibility();
        showSuitableView();
    }

    @Override
    public void onEmptyClick() {
        // Behaves like the Complete button.
        EventSender.closeBeforeActivity();
        doComplete();
    }

    @Override
    public void stopLoading() {
        EventSender.closeBeforeActivity();
    }
}
