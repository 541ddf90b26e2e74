/*
 * Shows a group's candidate devices as a selectable list and keeps each row's online state and
 * switch icon in step with live device reports. addDeviceList turns the beans into rows off the UI
 * thread and caches each row by device id in hierarchyDataBeanMap and each device's switch code in
 * switchCodeMap. It then hands the rows to the adapter on the UI thread. The status listener
 * registered in the constructor finds rows in that map, refreshes them through updateDpStatus and
 * schedules a debounced adapter refresh. Switch taps publish data points through the device
 * service, and onDestroy unregisters the listener and drops any pending refresh.
 */
package com.tuya.smart.panel.group.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.holder.GroupDeviceListViewHolder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.controller.AbsMultiChooseViewHolder;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.CustomHierarchyAdapter;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群组，设备列表显示区域
 */
public class GroupDeviceListWidget extends AreaSelectViewStateController {
    private static final String TAG = "GroupDeviceListWidget";

    /**
     * Rows keyed by device id. The map is filled on a background thread in addDeviceList and read
     * from listener callbacks, so it is concurrent. A repeated device id replaces the earlier
     * entry, so only the newest row gets live updates.
     */
    private Map<String, HierarchyDataBean> hierarchyDataBeanMap = new ConcurrentHashMap<>();
    /**
     * Maps a device id to the schema code used by the deprecated onSwitchClick; cachePruductBean
     * fills it once per device.
     */
    private Map<String, String> switchCodeMap = new ConcurrentHashMap<>();
    private Handler mHandler;
    private AbsDeviceService mDeviceService;

    public GroupDeviceListWidget(Context context, IAreaSelectViewState iAreaSelectViewState, boolean multiSelect) {
        super(context, iAreaSelectViewState, multiSelect);
        // Bound to the main looper so the debounced adapter refresh runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        // The listener field is already set here because instance field initializers run before
        // the rest of the constructor body; onDestroy undoes this registration.
        mDeviceService.registerClientStatusListener(mOnDeviceStatusListener, null);
        getInflate().setBackgroundColor(Color.TRANSPARENT);
        initViewHolder();
    }

    private OnDeviceStatusListener mOnDeviceStatusListener = new OnDeviceStatusListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Status changes for devices not in this list are ignored without scheduling a
            // refresh.
            if (!hierarchyDataBeanMap.containsKey(devId)) {
                return;
            }
            updateDpStatus(devId, hierarchyDataBeanMap.get(devId));
            notifyDataSetChanged();
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            // Unlike onStatusChanged, this schedules a refresh even for unknown devices;
            // updateDeviceDp just skips them.
            updateDeviceDp(devId);
            notifyDataSetChanged();
        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    private void updateDeviceDp(String devId) {
        HierarchyDataBean hierarchyDataBean = hierarchyDataBeanMap.get(devId);
        if (hierarchyDataBean != null) {
            updateDpStatus(devId, hierarchyDataBean);
        }
    }

    private void initViewHolder() {
        setViewHolderCallback(new CustomHierarchyAdapter.ViewHolderCallback() {
            @Override
            public AbsMultiChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GroupDeviceListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.panel_activity_group_device_list_item, parent, false));
            }
        });
    }

    public void addDeviceList(final List<GroupDeviceBean> deviceBeanList) {
        // Building rows reads the SDK cache and the device service for each device, so it runs on
        // the computation pool; a null or empty list adds nothing.
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                if (deviceBeanList != null && deviceBeanList.size() > 0) {
                    final CopyOnWriteArrayList<HierarchyDataBean> arrayList = new CopyOnWriteArrayList();
                    for (GroupDeviceBean bean : deviceBeanList) {
                        HierarchyDataBean hierarchyDataBean = new HierarchyDataBean();
                        hierarchyDataBean.setType(1);
                        hierarchyDataBean.setChecked(bean.isChecked());
                        hierarchyDataBean.setIconUrl(bean.getIconUrl());
                        hierarchyDataBean.setName(bean.getName());
                        hierarchyDataBean.setTag(bean);
                        updateDpStatus(bean.getDevId(), hierarchyDataBean);
                        cachePruductBean(bean);
                        arrayList.add(hierarchyDataBean);
                        // Registered here so later listener callbacks update this same row object.
                        hierarchyDataBeanMap.put(bean.getDevId(), hierarchyDataBean);
                    }
                    // addData touches the adapter, so the finished list is posted back to the UI
                    // thread.
                    ThreadEnv.ui().execute(new Runnable() {
                        @Override
                        public void run() {
                            addData(arrayList);
                        }
                    });
                }
            }
        });
    }

    /**
     * Debounces refreshes: each call cancels any pending refresh and schedules a new one 500 ms
     * later. Calls at 0, 200 and 400 ms therefore give one refresh at 900 ms.
     * removeCallbacksAndMessages(null) clears everything on mHandler, and this class posts nothing
     * else to it.
     */
    public void notifyDataSetChanged() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomHierarchyAdapter.notifyDataSetChanged();
            }
        }, 500);
    }

    private void cachePruductBean(GroupDeviceBean bean) {
        if (bean == null) return;
        // Computed once per device; later calls for the same id return early.
        if (switchCodeMap.containsKey(bean.getDevId())) {
            return;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        if (deviceBean == null
                || deviceBean.getProductBean() == null
                || deviceBean.getProductBean().getSchemaInfo() == null
                || deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() == null) {
            return;
        }
        // Each code starting with "switch", other than "switch_all", overwrites the entry, so the
        // last match in map iteration order is kept. If none match, nothing is stored and the
        // deprecated onSwitchClick falls back to "switch_all".
        for (Map.Entry<String, SchemaBean> stringProductSchemaBeanEntry : deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().entrySet()) {
            String key = stringProductSchemaBeanEntry.getKey();
            if (key.startsWith("switch") && !TextUtils.equals(key, "switch_all")) {
                switchCodeMap.put(bean.getDevId(), key);
            }
        }
    }

    /**
     * Copies the device's online flag into the row and, for online devices, picks the right-hand
     * icon from the parsed switch status. Nothing changes if the SDK cache lacks the device; if
     * parsing yields null, the enable flag is still updated but the icon stays as it was.
     */
    private void updateDpStatus(String devId, HierarchyDataBean hierarchyDataBean) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null || hierarchyDataBean == null) return;
        hierarchyDataBean.setEnable(deviceBean.getIsOnline());

        IClientParseBean clientParseBean = mDeviceService.updateDeviceParseData(deviceBean);
        if (clientParseBean == null) {
            return;
        }

        // Offline rows show no switch icon, whatever the last switch status was.
        if (!hierarchyDataBean.isEnable()) {
            hierarchyDataBean.setRightIconResId(0);
        } else {
            int switchStatus = clientParseBean.getSwitchStatus();
            // 0: no switch icon, 1: on, 2: off; other values keep the current icon
            switch (switchStatus) {
                case 2:
                    hierarchyDataBean.setRightIconResId(R.drawable.uispecs_switch_off);
                    break;
                case 1:
                    hierarchyDataBean.setRightIconResId(R.drawable.uispecs_switch_on);
                    break;
                case 0:
                    hierarchyDataBean.setRightIconResId(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Publishes the data-point string held by the parsed switch data, with no result callback;
     * nothing is sent if the device is unknown or parsing yields null.
     */
    public void onSwitchClick(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) return;
        IClientParseBean clientParseBean = mDeviceService.updateDeviceParseData(deviceBean);
        if (clientParseBean != null) {
            requestDpOperate(deviceBean, clientParseBean.getSwitchDpParseBean().getDps());
        } else {
            L.d(TAG, "onSwitchClick can not found data.");
        }
    }

    /**
     * Does nothing when the device bean or the device service is null.
     */
    public void requestDpOperate(DeviceBean deviceBean, String dps) {
        if (deviceBean != null && mDeviceService != null) {
            mDeviceService.publishDps(deviceBean.getDevId(), dps,null);
        }
    }

    /**
     * 用户手动开关
     */
    @Deprecated
    public void onSwitchClick(String devId, boolean isOn) {
        // Builds a one-entry JSON object mapping the switch schema's data-point id to isOn; for
        // example, schema id "1" with isOn true publishes {"1":true}. The code comes from
        // switchCodeMap, or "switch_all" if none was cached. Returns silently if the product, its
        // schema or that code's entry is missing.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) return;
        String code = switchCodeMap.get(devId);
        if (TextUtils.isEmpty(code)) code = "switch_all";
        if (!TextUtils.isEmpty(code)) {
            ProductBean productBean = deviceBean.getProductBean();
            if (productBean == null || productBean.getSchemaInfo() == null) {
                return;
            }
            Map<String, SchemaBean> positionSchemaBeanMap = productBean.getSchemaInfo().getDpCodeSchemaMap();
            if (positionSchemaBeanMap != null) {
                SchemaBean productSchemaBean = positionSchemaBeanMap.get(code);
                if (productSchemaBean == null) return;
                String id = productSchemaBean.getId();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(id, isOn);
                mDeviceService.publishDps(devId, jsonObject.toJSONString(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }


    public void onDestroy() {
        // Pairs with the registration in the constructor; clearing the handler stops a pending
        // refresh from reaching the adapter after teardown.
        mDeviceService.unregisterClientStatusListener(mOnDeviceStatusListener, null);
        mHandler.removeCallbacksAndMessages(null);
    }
}
