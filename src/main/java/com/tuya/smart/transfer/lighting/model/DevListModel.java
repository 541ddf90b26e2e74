/*
 * Keeps an in-memory, category-grouped list of devices for a lighting device list screen and keeps
 * it current as device events arrive. updateData or loadMoreData turns SDK DeviceBeans into
 * ClientDevUIBean rows. Some products get one row for the whole device plus one row per switch
 * data point. The rows are stored per category in mDevUiData, with per-category counts in
 * mUICategoryTitleData and label counts in mLabelsData. getUITitleBeans and getUIDataBeans then
 * build UI lists from those maps. The registered status listener patches the rows held in
 * dataBeans on the computation pool and posts MSG_NOTIFY_DATA_CHANGED, while onSwitchClick and
 * editDevName send device commands and report failures through the handler.
 */
package com.tuya.smart.transfer.lighting.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;
import com.tuya.smart.transfer.lighting.bean.SwitchStatus;
import com.tuya.smart.transfer.lighting.utils.CategoryUtils;
import com.tuya.smart.transfer.lighting.utils.DevListHelper;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevListModel extends BaseModel implements IDevModel {

    private static final String TAG = "DevListModel";
    private boolean hideAllCategory;//是否隐藏"全部分类"
    private boolean needVirtualDevice;//是否需要导出虚拟设备
    /**
     * Area whose summary drives titles and labels; while null, titles are counted from the device
     * list in filterDevList, otherwise setAreaBean builds them from the area's category summaries.
     */
    private AreaBean mAreaBean;
    /**
     * Scratch map from devId to category, rebuilt by each convertDeviceBean call to test whether a
     * device already has rows in the target category.
     */
    private Map<String, String> mDevCategoryDataMap;
    /**
     * Index from devId to every row object handed out for that device, filled asynchronously by
     * addClientUiBeanToMap and cleared by getUIDataBeans, clearCacheDevices and onDestroy.
     */
    private Map<String, List<IClientUiBean>> mClientUiBeanWithDevId;

    /**
     * Device events arrive here; each handler moves its work onto the computation pool before
     * touching the row lists.
     */
    private OnDeviceStatusListener mOnDeviceStatusListener = new OnDeviceStatusListener() {
        @Override
        public void onStatusChanged(final String devId, boolean online) {
            // Only the online flag of matching rows in dataBeans changes; the change is then
            // announced with the devId so a single item can be refreshed.
            ThreadEnv.computation().execute(new Runnable() {
                @Override
                public void run() {
                    DevListHelper.changeDeviceStatus(devId, dataBeans);
                    resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
                }
            });

        }

        @Override
        public void onDevInfoUpdate(final String devId) {
            ThreadEnv.computation().execute(new Runnable() {
                @Override
                public void run() {
                    // changeDeviceInfo refreshes area, name, icon and category of every row for
                    // this device before the change is announced.
                    changeDeviceInfo(devId);
                    resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
                }
            });

        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            ThreadEnv.computation().execute(new Runnable() {
                @Override
                public void run() {
                    // No notification here: changeDeviceDp posts MSG_NOTIFY_DATA_CHANGED itself,
                    // and only when it found something to update.
                    changeDeviceDp(devId, dpStr);
                }
            });
        }
    };


    /**
     * Category pages as last built by getUIDataBeans; the listener callbacks search and patch rows
     * through this list, so events before the first build change nothing.
     */
    List<CategoryUIDataBean> dataBeans = new CopyOnWriteArrayList<>();

    /**
     * Visible category tabs as last built by getUITitleBeans, returned as is by getOldTitleBeans.
     */
    List<CategoryUITitleBean> titleBeans = new CopyOnWriteArrayList<>();

    /**
     * Holds the device list only while filterDevList runs; it is filled at the start and cleared
     * again at the end.
     */
    private List<DeviceBean> mCacheDevice = new CopyOnWriteArrayList<>();
    /**
     * Set once by hideCategoryWithOne and never reset here; when true, the "all" tab is dropped if
     * only one real category exists.
     */
    private boolean hideCategoryWithOne;
    /**
     * Set once by chooseAllItem and never reset here; getUIDataBeans then marks every row it hands
     * out as chosen.
     */
    private boolean chooseAllItem;
    /**
     * Label copied onto each CategoryUIDataBean by getUIDataBeans; set through chooseLabel.
     */
    private Label chooseLabel;
    /**
     * Category type to tab title with device count; insertion order is the tab order, fixed by
     * sortCategory, which replaces this reference with a new map.
     */
    private LinkedHashMap<String, CategoryUITitleBean> mUICategoryTitleData = new LinkedHashMap<>();
    /**
     * Category type to its rows; the "all" key holds clones of every row, other keys hold the rows
     * made by convertDeviceBean.
     */
    private Map<String, List<IClientUiBean>> mDevUiData = new ConcurrentHashMap<>();
    /**
     * Category type to its label counts (offline, no master group, not in an area), filled from
     * area summaries in setCategoryAndLabels.
     */
    private Map<String, List<LabelInfoBean>> mLabelsData = new ConcurrentHashMap<>();
    /**
     * devId to the switch data point parse result, saved by updateSwitchStatus and read by
     * onSwitchClick when a click carries no switch code.
     */
    private Map<String, IDpParseBean> mSwitchDpCache = new ConcurrentHashMap<>();

    /**
     * Device microservice used for parsing switch state, publishing data points and listening for
     * device changes.
     */
    private AbsDeviceService mDeviceService;


    /**
     * Starts with "all" shown and per-switch rows enabled; needs the AbsDeviceService microservice
     * to be registered, since the lookup result is used without a null check.
     */
    public DevListModel(Context context, SafeHandler handler) {
        super(context, handler);
        hideAllCategory = false;
        needVirtualDevice = true;
        mClientUiBeanWithDevId = new ConcurrentHashMap<>();
        mDevCategoryDataMap = new ConcurrentHashMap<>();
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceService.class.getName());

        // The listener stays registered until onDestroy unregisters it, so every instance must be
        // destroyed to stop receiving events.
        mDeviceService.registerClientStatusListener(mOnDeviceStatusListener, null);

    }

    /**
     * Applies a data point report to the device's rows in dataBeans. Devices with parent category
     * "dgzm" are handled row by row from the reported codes; all others get their status from the
     * service's parsed switch state.
     */
    private void changeDeviceDp(final String devId, String dpStr) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        // These devices may have one row per switch code plus a whole-device row, so each row is
        // matched to the reported code.
        if (deviceBean != null && TextUtils.equals(deviceBean.getParentCategory(), "dgzm")) {
            // A report that does not parse to a JSON object is ignored and no change is announced.
            JSONObject jsonObject = JSONObject.parseObject(dpStr);
            if (jsonObject == null) {
                return;
            }
            // Keys of the report are looked up in getSchemaMap, while switch codes are looked up
            // in getDpCodeSchemaMap; the two maps are keyed differently.
            Set<String> keys = jsonObject.keySet();
            Map<String, SchemaBean> schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
            for (String key : keys) {
                // Every row of every category is visited for each reported key, so a device listed
                // under both "all" and its own category is updated in both places.
                SchemaBean schemaBean = schemaBeanMap.get(key);
                for (CategoryUIDataBean categoryUIDataBean : dataBeans) {
                    for (IClientUiBean iClientUiBean : categoryUIDataBean.getClientUIBeans()) {
                        if (iClientUiBean instanceof ClientDevUIBean) {
                            if (TextUtils.equals(devId, iClientUiBean.getDevId())) {
                                ClientDevUIBean clientDevUIBean = (ClientDevUIBean) iClientUiBean;
                                // Row for exactly this switch code: its status is re-read from the
                                // device's current dps through updateSwitchDeviceStatus.
                                if (TextUtils.equals(clientDevUIBean.getSwitchCode(), schemaBean.getCode())) {
                                    List<ClientDevUIBean> clientDevUIBeans = new CopyOnWriteArrayList<>();
                                    clientDevUIBeans.add(clientDevUIBean);
                                    updateSwitchDeviceStatus(clientDevUIBeans, deviceBean);
                                } else {
                                    // The whole-device row has no switch code; its status follows
                                    // "switch_all", or "switch_on" when the product has no
                                    // "switch_all".
                                    if (TextUtils.isEmpty(clientDevUIBean.getSwitchCode())) {
                                        //convert all switch
                                        SchemaBean switchAll = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get("switch_all");
                                        if (switchAll == null) {
                                            switchAll = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get("switch_on");
                                        }
                                        if (switchAll != null) {
                                            String dpId = switchAll.getId();
                                            Object dpValue = deviceBean.getDps().get(dpId);
                                            // Non-boolean values leave the previous status
                                            // unchanged.
                                            if (dpValue instanceof Boolean) {
                                                clientDevUIBean.setSwitchStatus((Boolean) dpValue ? SwitchStatus.ON : SwitchStatus.OFF);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
            // Announced once per report, even if no row matched.
            resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
        } else {
            // Other devices need a parse result that reports a switch; without one, or without a
            // cached DeviceBean, nothing is updated or announced.
            IClientParseBean parseBean = mDeviceService.getDeviceParse(devId);
            if (deviceBean == null || parseBean == null || !parseBean.hasSwitch()) {
                return;
            }
            // The cast assumes every row reached through dataBeans for this devId is a
            // ClientDevUIBean.
            for (CategoryUIDataBean categoryUIDataBean : dataBeans) {
                for (IClientUiBean iClientUiBean : categoryUIDataBean.getClientUIBeans()) {
                    if (TextUtils.equals(iClientUiBean.getDevId(), devId)) {
                        ClientDevUIBean clientBean = (ClientDevUIBean) iClientUiBean;
                        updateSwitchStatus(clientBean, deviceBean);
                    }
                }
            }
            // Announced once after all matching rows have their switch status recomputed.
            resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
        }

    }

    /**
     * Refreshes the descriptive fields of every row for a device after its info changed; a device
     * missing from the SDK cache is ignored.
     */
    private void changeDeviceInfo(final String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        // Devices without a product, or outside "dgzm", have only whole-device rows, so each match
        // is rebuilt by updateDeviceInfo.
        if (deviceBean.getProductBean() == null || !TextUtils.equals(deviceBean.getParentCategory(), "dgzm")) {
            for (CategoryUIDataBean categoryUIDataBean : dataBeans) {
                for (IClientUiBean iClientUiBean : categoryUIDataBean.getClientUIBeans()) {
                    if (TextUtils.equals(iClientUiBean.getDevId(), devId)) {
                        updateDeviceInfo((ClientDevUIBean) iClientUiBean, deviceBean, getCategory(deviceBean));
                    }
                }
            }
        } else {
            // For "dgzm" devices the whole-device row is rebuilt fully, while switch rows keep
            // their own suffix and switch code.
            for (CategoryUIDataBean categoryUIDataBean : dataBeans) {
                for (IClientUiBean iClientUiBean : categoryUIDataBean.getClientUIBeans()) {
                    if (TextUtils.equals(iClientUiBean.getDevId(), devId)) {
                        if (iClientUiBean instanceof ClientDevUIBean) {
                            ClientDevUIBean clientDevUIBean = (ClientDevUIBean) iClientUiBean;
                            // An empty switch code marks the whole-device row.
                            if (TextUtils.isEmpty(clientDevUIBean.getSwitchCode())) {
                                updateDeviceInfo(clientDevUIBean, deviceBean, getCategory(deviceBean));
                            } else {
                                // Switch rows are only refreshed when the current project's
                                // HomeBean is found.
                                HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(ProjectManager.getInstance().getCurrentProjectId());
                                if (homeBean != null) {
                                    String area = getDeviceArea(deviceBean, homeBean);
                                    if (TextUtils.isEmpty(area)) {
                                        clientDevUIBean.setUnArea(true);
                                    } else {
                                        clientDevUIBean.setAreaIn(area);
                                    }
                                    clientDevUIBean.setCategory(getCategory(deviceBean));
                                    clientDevUIBean.setOnline(deviceBean.getIsOnline());
                                    clientDevUIBean.setDevUri(deviceBean.getIconUrl());
                                    clientDevUIBean.setDevId(deviceBean.getDevId());
                                    // Keeps the switch part of the row name and swaps in the new
                                    // device name; for example "Lamp-Switch 1" becomes
                                    // "Desk-Switch 1" after a rename to "Desk". Only the second
                                    // dash-separated piece is kept, and a name without a dash
                                    // stays unchanged.
                                    String name = clientDevUIBean.getName();
                                    if (!TextUtils.isEmpty(name)) {
                                        String[] info = name.split("-");
                                        if (info.length > 1) {
                                            String result = deviceBean.getName() + "-" + info[1];
                                            clientDevUIBean.setName(result);
                                        }
                                    }
                                    clientDevUIBean.setDeviceBean(deviceBean);
                                }
                            }


                        }

                    }
                }
            }
        }


    }

    /**
     * Sets the online flag on the first matching row in each category page of dataBeans.
     */
    private void changeDeviceStatus(final String devId) {
        for (CategoryUIDataBean categoryUIDataBean : dataBeans) {
            for (IClientUiBean clientUiBean : categoryUIDataBean.getClientUIBeans()) {
                if (TextUtils.equals(clientUiBean.getDevId(), devId)) {
                    // The device is looked up only once a row for it is found.
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    ((ClientDevUIBean) clientUiBean).setOnline(deviceBean.getIsOnline());
                    break;
                }
            }
        }
    }

    /**
     * Undoes the constructor's listener registration and resets the area, "all" and per-switch
     * settings together with the device caches.
     */
    @Override
    public void onDestroy() {
        mDeviceService.unregisterClientStatusListener(mOnDeviceStatusListener, null);
        mAreaBean = null;
        hideAllCategory = false;
        needVirtualDevice = true;
        mCacheDevice.clear();
        mClientUiBeanWithDevId.clear();
    }

    /**
     * Returns the live list, not a copy; later builds clear and refill the same instance.
     */
    @Override
    public List<CategoryUIDataBean> getOldDataBeans() {
        return dataBeans;
    }

    @Override
    public List<CategoryUITitleBean> getOldTitleBeans() {
        return titleBeans;
    }

    /**
     * Drops the device cache and the devId index, but keeps the category and label maps.
     */
    @Override
    public void clearCacheDevices() {
        mCacheDevice.clear();
        mClientUiBeanWithDevId.clear();
    }

    /**
     * Ensures the devId index has a list for this device before a row is appended to it.
     */
    private void checkClientUiBeans(String devId) {
        List<IClientUiBean> iClientUiBeans = mClientUiBeanWithDevId.get(devId);
        if (iClientUiBeans == null) {
            iClientUiBeans = new CopyOnWriteArrayList<>();
            mClientUiBeanWithDevId.put(devId, iClientUiBeans);
        }
    }

    /**
     * Adds each row of a list to the devId index; null or empty lists are skipped.
     */
    private void addClientUiBeanToMap(List<ClientDevUIBean> clientUiBeans) {
        if (clientUiBeans != null && clientUiBeans.size() > 0) {
            for (IClientUiBean iClientUiBean : clientUiBeans) {
                addClientUiBeanToMap(iClientUiBean);
            }
        }
    }

    /**
     * Appends one row to the devId index; null rows are ignored.
     */
    private void addClientUiBeanToMap(final IClientUiBean iClientUiBean) {
        if (iClientUiBean == null) {
            return;
        }

        // The append runs later on the computation pool, so the index may not yet hold a row when
        // the caller returns.
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                checkClientUiBeans(iClientUiBean.getDevId());
                List<IClientUiBean> iClientUiBeans = mClientUiBeanWithDevId.get(iClientUiBean.getDevId());
                iClientUiBeans.add(iClientUiBean);
            }
        });
    }

    /**
     * Builds one CategoryUIDataBean per tab in mUICategoryTitleData order on the global pool and
     * passes the rebuilt dataBeans to the callback on that thread.
     */
    @Override
    public void getUIDataBeans(final ITuyaResultCallback<List<CategoryUIDataBean>> callback) {
        ThreadEnv.global().execute(new Runnable() {
            @Override
            public void run() {
                // Both the devId index and dataBeans are rebuilt from scratch, so rows from an
                // earlier build drop out of them.
                mClientUiBeanWithDevId.clear();
                dataBeans.clear();
                Set<String> keys = mUICategoryTitleData.keySet();
                for (String key : keys) {
                    // By precedence this keeps every key except "all", and drops "all" when
                    // hideAllCategory is set, or when hideCategoryWithOne is set and mDevUiData
                    // has only two keys, for example "all" plus one category.
                    if (!hideAllCategory && !(hideCategoryWithOne && mDevUiData.size() == 2) || !TextUtils.equals(key, StandardCategoryHelper.Category.ALL.getType())) {
                        CategoryUIDataBean categoryUIDataBean = new CategoryUIDataBean();
                        List<IClientUiBean> clientUiBeans = mDevUiData.get(key);
                        if (clientUiBeans == null) {
                            // A tab with no rows of its own takes the "other" rows if its category
                            // is unknown; a known category gets an empty list.
                            if (!CategoryUtils.isKnownCategory(key)) {
                                clientUiBeans = mDevUiData.get(StandardCategoryHelper.Category.OTHER.getType());
                            }

                            if (clientUiBeans == null) {
                                clientUiBeans = new CopyOnWriteArrayList<>();
                            }

                        }

                        // Every row handed out is also queued for the devId index, and marked
                        // chosen when chooseAllItem was called.
                        for (IClientUiBean clientUiBean : clientUiBeans) {
                            if (chooseAllItem) {
                                clientUiBean.setIsChoose(true);
                            }
                            addClientUiBeanToMap(clientUiBean);
                        }
                        // The list placed here is the one from mDevUiData when present, so the
                        // page shares that list object.
                        categoryUIDataBean.setClientUIBeans(clientUiBeans);
                        categoryUIDataBean.setLabelInfoBeans(mLabelsData.get(key));
                        categoryUIDataBean.setChooseLabel(chooseLabel);
                        // The total comes from the tab title, not from the row list, so it can
                        // differ from the rows loaded so far.
                        categoryUIDataBean.setAllCount(mUICategoryTitleData.get(key).getCount());
                        dataBeans.add(categoryUIDataBean);
                    }
                }
                // Called on the pool thread, not the main thread.
                callback.onSuccess(dataBeans);
            }
        });

    }

    /**
     * Builds the visible tab list on the global pool from mUICategoryTitleData and passes it to
     * the callback on that thread.
     */
    @Override
    public void getUITitleBeans(final ITuyaResultCallback<List<CategoryUITitleBean>> callback) {
        ThreadEnv.global().execute(new Runnable() {
            @Override
            public void run() {
                titleBeans.clear();
                // With only "all" plus one category, "all" is removed from the title map itself,
                // so it stays gone until filterDevList or setAreaBean rebuilds the map.
                if (hideCategoryWithOne && mUICategoryTitleData.size() == 2) {
                    mUICategoryTitleData.remove(StandardCategoryHelper.Category.ALL.getType());
                }
                Set<Map.Entry<String, CategoryUITitleBean>> entries = mUICategoryTitleData.entrySet();
                for (Map.Entry<String, CategoryUITitleBean> entry : entries) {
                    String category = entry.getKey();
                    // hideAllCategory hides the "all" tab here without removing it from the map.
                    if (hideAllCategory && TextUtils.equals(category, StandardCategoryHelper.Category.ALL.getType())) {
                        continue;
                    }

                    titleBeans.add(entry.getValue());
                }
                callback.onSuccess(titleBeans);
            }
        });

    }

    /**
     * Sets a row's switch status from the service's freshly parsed device state; a null parse
     * result sets NONE.
     */
    private void updateSwitchStatus(ClientDevUIBean clientDevUIBean, DeviceBean deviceBean) {
        //通过开关控制的status设置状态
        IClientParseBean parseBean = mDeviceService.updateDeviceParseData(deviceBean);
        // tanslate maps the parsed status onto a SwitchStatus value.
        if (parseBean != null) {
            clientDevUIBean.setSwitchStatus(SwitchStatus.tanslate(parseBean.getSwitchStatus()));
            if (parseBean.hasSwitch()) {
                // Saved so a later click on this device without a switch code can still build its
                // data point payload.
                mSwitchDpCache.put(deviceBean.getDevId(), parseBean.getSwitchDpParseBean());
            }
        } else {
            clientDevUIBean.setSwitchStatus(SwitchStatus.NONE);
        }
    }

    /**
     * Copies area, category, online flag, icon, id, name and master group state from the SDK bean
     * into the row.
     */
    private void updateDeviceInfo(ClientDevUIBean deviceBean, DeviceBean beanDevice, String category) {
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(ProjectManager.getInstance().getCurrentProjectId());
        String area = getDeviceArea(beanDevice, homeBean);
        if (TextUtils.isEmpty(area)) {
            deviceBean.setUnArea(true);
        } else {
            deviceBean.setAreaIn(area);
        }
        deviceBean.setCategory(category);
        deviceBean.setOnline(beanDevice.getIsOnline());
        deviceBean.setDevUri(beanDevice.getIconUrl());
        deviceBean.setDevId(beanDevice.getDevId());
        deviceBean.setName(beanDevice.getName());
        // A join status of 0 marks the group as lost; null or any other value leaves it false.
        boolean masterGroupLost = (beanDevice.getMasterGroupJoinStatus() != null && (beanDevice.getMasterGroupJoinStatus() == 0));
        deviceBean.setMasterGroupLost(masterGroupLost);
        deviceBean.setDeviceBean(beanDevice);
    }

    /**
     * Sets each switch row to ON or OFF from its own data point value; a missing or non-boolean
     * value gives NONE.
     */
    private void updateSwitchDeviceStatus(List<ClientDevUIBean> switchDevUIBeans, DeviceBean deviceBean) {
        ProductBean productBean = deviceBean.getProductBean();
        for (ClientDevUIBean clientDevUIBean : switchDevUIBeans) {
            // Each row's switch code must exist in the product's code map, since the schema is
            // used without a null check.
            SchemaBean schemaBean = productBean.getSchemaInfo().getDpCodeSchemaMap().get(clientDevUIBean.getSwitchCode());

            Object dpValue = deviceBean.getDps().get(schemaBean.getId());

            if (dpValue instanceof Boolean) {
                boolean isOn = (boolean) dpValue;
                if (isOn) {
                    clientDevUIBean.setSwitchStatus(SwitchStatus.ON);
                } else {
                    clientDevUIBean.setSwitchStatus(SwitchStatus.OFF);
                }
            } else {
                clientDevUIBean.setSwitchStatus(SwitchStatus.NONE);
            }

        }
    }


    /**
     * Appends one virtual row for each data point code that starts with "switch" apart from
     * "switch_all"; for example, codes switch_1, switch_2 and switch_all give two rows.
     */
    private void updateSwitchDeviceInfo(List<ClientDevUIBean> switchDevUIBeans, DeviceBean beanDevice, String category) {
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(ProjectManager.getInstance().getCurrentProjectId());
        String area = getDeviceArea(beanDevice, homeBean);
        if (beanDevice.getProductBean() != null && beanDevice.getProductBean().getSchemaInfo() != null && beanDevice.getProductBean().getSchemaInfo().getDpCodeSchemaMap() != null) {
            for (Map.Entry<String, SchemaBean> entry : beanDevice.getProductBean().getSchemaInfo().getDpCodeSchemaMap().entrySet()) {
                String key = entry.getKey();
                SchemaBean schemaBean = entry.getValue();
                // Any other code with that prefix, such as "switch_on", also gets its own row.
                if (key.startsWith("switch") && !TextUtils.equals(key, "switch_all")) {
                    ClientDevUIBean deviceBean = new ClientDevUIBean();

                    if (!TextUtils.isEmpty(area)) {
                        deviceBean.setAreaIn(area);
                    } else {
                        deviceBean.setUnArea(true);
                    }
                    deviceBean.setCategory(category);
                    deviceBean.setSwitchCode(key);
                    deviceBean.setOnline(beanDevice.getIsOnline());
                    deviceBean.setDevUri(beanDevice.getIconUrl());
                    deviceBean.setDevId(beanDevice.getDevId());
                    // Row name is the device name, a dash and the data point name;
                    // changeDeviceInfo later splits on that dash.
                    deviceBean.setName(beanDevice.getName() + "-" + schemaBean.getName());
                    boolean masterGroupLost = (beanDevice.getMasterGroupJoinStatus() != null && (beanDevice.getMasterGroupJoinStatus() == 0 ? true : false));
                    deviceBean.setMasterGroupLost(masterGroupLost);

                    deviceBean.setDeviceBean(beanDevice);
                    switchDevUIBeans.add(deviceBean);
                }

            }
        }
        if (switchDevUIBeans != null && !switchDevUIBeans.isEmpty()) {
            // Rows are sorted by name only on API 24 and later; on older versions they keep the
            // code map's order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                switchDevUIBeans.sort(new Comparator<ClientDevUIBean>() {
                    @Override
                    public int compare(ClientDevUIBean o1, ClientDevUIBean o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
            }
        }
    }


    /**
     * Turns a device's parent category into one of the known tab categories; a null bean or any
     * other value, including empty, becomes "other".
     */
    private String getCategory(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return StandardCategoryHelper.Category.OTHER.getType();
        }

        String category = deviceBean.getParentCategory();
        //如果不是已知的分类，则统一放在其他里边
        if (TextUtils.isEmpty(category) || !(TextUtils.equals(category, StandardCategoryHelper.Category.ALL.getType()) || TextUtils.equals(category, StandardCategoryHelper.Category.GATEWAY.getType()) || TextUtils.equals(category, StandardCategoryHelper.Category.LIGHTING.getType())
                || TextUtils.equals(category, StandardCategoryHelper.Category.ELECTRICIAN.getType()) || TextUtils.equals(category, StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType()))) {
            category = StandardCategoryHelper.Category.OTHER.getType();
        }
        // Logs the device name, its parent category and the resulting category for each call.
        L.i(TAG, "deviceBean.name:" + deviceBean.getName() + "  parentCategory:" + deviceBean.getParentCategory() + "  category:" + category);

        return category;
    }

    /**
     * Same as updateData with no label.
     */
    @Override
    public void updateData(List<DeviceBean> data) {
        updateData(data, null);
    }

    /**
     * Copies the device list and rebuilds all category and label data on the global pool.
     */
    @Override
    public void updateData(final List<DeviceBean> data, final Label label) {
        ThreadEnv.global().execute(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "updateData.thread:" + Thread.currentThread().getName());

                // The copy is taken when the task runs, so the caller's list must not change
                // before then.
                CopyOnWriteArrayList<DeviceBean> deviceBeans = new CopyOnWriteArrayList<>(data);
                // The label is passed on so filterDevList can preselect it.
                filterDevList(deviceBeans, label);
            }
        });

    }

    /**
     * Rebuilds titles, rows and labels from a full device list, then signals MSG_UPDATE_DATA.
     * Without an area the titles are counted here; with an area they come from setAreaBean and
     * only the rows and labels are rebuilt.
     */
    private void filterDevList(CopyOnWriteArrayList<DeviceBean> deviceBeans, Label label) {
        L.i(TAG, "filterDevList");
        // The device cache holds this list only while the rebuild runs.
        mCacheDevice.clear();
        mCacheDevice.addAll(deviceBeans);

        // Without an area, the tabs start with "all", counted as the full list size; per-category
        // counts are added in the loop.
        if (mAreaBean == null) {
            mUICategoryTitleData.clear();
            mUICategoryTitleData.put(StandardCategoryHelper.Category.ALL.getType(), DevListHelper.newCategoryUiDataBean(mContext.getString(R.string.dev_category_all), StandardCategoryHelper.Category.ALL.getType(), deviceBeans.size()));

        }
        mDevUiData.clear();
        mLabelsData.clear();
        // The "all" list must exist before the loop, because every device's rows are appended to
        // it.
        mDevUiData.put(StandardCategoryHelper.Category.ALL.getType(), new CopyOnWriteArrayList<IClientUiBean>());
        setCategoryAndLabels(label);
        // "all" always gets a label list, even an empty one.
        if (mLabelsData.get(StandardCategoryHelper.Category.ALL.getType()) == null) {
            List<LabelInfoBean> labelInfoBeans = new CopyOnWriteArrayList<>();
            mLabelsData.put(StandardCategoryHelper.Category.ALL.getType(), labelInfoBeans);

        }
        String category;
        CategoryUITitleBean categoryUITitleBean;

        for (DeviceBean beanDevice : deviceBeans) {
            // The SDK's cached bean is preferred; the passed bean is the fallback for devices the
            // cache lacks.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(beanDevice.getDevId());
            if (deviceBean == null) {
                deviceBean = beanDevice;
            }
            // The area name is carried over from the passed bean, since rows take their area from
            // getAreaName.
            if (deviceBean.getAreaName() == null) {
                deviceBean.setAreaName(beanDevice.getAreaName());
            }
            // Devices whose parent category is not one of the known types all count toward
            // "other".
            category = getCategory(deviceBean);

            // New category tabs are created with count 0 and then incremented, so the first device
            // of a category leaves it at 1.
            if (mAreaBean == null) {
                categoryUITitleBean = mUICategoryTitleData.get(category);

                if (categoryUITitleBean == null) {

                    String name = mContext.getString(getCategoryNameResId(StandardCategoryHelper.getCategoryByDeviceCategory(category)));
                    categoryUITitleBean = DevListHelper.newCategoryUiDataBean(name, category, 0);
                    mUICategoryTitleData.put(category, categoryUITitleBean);
                }

                // For example, three lighting devices give that tab a count of 3, while "all" was
                // set to the whole list size up front.
                categoryUITitleBean.setCount(categoryUITitleBean.getCount() + 1);

            }

            // convertDeviceBean fills this row and the switch row list and adds them to the
            // category's list in mDevUiData.
            ClientDevUIBean deviceUIBean = new ClientDevUIBean();
            List<ClientDevUIBean> switchDevices = new CopyOnWriteArrayList<>();
            convertDeviceBean(deviceBean, category, deviceUIBean, switchDevices, false);

            // Each category seen here gets at least an empty label list.
            if (mLabelsData.get(category) == null) {
                List<LabelInfoBean> labelInfoBeans = new CopyOnWriteArrayList<>();
                mLabelsData.put(category, labelInfoBeans);

            }

            //全部
            List<Label> deviceLabels = new CopyOnWriteArrayList<>();
            // Only the not-in-area label is derived per device here; offline and master group
            // labels come from the area summary.
            if (deviceUIBean.isUnArea()) {
                deviceLabels.add(Label.UN_AREA);
            }
            deviceUIBean.setLabels(deviceLabels);
            // A clone goes into "all", so the "all" list holds its own row objects, separate from
            // the ones in the category list.
            mDevUiData.get(StandardCategoryHelper.Category.ALL.getType()).add((ClientDevUIBean) deviceUIBean.clone());

            // One label list is shared by all switch rows of the device, based on the first switch
            // row.
            List<Label> switchLabels = new CopyOnWriteArrayList<>();
            if (!switchDevices.isEmpty()) {
                ClientDevUIBean item = switchDevices.get(0);
                if (deviceLabels.contains(Label.ILLEGAL)) {
                    switchLabels.add(Label.ILLEGAL);
                }
                if (item.isUnArea()) {
                    switchLabels.add(Label.UN_AREA);
                }
                for (ClientDevUIBean clientDevUIBean : switchDevices) {
                    clientDevUIBean.setLabels(switchLabels);
                    mDevUiData.get(StandardCategoryHelper.Category.ALL.getType()).add((ClientDevUIBean) clientDevUIBean.clone());
                }
                // Sets chooseLabel to the given label whenever a device has switch rows.
                chooseLabel(label);
            }
        }
        // Area tabs were already sorted by setAreaBean, so sorting is only needed for tabs counted
        // here.
        if (mAreaBean == null) {
            sortCategory();
        }

        // MSG_UPDATE_DATA is sent only after the titles, rows and labels above are complete.
        mHandler.sendEmptyMessage(MSG_UPDATE_DATA);
        mCacheDevice.clear();
    }

    /**
     * With an area that has category summaries, builds each category's label list from its counts
     * and selects the label matching the argument.
     */
    private void setCategoryAndLabels(Label label) {
        if (mAreaBean != null && mAreaBean.getCategoryInfos() != null) {
            List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos = mAreaBean.getCategoryInfos();
            for (AreaDeviceSummaryBean.CategoryInfo categoryInfo : categoryInfos) {
                List<LabelInfoBean> infoBeans = new CopyOnWriteArrayList<>();
                // The offline count is shown as the ILLEGAL label, and only when above zero.
                int illegalCount = categoryInfo.getOfflineCount();
                if (illegalCount > 0) {
                    LabelInfoBean labelInfoBean = new LabelInfoBean();
                    labelInfoBean.setCount(illegalCount);
                    labelInfoBean.setLabel(Label.ILLEGAL);
                    if (label != null && label == Label.ILLEGAL) {
                        labelInfoBean.setSelected(true);
                    }
                    infoBeans.add(labelInfoBean);
                }
                // Devices without a master group get their own label when their count is above
                // zero.
                if (categoryInfo.getNoMasterGroupBelongCount() > 0) {
                    LabelInfoBean masterGroupLost = new LabelInfoBean();
                    masterGroupLost.setCount(categoryInfo.getNoMasterGroupBelongCount());
                    masterGroupLost.setLabel(Label.MASTER_GROUP_LOST);
                    if (label != null && label == Label.MASTER_GROUP_LOST) {
                        masterGroupLost.setSelected(true);
                    }
                    infoBeans.add(masterGroupLost);
                }
                // Each unknown category replaces the list stored under "other", so for several
                // unknown categories the last one's labels remain.
                if (CategoryUtils.isKnownCategory(categoryInfo.getCategory())) {
                    mLabelsData.put(categoryInfo.getCategory(), infoBeans);
                } else {
                    mLabelsData.put(StandardCategoryHelper.Category.OTHER.getType(), infoBeans);
                }
                // Only an area of type ALL adds the not-in-area label, and it must run after the
                // category's list was stored above.
                if (mAreaBean.getAreaType() == AreaType.ALL) {
                    getUnAreaInfo(categoryInfo);

                }

            }
        }
    }

    /**
     * Fills deviceUIBean and switchDevices for one device and appends them to the category's row
     * list unless that category already has rows for this devId; when needAddToMap is set the rows
     * are also queued for the devId index.
     */
    private void convertDeviceBean(DeviceBean deviceBean, String category, ClientDevUIBean deviceUIBean, List<ClientDevUIBean> switchDevices, boolean needAddToMap) {
        L.i(TAG, "convertDeviceBean----");
        // "dgzm" devices with a product get per-switch virtual rows only while needVirtualDevice
        // is true; otherwise they get a single row like any other device.
        if (deviceBean.getProductBean() != null && TextUtils.equals(deviceBean.getParentCategory(), "dgzm") && this.needVirtualDevice) {
            //电工;复杂开关，需要反制成多个开关虚拟设备
            updateSwitchDeviceInfo(switchDevices, deviceBean, category);
            //电工；复杂开关-一个虚拟设备
            updateDeviceInfo(deviceUIBean, deviceBean, category);
            updateSwitchStatus(deviceUIBean, deviceBean);
            if (!switchDevices.isEmpty()) {
                updateSwitchDeviceStatus(switchDevices, deviceBean);
            }

        } else {

            updateDeviceInfo(deviceUIBean, deviceBean, category);
            //通过开关控制的status设置状态
            updateSwitchStatus(deviceUIBean, deviceBean);
        }

        // The category's list is created on first use so the dedup scan and the append below
        // always have a list.
        List<IClientUiBean> categoryIClientUiBeans = mDevUiData.get(category);
        // The devId map is rebuilt from the current category list on every call.
        mDevCategoryDataMap.clear();
        if (categoryIClientUiBeans == null) {
            categoryIClientUiBeans = new CopyOnWriteArrayList<>();
            mDevUiData.put(category, categoryIClientUiBeans);
        }

        // Switch rows share the device's devId, so a device that already has any row in this
        // category is found here.
        for (IClientUiBean iClientUiBean : categoryIClientUiBeans) {
            mDevCategoryDataMap.put(iClientUiBean.getDevId(), category);
        }

        // A repeated device is skipped, but the caller still holds the filled beans; loadMoreData
        // returns them even when they were not stored.
        if (mDevCategoryDataMap.containsKey(deviceUIBean.getDevId())) {
            return;
        }
        // The whole-device row is stored first, followed by its switch rows in sorted order.
        if (!switchDevices.isEmpty()) {
            categoryIClientUiBeans.add(deviceUIBean);
            categoryIClientUiBeans.addAll(switchDevices);
        } else {
            categoryIClientUiBeans.add(deviceUIBean);
        }

        // Only loadMoreData can request indexing here; filterDevList always passes false.
        if (needAddToMap) {
            addClientUiBeanToMap(deviceUIBean);
            addClientUiBeanToMap(switchDevices);
        }
    }

    /**
     * Adds a not-in-area label to a category from the area's UN_SUBAREA sub-area, using the
     * summary cached for the current project and area.
     */
    private void getUnAreaInfo(AreaDeviceSummaryBean.CategoryInfo categoryInfo) {
        //未加入分组的总数 为tab-全部，设置为未加入组标签
        List<AreaBean> areaBeanList = TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), mAreaBean.getAreaId()).getSubAreaBeansCache();
        // Only the first UN_SUBAREA sub-area is read; the method returns after it whether or not a
        // label was added.
        if (areaBeanList != null) {
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean.getAreaType() == AreaType.UN_SUBAREA) {
                    List<AreaDeviceSummaryBean.CategoryInfo> unCategoryInfos = areaBean.getCategoryInfos();
                    // Uses the same key rule as setCategoryAndLabels, so it reads the list stored
                    // there for this category.
                    List<LabelInfoBean> infoBeans = mLabelsData.get(CategoryUtils.isKnownCategory(categoryInfo.getCategory()) ? categoryInfo.getCategory() : StandardCategoryHelper.Category.OTHER.getType());
                    if (unCategoryInfos != null && !unCategoryInfos.isEmpty()) {
                        for (AreaDeviceSummaryBean.CategoryInfo unCategoryInfo : unCategoryInfos) {
                            // Only the summary entry for the same category is used; other
                            // categories of the sub-area are ignored.
                            if (TextUtils.equals(categoryInfo.getCategory(), unCategoryInfo.getCategory())) {
                                if (infoBeans != null && !infoBeans.isEmpty()) {
                                    for (LabelInfoBean infoBean : infoBeans) {
                                        if (infoBean.getLabel() == Label.UN_AREA) {
                                            //存在未加入分组的标签，不再添加
                                            return;
                                        }
                                    }
                                }
                                // A total of zero adds no label, for example when every device of
                                // the category is inside a sub-area.
                                if (unCategoryInfo.getTotalCount() > 0) {
                                    LabelInfoBean labelInfoBean = new LabelInfoBean();
                                    labelInfoBean.setLabel(Label.UN_AREA);
                                    labelInfoBean.setCount(unCategoryInfo.getTotalCount());
                                    // infoBeans is non-null here, because setCategoryAndLabels
                                    // stores this category's list before calling in; known
                                    // categories map to their own key, others to OTHER.
                                    infoBeans.add(labelInfoBean);
                                }
                                // At most one not-in-area label is added per category.
                                return;
                            }
                        }

                    }
                    // The first UN_SUBAREA sub-area ends the search even without a matching
                    // category.
                    return;
                }
            }
        }
    }


    /**
     * Compares per-category device counts from the given list with the tab counts and collects the
     * categories that differ or are empty.
     */
    private void needReloadCache(List<DeviceBean> deviceBeans) {
        //需要对比设备的分类和数量，与之前分类统计的数量不一致时需要reload缓存；
        //如果有没有分类的设备后来添加了，则需要重新缓存
        Map<String, Integer> tempDeviceCountWithCategroy = new HashMap<>();
        // Counts devices per category with the same mapping as the tabs, so unknown categories
        // count toward "other".
        for (DeviceBean deviceBean : deviceBeans) {
            String category = getCategory(deviceBean);
            if (!TextUtils.isEmpty(category)) {
                Integer devCount = tempDeviceCountWithCategroy.get(category);
                if (devCount == null) {
                    tempDeviceCountWithCategroy.put(category, 1);
                } else {
                    devCount++;
                    tempDeviceCountWithCategroy.put(category, devCount);
                }
            }
        }
        // Local list of categories that would need reloading.
        List<String> categoryList = new CopyOnWriteArrayList<>();
        Set<String> needReloadSubAreaKeys = mUICategoryTitleData.keySet();
        for (String key : needReloadSubAreaKeys) {
            if (TextUtils.equals(key, StandardCategoryHelper.Category.ALL.getType())) {
                continue;
            }
            CategoryUITitleBean titleBean = mUICategoryTitleData.get(key);
            Integer count = tempDeviceCountWithCategroy.get(key);
            if (count == null) {
                count = 0;
            }
            // A category is listed when its tab count differs or no device maps to it; for
            // example, a lighting tab showing 3 with 2 lighting devices is listed, and so is any
            // tab with a count of 0.
            if (titleBean != null && (titleBean.getCount() != count || count <= 0)) {
                categoryList.add(key);
            }
        }
    }

    /**
     * Switches the model to area mode and rebuilds the tabs from the area's category summaries;
     * areaBean must be non-null, since it is dereferenced directly.
     */
    @Override
    public void setAreaBean(AreaBean areaBean) {
        this.mAreaBean = areaBean;
        mUICategoryTitleData.clear();
        // No "all" tab is created here, and filterDevList adds one only while no area is set.
        List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos = mAreaBean.getCategoryInfos();
        if (categoryInfos != null) {
            for (AreaDeviceSummaryBean.CategoryInfo categoryInfo : categoryInfos) {
                // Categories with no devices get no tab.
                if (categoryInfo.getTotalCount() > 0) {
                    CategoryUITitleBean categoryUITitleBean = new CategoryUITitleBean();
                    String name = mContext.getString(getCategoryNameResId(StandardCategoryHelper.getCategoryByDeviceCategory(categoryInfo.getCategory())));
                    categoryUITitleBean.setName(name);
                    categoryUITitleBean.setCategory(categoryInfo.getCategory());
                    categoryUITitleBean.setCount(categoryInfo.getTotalCount());

                    mUICategoryTitleData.put(categoryInfo.getCategory(), categoryUITitleBean);
                    mUICategoryTitleData.put(categoryInfo.getCategory(), categoryUITitleBean);
                }
            }

            // Tabs are sorted only when the area has category summaries; otherwise the map stays
            // empty.
            sortCategory();
        }

    }

    /**
     * Converts one page of devices for a given category on the global pool and returns each
     * device's whole-device row followed by its switch rows.
     */
    @Override
    public void loadMoreData(final String category, final List<DeviceBean> data, final boolean needAddToMap, final ITuyaResultCallback<List<IClientUiBean>> callback) {
        ThreadEnv.global().execute(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "loadMoreData");
                List<IClientUiBean> iClientUiBeans = new CopyOnWriteArrayList<>();
                for (DeviceBean beanDevice : data) {
                    ClientDevUIBean deviceUIBean = new ClientDevUIBean();
                    List<ClientDevUIBean> switchDevices = new CopyOnWriteArrayList<>();
                    // The same category is used for every device on the page, whatever each
                    // device's own parent category is.
                    convertDeviceBean(beanDevice, category, deviceUIBean, switchDevices, needAddToMap);
                    iClientUiBeans.add(deviceUIBean);
                    iClientUiBeans.addAll(switchDevices);
                }
                // The callback runs on the pool thread.
                callback.onSuccess(iClientUiBeans);
            }
        });

    }

    /**
     * Reorders the tabs as all, lighting, electrician, gateway, security and then everything else
     * in previous insertion order, by moving known keys into a new map first.
     */
    private void sortCategory() {
        LinkedHashMap<String, CategoryUITitleBean> all = new LinkedHashMap<>();
        //排序：全部，照明，电工，网关，家居安防，其他
        if (mUICategoryTitleData.containsKey(StandardCategoryHelper.Category.ALL.getType())) {
            all.put(StandardCategoryHelper.Category.ALL.getType(), mUICategoryTitleData.get(StandardCategoryHelper.Category.ALL.getType()));
            mUICategoryTitleData.remove(StandardCategoryHelper.Category.ALL.getType());
        }
        if (mUICategoryTitleData.containsKey(StandardCategoryHelper.Category.LIGHTING.getType())) {
            all.put(StandardCategoryHelper.Category.LIGHTING.getType(), mUICategoryTitleData.get(StandardCategoryHelper.Category.LIGHTING.getType()));
            mUICategoryTitleData.remove(StandardCategoryHelper.Category.LIGHTING.getType());
        }
        if (mUICategoryTitleData.containsKey(StandardCategoryHelper.Category.ELECTRICIAN.getType())) {
            all.put(StandardCategoryHelper.Category.ELECTRICIAN.getType(), mUICategoryTitleData.get(StandardCategoryHelper.Category.ELECTRICIAN.getType()));
            mUICategoryTitleData.remove(StandardCategoryHelper.Category.ELECTRICIAN.getType());
        }
        if (mUICategoryTitleData.containsKey(StandardCategoryHelper.Category.GATEWAY.getType())) {
            all.put(StandardCategoryHelper.Category.GATEWAY.getType(), mUICategoryTitleData.get(StandardCategoryHelper.Category.GATEWAY.getType()));
            mUICategoryTitleData.remove(StandardCategoryHelper.Category.GATEWAY.getType());
        }
        if (mUICategoryTitleData.containsKey(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType())) {
            all.put(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType(), mUICategoryTitleData.get(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType()));
            mUICategoryTitleData.remove(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType());
        }

        // Whatever was not moved, such as "other", keeps its earlier relative order after the
        // known tabs.
        all.putAll(mUICategoryTitleData);
        // The field now points to a new map, so anyone holding the old map keeps the old order.
        mUICategoryTitleData = all;
    }

    /**
     * Renames the cached row found for the device; a device without rows is left alone.
     */
    private void updateClientName(String devId, String name) {
        IClientUiBean clientUiBean = getClientDevUIBeanByDevId(devId);
        if (clientUiBean != null) {
            clientUiBean.setName(name);
        }
    }

    /**
     * Searches all category lists for a row with this devId; the break only leaves the inner loop,
     * so a match in a later list replaces an earlier one.
     */
    private IClientUiBean getClientDevUIBeanByDevId(String devId) {
        IClientUiBean iClientUiBean = null;

        Collection<List<IClientUiBean>> beans = mDevUiData.values();

        // The order of lists comes from the ConcurrentHashMap, so which category's row wins is not
        // defined; within a list the first match, the whole-device row, is taken.
        for (List<IClientUiBean> clientUiBeans : beans) {
            for (IClientUiBean clientUiBean : clientUiBeans) {
                if (clientUiBean.getDevId().equals(devId)) {
                    iClientUiBean = clientUiBean;
                    break;
                }
            }

        }
        return iClientUiBean;
    }

    /**
     * Renames the device through the SDK; on success the cached row name changes and
     * MSG_EDIT_NAME_SUC carries the new name, on failure MSG_EDIT_NAME_FAIL carries the error.
     */
    @Override
    public void editDevName(final String devId, final String newName) {
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_EDIT_NAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                updateClientName(devId, newName);
                resultSuccess(MSG_EDIT_NAME_SUC, newName);
            }
        };
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Sig mesh sub-devices are renamed through their mesh instance instead of a plain device
        // instance.
        if (deviceBean != null && deviceBean.isSigMesh()) {
            TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId()).renameMeshSubDev(devId, newName, iResultCallback);
            return;
        }

        // If no device instance is returned, nothing is sent and neither result message is posted.
        final ITuyaDevice mTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        if (mTuyaDevice == null) {
            return;
        }
        mTuyaDevice.renameDevice(newName, iResultCallback);
    }

    /**
     * Sends an on/off command. A switch code selects one data point; without one, the payload
     * comes from the switch parse result cached by updateSwitchStatus.
     */
    @Override
    public void onSwitchClick(String devId, boolean isOn, String switchCode) {

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A click with no switch code on a product of the SWITCH second category targets
        // "switch_all". An unknown devId with a switch code publishes nothing.
        if (deviceBean != null && TextUtils.isEmpty(switchCode) && TextUtils.equals(deviceBean.getProductBean().getCategory(), StandardCategoryHelper.SecondCategory.SWITCH.getType())) {
            switchCode = "switch_all";
        }
        // With a code, the product, its code map and the code's schema must all exist; any gap
        // returns without a message.
        if (!TextUtils.isEmpty(switchCode)) {
            ProductBean productBean = deviceBean == null ? null : deviceBean.getProductBean();
            if (productBean == null) {
                return;
            }
            Map<String, SchemaBean> schemaBeanMap = productBean.getSchemaInfo().getDpCodeSchemaMap();
            if (schemaBeanMap == null) {
                return;
            }
            SchemaBean schemaBean = schemaBeanMap.get(switchCode);
            if (schemaBean == null) {
                return;
            }
            // The payload maps the data point id to the requested state; for example, a code whose
            // schema id is "1" and isOn true sends {"1":true}.
            String dpId = schemaBean.getId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(dpId, isOn);
            // Only failures are reported, as MSG_SWITCH_FAIL; success posts nothing here.
            mDeviceService.publishDps(devId, jsonObject.toJSONString(),
                    new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            resultError(MSG_SWITCH_FAIL, code, error);
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        } else {
            // Without a code, the payload is built from the device's cached switch parse result,
            // which exists only after a row of this device got its status through
            // updateSwitchStatus.
            IDpParseBean iDpParseBean = mSwitchDpCache.get(devId);
            if (iDpParseBean != null) {
                // getDps receives the negated click state.
                mDeviceService.publishDps(devId, iDpParseBean.getDps(!isOn),
                        new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                resultError(MSG_SWITCH_FAIL, code, error);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            } else {
                // Without a cached parse result the click only logs an error.
                L.e(TAG, "none dp parse cache.");
            }
        }


    }

    /**
     * Takes effect on the next getUITitleBeans and getUIDataBeans builds; onDestroy resets it.
     */
    @Override
    public void hideAllCategory() {
        hideAllCategory = true;
    }

    /**
     * Stored label is copied onto the pages in the next getUIDataBeans build.
     */
    @Override
    public void chooseLabel(Label label) {
        chooseLabel = label;
    }

    /**
     * Affects the next builds of tabs and pages.
     */
    @Override
    public void hideCategoryWithOne() {
        hideCategoryWithOne = true;
    }

    /**
     * Rows handed out by later getUIDataBeans builds are marked chosen.
     */
    @Override
    public void chooseAllItem() {
        chooseAllItem = true;
    }


    /**
     * The value is ignored.
     */
    @Override
    public void setNeedReload(boolean needReload) {
    }

    /**
     * Affects only later conversions; rows already built keep their shape.
     */
    @Override
    public void needVirtualDevice(boolean needVirtualDevice) {
        this.needVirtualDevice = needVirtualDevice;
    }

    /**
     * Treats an offline device as illegal.
     */
    private static boolean isIllegalDevice(DeviceBean deviceBean) {
        return !deviceBean.getIsOnline();
    }

    /**
     * Returns the device's stored area name; the HomeBean argument is not read, and an empty
     * result makes callers mark the row as not in an area.
     */
    private String getDeviceArea(DeviceBean deviceBean, HomeBean homeBean) {
        return deviceBean.getAreaName();
    }


    /**
     * Maps a category to its tab title string resource; any category without its own case falls
     * through the default into the "other" title.
     */
    private static int getCategoryNameResId(StandardCategoryHelper.Category category) {
        switch (category) {
            case ALL: {
                return R.string.dev_category_all;
            }
            case GATEWAY: {
                return R.string.lighting_category_wg;
            }
            case LIGHTING: {
                return R.string.lighting_category_zm;
            }
            case ELECTRICIAN:
                return R.string.lighting_category_dgzm;
            default:

            case OTHER:
                return R.string.lighting_category_others;
            case SECURITY_TRANSDUCE:
                return R.string.lighting_category_jjaf;
        }
    }
}
