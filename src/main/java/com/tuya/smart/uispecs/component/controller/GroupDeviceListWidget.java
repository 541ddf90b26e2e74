/*
 * Turns group device beans into checkable device rows and keeps each row's enabled state and
 * switch icon in step with live device status. addDeviceList builds the rows on a computation
 * thread, records each one by device id in hierarchyDataBeanMap, and hands the list to the UI
 * thread. The status listener registered in the constructor looks rows up in that map and
 * refreshes them through updateDpStatus. When a device's schema offers a switch dp code, that code
 * is cached in switchCodeMap, and onSwitchClick reads it to publish an on/off command. onDestroy
 * must be called so the listener is released.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupDeviceListWidget extends AreaSelectViewStateController {
    /**
     * Row beans keyed by device id. addDeviceList writes this map on a background thread and the
     * listener reads it, hence the concurrent map. Only devices added through addDeviceList get
     * live updates. If a device id repeats, the later row replaces the earlier one, and the
     * earlier row stops refreshing.
     */
    private Map<String, HierarchyDataBean> hierarchyDataBeanMap = new ConcurrentHashMap<>();
    /**
     * Device id to the switch dp code found by cachePruductBean. Once an entry is stored, it is
     * never recomputed.
     */
    private Map<String, String> switchCodeMap = new ConcurrentHashMap<>();
    private OnDeviceStatusListener mOnDeviceStatusListener = new OnDeviceStatusListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Status changes for devices that are not listed here are ignored.
            if (!hierarchyDataBeanMap.containsKey(devId)) {
                return;
            }
            // updateDpStatus changes the row bean in place, so the adapter only needs a redraw.
            updateDpStatus(devId, hierarchyDataBeanMap.get(devId));
            notifyAdapter();
        }

        @Override
        public void onDevInfoUpdate(String s) {

        }

        @Override
        public void onDpUpdate(String s, String s1) {
            if (hierarchyDataBeanMap.containsKey(s)) {
                // The changed dp payload is not used; the whole row is re-read from the SDK's
                // cached device bean.
                updateDpStatus(s, hierarchyDataBeanMap.get(s));
                notifyAdapter();
            }
        }
    };
    private AbsDeviceService mDeviceService;

    public GroupDeviceListWidget(Context context, IAreaSelectViewState iAreaSelectViewState, boolean showItemCheckedBtn) {
        super(context, iAreaSelectViewState, showItemCheckedBtn);
        // The device service is looked up once here; updateDpStatus and onSwitchClick call it
        // without a null check. The status listener stays registered until onDestroy.
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        mDeviceService.registerClientStatusListener(mOnDeviceStatusListener, null);
    }

    /**
     * Same setup as the other constructor; supportAllSelect is only passed on to the superclass.
     */
    public GroupDeviceListWidget(Context context, IAreaSelectViewState iAreaSelectViewState, boolean showItemCheckedBtn, boolean supportAllSelect) {
        super(context, iAreaSelectViewState, showItemCheckedBtn, supportAllSelect);
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        mDeviceService.registerClientStatusListener(mOnDeviceStatusListener, null);
    }

    /**
     * Detaches the status listener; every instance must be destroyed to release it.
     */
    public void onDestroy() {
        mDeviceService.unregisterClientStatusListener(mOnDeviceStatusListener, null);
    }


    public void addDeviceList(final List<GroupDeviceBean> deviceBeanList) {
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty list returns before anything is posted to the UI thread.
                if (deviceBeanList == null || deviceBeanList.size() <= 0) {
                    return;
                }
                // The list is filled on the computation thread and read by addData on the UI
                // thread.
                final CopyOnWriteArrayList<HierarchyDataBean> dataBeans = new CopyOnWriteArrayList<>();
                for (GroupDeviceBean bean : deviceBeanList) {
                    HierarchyDataBean dataBean = new HierarchyDataBean();
                    // Type 1 marks a device row. SingleChoiseViewHolder uses this type to choose
                    // the icon source, hide the arrow when there is no right icon, and decide
                    // whether a card tap toggles the check.
                    dataBean.setType(1);
                    dataBean.setChecked(bean.isChecked());
                    dataBean.setIconUrl(bean.getIconUrl());
                    dataBean.setName(bean.getName());
                    dataBean.setTag(bean);

                    updateDpStatus(bean.getDevId(), dataBean);
                    cachePruductBean(bean);
                    dataBeans.add(dataBean);
                    // The row is stored in the map only after its status is filled in, so listener
                    // callbacks can reach it only from that point on.
                    hierarchyDataBeanMap.put(bean.getDevId(), dataBean);
                }


                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        addData(dataBeans);
                    }
                });
            }
        });
    }

    /**
     * Stores, per device, a dp code starting with "switch" (other than "switch_all") from the
     * product schema. If the code is already cached, or the device, product or schema is missing,
     * nothing is stored, and onSwitchClick then falls back to the master switch.
     */
    private void cachePruductBean(GroupDeviceBean bean) {
        if (bean == null) {
            return;
        }
        if (switchCodeMap.containsKey(bean.getDevId())) {
            return;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
        if (deviceBean == null) {
            return;
        }

        if (deviceBean.getProductBean() == null) {
            return;
        }
        if (deviceBean.getProductBean().getSchemaInfo() == null) {
            return;
        }
        Map<String, SchemaBean> schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
        if (schemaBeanMap != null) {
            Iterator it = schemaBeanMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                if (key.startsWith("switch")) {
                    if (TextUtils.equals(key, "switch_all")) {
                        continue;
                    }
                    // Each match overwrites the last. With codes {switch_all, switch_1, switch_2},
                    // whichever of switch_1 or switch_2 the map iterates last is kept. With only
                    // {switch_all}, nothing is cached.
                    switchCodeMap.put(bean.getDevId(), key);
                }
            }
        }
    }

    /**
     * Sets the row's enabled flag from the device's online state, then picks the right icon from
     * the parsed switch status: 0 clears it, 1 shows the on drawable, 2 shows the off drawable.
     * Any other status leaves the previous icon. If the device is not in the SDK cache, nothing
     * changes. If parsing returns null, only the enabled flag is updated.
     */
    private void updateDpStatus(String devId, HierarchyDataBean dataBean) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        if (dataBean == null) {
            return;
        }
        dataBean.setEnable(deviceBean.getIsOnline());
        IClientParseBean clientParseBean = mDeviceService.updateDeviceParseData(deviceBean);
        if (clientParseBean == null) {
            return;
        }
        // Offline rows never show a switch icon. With icon 0, the view holder hides the arrow for
        // type-1 rows.
        if (!dataBean.isEnable()) {
            dataBean.setRightIconResId(0);
            return;
        }
        switch (clientParseBean.getSwitchStatus()) {
            case 0:
                dataBean.setRightIconResId(0);
                break;
            case 1:
                dataBean.setRightIconResId(R.drawable.uispecs_switch_on);
                break;
            case 2:
                dataBean.setRightIconResId(R.drawable.uispecs_switch_off);
                break;
        }
    }

    /**
     * Sends the switch dp with value isOn, using the cached switch code or the master switch as
     * fallback.
     */
    public void onSwitchClick(String devId, boolean isOn) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        String switchDpCode = switchCodeMap.get(devId);
        // Fall back to the master switch when no dedicated switch code was cached
        if (TextUtils.isEmpty(switchDpCode)) {
            switchDpCode = "switch_all";
        }

        if (!TextUtils.isEmpty(switchDpCode)) {
            ProductBean productBean = deviceBean.getProductBean();
            if (productBean == null || productBean.getSchemaInfo() == null) {
                return;
            }
            Map<String, SchemaBean> dpSchemaMaps = productBean.getSchemaInfo().getDpCodeSchemaMap();
            if (dpSchemaMaps == null) {
                return;
            }
            // If the device's schema lacks the chosen code, for example a device with neither a
            // cached code nor switch_all, nothing is sent.
            SchemaBean schemaBean = dpSchemaMaps.get(switchDpCode);
            if (schemaBean == null) {
                return;
            }
            String dpId = schemaBean.getId();
            JSONObject jsonObject = new JSONObject();
            // The payload maps the schema's dp id to the boolean. For example, dp id "1" with isOn
            // true gives {"1":true}.
            jsonObject.put(dpId, isOn);
            // Both callbacks are empty, so the row's icon changes only when the resulting dp
            // update reaches the listener.
            mDeviceService.publishDps(devId, jsonObject.toJSONString(), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }
}
