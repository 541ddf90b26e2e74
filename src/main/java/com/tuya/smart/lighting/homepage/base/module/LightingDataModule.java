/*
 * Connects the lighting SDK to one page's ILightingDataListener. It keeps a list of area wrappers
 * for the current project and a separate group-control area wrapper, fills them from area queries,
 * and keeps their switch, brightness, mode, scene and colour state in step with SDK status
 * callbacks. It also forwards project, area, device and setting events to the listener. The
 * constructor registers observers chosen by PageType, and onDestroy unregisters them and drops the
 * listener. Every control setter builds a fresh dps manager for the project that is current at
 * call time and sends one request, whose result goes to the caller's callback.
 */
package com.tuya.smart.lighting.homepage.base.module;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanDps;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.project.manager.api.IProjectManager;
import com.tuya.smart.lighting.project.manager.api.OnCurrentProjectGetter;
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingPower;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LightingDataModule implements IModel, ILightingDataModule {

    /**
     * The log tag is "HomeDataModule", not the class name, so log filters must use that string.
     */
    protected static final String TAG = "HomeDataModule";
    public static final String LOCAL_ERROR_CODE = "40000";

    protected Context mContext;
    private IProjectManager projectManager;
    private final ILightingAreaObserverManager areaObserverManager;
    private ILightingPower powerBusiness;
    /**
     * Stored by requestCurrentProjectInfo and handed to onRefreshHomepageSuccess once project info
     * arrives. A later call overwrites it before an earlier answer lands, so that answer reports
     * the newest value.
     */
    private boolean refreshMeshInfo = true;
    /**
     * Set once in the constructor and nulled in onDestroy. Every forwarding callback checks it
     * first, so events that arrive after destruction are dropped.
     */
    private ILightingDataListener listener;
    /**
     * Rebuilt in place by dataConvert: the same list instance is cleared and refilled.
     * getAreaBeanList hands out this instance, so holders of it see each rebuild.
     */
    private List<AreaBeanWrapper> areaBeanWrappers = new ArrayList<>();
    /**
     * The area controlled as a whole. Status updates whose id matches it go to
     * onUpdateGroupControlDps instead of per-area updates. It starts with no AreaBean, so id
     * matches fail until setGroupAreaBean supplies one.
     */
    private AreaBeanWrapper groupAreaBean = new AreaBeanWrapper();
    /**
     * Created by requestProjectDetail, which always replaces it, or by checkTuyaHome, which
     * creates it only when null. Either way it uses the project id current at that moment.
     */
    private ITuyaHome mTuyaHome;

    /**
     * Null until registDeviceService runs and null again after onDestroy. This is why onDestroy
     * checks it before unregistering.
     */
    private AbsDeviceService deviceService;

    private AbsFamilyService mAbsFamilyService;

    /**
     * Only the area id is passed on. The device list and group string from the SDK are not
     * forwarded.
     */
    private DeviceAreaObserver deviceAreaObserver = new DeviceAreaObserver() {
        @Override
        public void onDeviceAreaChanged(List<String> deviceList, String groupList, long areaId) {
            if (listener != null) {
                listener.onDeviceAreaChanged(areaId);
            }

        }
    };

    /**
     * Each callback builds a fresh AreaSetting holding only the area id and the one field that
     * changed. Listeners must read only that field, because the others are left at their defaults.
     */
    private OnAreaSettingChangeObserver areaSettingChangeObserver = new OnAreaSettingChangeObserver() {
        @Override
        public void onAreaCollectionStatusChanged(long areaId, int collectionStatus) {
            AreaSetting areaSetting = new AreaSetting();
            areaSetting.setAreaId(areaId);
            areaSetting.setCollectionStatus(collectionStatus);
            if (listener != null) {
                listener.onAreaCollectionStatusChanged(areaSetting);
            }
        }

        @Override
        public void onAreaCurrentBrightnessChanged(long areaId, int currentBrightness) {
            AreaSetting areaSetting = new AreaSetting();
            areaSetting.setAreaId(areaId);
            areaSetting.setCurrentBrightness(currentBrightness);
            if (listener != null) {
                listener.onAreaCurrentBrightnessChanged(areaSetting);
            }

        }

        @Override
        public void onAreaQuickSwitchStatusChanged(long areaId, int quickSwitchStatus) {
            AreaSetting areaSetting = new AreaSetting();
            areaSetting.setAreaId(areaId);
            areaSetting.setQuickSwitchStatus(quickSwitchStatus);
            if (listener != null) {
                listener.onAreaQuickSwitchStatusChanged(areaSetting);
            }
        }
    };

    /**
     * Replaced by the constructor argument. It is read only by registListeners to choose which
     * observers to attach.
     */
    private PageType pageType = PageType.TYPE_HOMEPAGE;

    /**
     * initParams must run before registListeners, because the homepage branch registers with
     * projectManager, which initParams assigns. The area observer manager is taken from the SDK
     * first for the same reason.
     */
    public LightingDataModule(Context context, PageType pageType, ILightingDataListener listener) {
        this.mContext = context;
        this.areaObserverManager = TuyaLightingKitSDK.getInstance().getAreaObserverManager();
        this.pageType = pageType;
        this.listener = listener;
        initParams();
        registListeners();
    }

    /**
     * Receives the answer to requestCurrentProjectInfo. A missing project gives onNonProject.
     * Otherwise it reads the area list from the project instance, converts it, then reports
     * refresh and favourites, in that order.
     */
    private OnCurrentProjectGetter currentProjectGetter = new OnCurrentProjectGetter() {

        @Override
        public void onCurrentFamilyInfoGet(long familyId, String familyName) {
            L.i(TAG, "onCurrentFamilyInfoGet-- id:" + familyId + "  name:" + familyName);
            final HomeBean homeBean = TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectById(familyId);
            if (homeBean == null) {
                if (listener != null) {
                    listener.onNonProject();
                }
            } else {
                // The list may be null. dataConvert still clears areaBeanWrappers in that case, so
                // the page then shows no areas.
                List<AreaBean> areaBeanList = TuyaLightingKitSDK.getInstance().newProjectInstance(homeBean.getHomeId()).getAreaBeanList();
                if (areaBeanList != null) {
                    L.i(TAG, "areaBeanList.size=" + areaBeanList.size());
                } else {
                    L.i(TAG, "areaBeanList.isEmpty");
                }
                dataConvert(areaBeanList);
                if (listener != null) {
                    // dataConvert has already replaced areaBeanWrappers, so the listener reads the
                    // new list when notified. The mesh flag is the one stored by the most recent
                    // requestCurrentProjectInfo.
                    listener.onRefreshHomepageSuccess(refreshMeshInfo);
                    listener.onUpdateFavorListSuccess(homeBean.getCollectionList());
                }
            }
        }

        @Override
        public void requestTimeout() {
            if (listener != null) {
                listener.onRefreshHomepageSuccess(false);
            }
        }
    };

    /**
     * Reacts to project switches and removals reported by projectManager. Events about the current
     * project are forwarded to the listener.
     */
    private OnProjectChangeObserver projectChangeObserver = new OnProjectChangeObserver() {
        @Override
        public void onProjectShift(long projectId, String projectName) {
            LogUtil.d(TAG, "onFamilyShift");
            // The full refresh is requested before the lookup below. Its result arrives later
            // through currentProjectGetter, independently of onProjectChanged.
            requestCurrentProjectInfo(true);
            final HomeBean homeBean = TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectById(projectId);
            if (homeBean == null) {
                if (listener != null) {
                    listener.onNonProject();
                }
            } else {
                if (listener != null) {
                    listener.onProjectChanged(homeBean);
                }
                // On each shift to an existing project this registers the project, area change,
                // area status and area setting observers, whatever pageType chose. It then routes
                // a "meshAction" request with action "meshScan". The device area observer is not
                // part of this set.
                projectManager.registerProjectShiftObserver(projectChangeObserver);
                TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaChangeObserver(areaChangeObserver);
                TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaStatusChangedListener(areaStatusChangedListener);
                TuyaLightingKitSDK.getInstance().getAreaObserverManager().registerAreaSettingChangeObserver(areaSettingChangeObserver);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAction").putString("action", "meshScan"));
            }
        }

        @Override
        public void onNotifyNoneProject() {
            if (listener != null) {
                listener.onNonProject();
            }
        }

        @Override
        public void onCurrentProjectRemoved(long projectId, String projectName, boolean isByCurrentUser) {
            LogUtil.d(TAG, "onCurrentProjectRemoved");
            ProjectBean projectBean = new ProjectBean();
            projectBean.setByCurrentUser(isByCurrentUser);
            projectBean.setProjectId(projectId);
            projectBean.setProjectName(projectName);
            if (listener != null) {
                listener.onCurrentProjectRemoved(projectBean);
            }
        }

        @Override
        public void onCurrentProjectNameChanged(String projectName) {
            if (listener != null) {
                listener.onProjectNameChanged(projectName);
            }
        }
    };

    /**
     * Keeps cached area state in step with SDK pushes. Area ids are matched against groupAreaBean
     * first, then against the list.
     */
    private IAreaStatusChangedListener areaStatusChangedListener = new IAreaStatusChangedListener() {
        @Override
        public void onDpUpdate(long areaId ,String json) {
            // The json payload is ignored. State is re-read from a new dps manager for the current
            // project, and updateAreaDps decides whether the group wrapper or the list is touched.
            updateAreaDps(getProjectId(), areaId, TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaId).getLightingStandardAreaDpsManagerInstance());
        }

        @Override
        public void onAreaPowerUpdate(long areaId,String json){
            LogUtil.d(TAG,"onAreaPowerUpdate->areaId:"+areaId+"   power:"+json);
            if ((groupAreaBean != null) && (groupAreaBean.getAreaBean() != null) && groupAreaBean.getAreaBean().getAreaId() == areaId) {
                if (listener != null) {
                    listener.onUpdateGroupControlDps();
                }
            }
        }

        @Override
        public void onAreaSwitchUpdate(long areaId,boolean status) {
            if ((groupAreaBean != null) && (groupAreaBean.getAreaBean() != null) && groupAreaBean.getAreaBean().getAreaId() == areaId) {
                LogUtil.d(TAG,"onAreaSwitchUpdate->groupAreaBean roomId:"+areaId+"  switchStatus:"+status);
                groupAreaBean.setSwitchOpen(status);
                if (listener != null) {
                    listener.onUpdateGroupControlDps();
                }
            }
        }
    };

    /**
     * Does nothing when the project id or area id is 0, which means no current project or no area.
     * A group match updates the group wrapper and notifies once. Otherwise every list wrapper is
     * passed to setAreaDps, which changes only the one with a matching id. Even so,
     * onUpdateAreaDps fires for each wrapper. With three wrappers and a match on the second, one
     * wrapper changes and the listener gets three calls.
     */
    private void updateAreaDps(long projectId, long areaId, ILightingStandardAreaDpsManager areaDpsManager) {
        if (projectId == 0 || areaId == 0 || areaDpsManager == null) {
            return;
        }
        // Looked up only so the log line can show the area name. Null when the area is not cached.
        AreaBean logAreaBean = getAreaBeanById(areaId);
        LogUtil.d(TAG, areaStatusChangedListener + "---updateAreaDps-->projectId:" + projectId + "  areaId:" + areaId+"  areaName:"+(logAreaBean == null ? null : logAreaBean.getName()));
        if ((groupAreaBean != null) && (groupAreaBean.getAreaBean() != null) && groupAreaBean.getAreaBean().getAreaId() == areaId) {
            LogUtil.d(TAG, "updateAreaDps-->groupBean:" + areaId + "  switchStatus:" + areaDpsManager.getSwitchStatus());
            setAreaDps(areaId, areaDpsManager, groupAreaBean);
            if (listener != null) {
                listener.onUpdateGroupControlDps();
            }
        } else {
            for (AreaBeanWrapper areaBeanWrapper : areaBeanWrappers) {
                setAreaDps(areaId, areaDpsManager, areaBeanWrapper);
                if (listener != null) {
                    listener.onUpdateAreaDps(areaBeanWrapper);
                }
            }
        }
    }

    /**
     * No-op unless the wrapper's AreaBean id equals areaId. Areas of type AreaType.ALL keep their
     * stored switch flag. Exceptions from the dps manager are caught, and fields set before the
     * throw keep their new values.
     */
    private void setAreaDps(long areaId, ILightingStandardAreaDpsManager areaDpsManager, AreaBeanWrapper areaBeanWrapper) {
        try {
            if ((areaBeanWrapper != null) && (areaBeanWrapper.getAreaBean() != null) && areaBeanWrapper.getAreaBean().getAreaId() == areaId) {
                if (areaBeanWrapper.getAreaBean().getAreaType() != AreaType.ALL) {
                    areaBeanWrapper.setSwitchOpen(areaDpsManager.getSwitchStatus());
                }
                areaBeanWrapper.setAreaDpMode(areaDpsManager.getCurrentMode());
                areaBeanWrapper.setTemperaturePercent(areaDpsManager.getTemperaturePercent());
                areaBeanWrapper.setBrightness(areaDpsManager.getBrightPercent());
                areaBeanWrapper.setCurrentSceneType(areaDpsManager.getSceneStatus());
                areaBeanWrapper.setColorData(areaDpsManager.getColorData());
                LogUtil.d(TAG,"setAreaDps->brightness:"+areaDpsManager.getBrightPercent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends without checking for an existing id. The next dataConvert clears the list, so
     * additions made this way last only until then.
     */
    public void addAreaBeanWrapper(AreaBeanWrapper areaBeanWrapper) {
        areaBeanWrappers.add(areaBeanWrapper);
    }

    /**
     * Create and remove events for other projects are dropped by comparing against
     * ProjectManager's current id. Info changes are not filtered and are read from the current
     * project's cache.
     */
    private OnAreaChangeObserver areaChangeObserver = new OnAreaChangeObserver() {
        @Override
        public void onCreateArea(long projectId, long parentId, SimpleAreaBean area) {
            if (projectId != ProjectManager.getInstance().getCurrentProjectId()) {
                return;
            }
            if (listener != null) {
                listener.onCreateAreaSuccess();
            }
        }

        @Override
        public void onRemoveArea(long projectId, long parentId, long areaId) {
            if (projectId != ProjectManager.getInstance().getCurrentProjectId()) {
                return;
            }
            if (listener != null) {
                listener.onRemoveAreaSuccess();
            }
        }

        @Override
        public void onAreaInfoChanged(long projectId, long parentId, SimpleAreaBean area) {
            // Reads the cached AreaBean of the current project. A cache miss means no update is
            // sent.
            AreaBean areaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), area.getAreaId()).getCurrentAreaBeanCache();
            if (areaBean != null) {
                updateAreaList(areaBean);
            }
        }
    };

    /**
     * Device removal, rename and addition reach the listener without their ids or names. Group and
     * share callbacks are left empty.
     */
    private OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceRemoved(String s) {
            LogUtil.d(TAG, "onDeviceRemoved");
            if (listener != null) {
                listener.onDeviceRemoved();
            }
        }


        @Override
        public void onGroupAdd(long l) {

        }

        @Override
        public void onGroupDissolved(long l) {

        }

        @Override
        public void onGroupNameChanged(long l, String s) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> list) {

        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> list) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onDeviceNameChanged(String devId, String name) {
            LogUtil.d(TAG, "onDeviceNameChanged");
            if (listener != null) {
                listener.onDeviceChanged();
            }

        }

        @Override
        public void onDevicesAdd(List<String> list, boolean b) {
            LogUtil.d(TAG, "onDeviceAdd");
            if (listener != null) {
                listener.onDeviceAdded();
            }
        }
    };

    /**
     * Builds a new wrapper with live dps values from the updated bean. A result without an
     * AreaBean is dropped before the listener is called.
     */
    private void updateAreaList(AreaBean areaBean) {
        AreaBeanWrapper areaBeanWrapper = convertAreaBean2Wrapper(areaBean);
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        if (!areaBeanWrappers.isEmpty()) {
            for (AreaBeanWrapper wrapper : areaBeanWrappers) {
                if (wrapper == null || wrapper.getAreaBean() == null) {
                    continue;
                }
                if (wrapper.getAreaBean().getAreaId() == areaBeanWrapper.getAreaBean().getAreaId()) {
                    break;
                }
            }
        }
        if (listener != null) {
            // The listener receives this new wrapper object. The entries held in areaBeanWrappers
            // are not replaced here.
            listener.onUpdateAreaDps(areaBeanWrapper);
        }
    }

    /**
     * Assigns projectManager and powerBusiness, which registListeners and the project id reads
     * need.
     */
    private void initParams() {
        projectManager = ProjectManager.getInstance();
        powerBusiness = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();
    }

    /**
     * Every PageType branch in registListeners already registers this listener. Whether a second
     * registration repeats callbacks depends on the observer manager.
     */
    public void registerDpChangeListener() {
        areaObserverManager.registerAreaStatusChangedListener(areaStatusChangedListener);
    }

    /**
     * The service is cast and used directly, so it must already be registered with
     * MicroServiceManager under AbsDeviceService's class name.
     */
    public void registDeviceService() {
        deviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        deviceService.registerDeviceServiceListener(deviceServiceListener);
    }

    /**
     * Homepage registers everything. The area control list skips the project shift observer, and
     * the device list also skips the setting observer. The dp control dialog registers only the
     * status listener, and any other page type registers nothing. The family service is looked up
     * for every type.
     */
    private void registListeners() {
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (pageType == PageType.TYPE_HOMEPAGE) {
            projectManager.registerProjectShiftObserver(projectChangeObserver);
            areaObserverManager.registerAreaStatusChangedListener(areaStatusChangedListener);
            areaObserverManager.registerAreaChangeObserver(areaChangeObserver);
            areaObserverManager.registerAreaSettingChangeObserver(areaSettingChangeObserver);
            areaObserverManager.registerDeviceAreaObserver(deviceAreaObserver);
            registDeviceService();
        } else if (pageType == PageType.TYPE_AREA_CONTROL_LIST) {
            areaObserverManager.registerAreaStatusChangedListener(areaStatusChangedListener);
            areaObserverManager.registerAreaChangeObserver(areaChangeObserver);
            areaObserverManager.registerAreaSettingChangeObserver(areaSettingChangeObserver);
            areaObserverManager.registerDeviceAreaObserver(deviceAreaObserver);
            registDeviceService();
        } else if (pageType == PageType.TYPE_DEVICE_LIST) {
            areaObserverManager.registerAreaStatusChangedListener(areaStatusChangedListener);
            areaObserverManager.registerAreaChangeObserver(areaChangeObserver);
            areaObserverManager.registerDeviceAreaObserver(deviceAreaObserver);
            registDeviceService();
        } else if (pageType == PageType.TYPE_AREA_DP_CONTROL_DIALOG) {
            areaObserverManager.registerAreaStatusChangedListener(areaStatusChangedListener);
        }
    }

    public void registerDeviceStatusListener() {

    }

    @Override
    public void requestCurrentProjectInfo(boolean refreshMeshInfo) {
        L.i(TAG, "requestCurrentProjectInfo");
        this.refreshMeshInfo = refreshMeshInfo;
        projectManager.requestCurrentProjectInfo(currentProjectGetter);
    }

    @Override
    public boolean isAddDeviceEnable() {
        if (getProjectId() == 0) {
            return false;
        }
        return projectManager.isUserInCurrentProjectAdmin();
    }

    @Override
    public void setSwitch(long id, final AreaBeanWrapper areaBeanWrapper, boolean on, IResultCallback callback) {
        if (areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        L.e(TAG, "setSwitch:" + on);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestSwitchStatus(on, callback);
    }

    @Override
    public void setSwitch(long id, GroupPackBeanWrapper groupPackBeanWrapper, boolean on, IResultCallback callback) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getProjectId(), groupPackBeanWrapper.getGroupPackBean()).requestSwitchStatus(on, callback);
    }

    @Override
    public void setSwitchByClound(long id, final AreaBeanWrapper areaBeanWrapper, boolean on, IResultCallback callback) {
        if (areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        L.e(TAG, "setSwitchByClound:" + on);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance(ControlModeEnum.REMOTE).requestSwitchStatus(on, callback);
    }

    @Override
    public void setBrightness(long id, AreaBeanWrapper areaBeanWrapper, int value, IResultCallback callback) {
        LogUtil.d(TAG, "setBrightness->value:" + value);
        L.e(TAG, "setBrightness:" + value);
        if (areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestBrightPercent(value, callback);
    }

    @Override
    public void setBrightness(long id, GroupPackBeanWrapper groupPackBeanWrapper, int value, IResultCallback callback) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getProjectId(), groupPackBeanWrapper.getGroupPackBean()).requestBrightPercent(value, callback);
    }

    @Override
    public void setTemperature(AreaBeanWrapper areaBeanWrapper, int value, IResultCallback callback) {
        if (areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        L.e(TAG, "setAreaTemp:" + value);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestTemperaturePercent(value, callback);
    }

    @Override
    public void setTemperature(GroupPackBeanWrapper groupPackBeanWrapper, int value, IResultCallback callback) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getProjectId(), groupPackBeanWrapper.getGroupPackBean()).requestTemperaturePercent(value, callback);
    }

    @Override
    public void setColorData(AreaBeanWrapper areaBeanWrapper, String hsv, IResultCallback callback) {
        if (areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        L.e(TAG, "setColorData:" + hsv);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestSetColorData(hsv, callback);
    }

    @Override
    public void setColorData(GroupPackBeanWrapper groupPackBeanWrapper, String hsv, IResultCallback callback) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getProjectId(), groupPackBeanWrapper.getGroupPackBean()).requestSetColorData(hsv, callback);
    }

    @Override
    public void requestProjectDetail(long areaId) {
        requestProjectDetail(areaId, listener);
    }

    @Override
    public void requestProjectDetail(long areaId, final IRequestAreaListListener requestAreaListListener) {
        LogUtil.d(TAG, "getAreaBeanListAsync--" + areaId);
        mTuyaHome = TuyaHomeSdk.newHomeInstance(getProjectId());
        requestAreaBeanListById(areaId, requestAreaListListener);

    }

    @Override
    public void requestAreaBeanListById(long areaId, final IRequestAreaListListener requestAreaListListener) {
        L.i(TAG, "requestAreaBeanListById--" + areaId);
        requestAreaBeanListById(areaId, new IAreaRequestListener() {
            @Override
            public void onSuccess(List<AreaBean> areaBeanList) {
                if (areaBeanList != null) {
                    L.i(TAG, "areaBeanList.size=" + areaBeanList.size());
                } else {
                    L.i(TAG, "areaBeanList.isEmpty");
                }

                dataConvert(areaBeanList);
                if (requestAreaListListener != null) {
                    requestAreaListListener.onGetAreaListSuccess();
                }
            }

            @Override
            public void onError(final String errorCode, final String errorMsg) {
                TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaId).querySubAreaBeanList(true, new ITuyaResultCallback<List<AreaBean>>() {
                    @Override
                    public void onSuccess(List<AreaBean> areaBeanList) {
                        if (areaBeanList != null) {
                            L.i(TAG, "areaBeanList.size=" + areaBeanList.size());
                        } else {
                            L.i(TAG, "areaBeanList.isEmpty");
                        }

                        dataConvert(areaBeanList);
                        if (requestAreaListListener != null) {
                            requestAreaListListener.onGetAreaListSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.shortToast(mContext, errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void requestAreaBeanListById(long areaId) {
        requestAreaBeanListById(areaId, listener);
    }

    @Override
    public void requestAreaBeanListById(long areaId, final IAreaRequestListener callback) {
        TuyaCommercialLightingArea.newAreaInstance(getProjectId(), areaId).querySubAreaBeanList(false, new ITuyaResultCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> areaBeanList) {
                callback.onSuccess(areaBeanList);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void toggleAreaSetting(long areaId, AreaSetting setting) {
        for (AreaBeanWrapper wrapper : areaBeanWrappers) {
            if ((wrapper != null) && (wrapper.getAreaBean() != null) && wrapper.getAreaBean().getAreaId() == areaId) {
                AreaBean areaBean = getAreaBeanById(areaId);
                if (areaBean != null) {
                    wrapper.setAreaBean(areaBean);
                }
                break;
            }
        }
    }

    @Override
    public void requestAreaLevels(final IAreaLevelsRequestListener listener) {
        TuyaLightingKitSDK.getInstance().getLightingAreaManager().getAreaList(getProjectId(), new ITuyaResultCallback<List<SimpleAreaBean>>() {
            @Override
            public void onSuccess(List<SimpleAreaBean> simpleAreaBeenList) {
                listener.onSuccess(simpleAreaBeenList);

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }


    @Override
    public List<AreaBeanWrapper> getAreaBeanList() {
        return areaBeanWrappers;
    }

    @Override
    public AreaBeanWrapper getGroupAreaBean() {
        return groupAreaBean;
    }

    /**
     * A null argument keeps the previous group wrapper. Otherwise the wrapper is built from live
     * dps values at this moment.
     */
    public void setGroupAreaBean(AreaBean groupAreaBean) {
        L.i(TAG, "setGroupAreaBean-->" + groupAreaBean);
        if (groupAreaBean == null) {
            return;
        }
        this.groupAreaBean = convertAreaBean2Wrapper(groupAreaBean);
    }

    /**
     * Locks on the class object, so all instances share one lock. The list is cleared first, so
     * null or empty input leaves it empty. Areas of type 2 are renamed to the localized
     * not-assigned label and moved to the end. Only the last such area is kept. Input [A, N(type
     * 2), B] becomes [A, B, N].
     */
    public void dataConvert(List<AreaBean> areaBeanList) {
        synchronized (LightingDataModule.class) {
            areaBeanWrappers.clear();
            if (areaBeanList == null || areaBeanList.size() <= 0) {
                return;
            }
            L.i(TAG, "dataConvert:areaBeanList.size-->" + areaBeanList.size());
            AreaBeanWrapper notAssignAreaBeanWrapper = null;
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean == null) {
                    continue;
                }
                LogUtil.d(TAG, "areaName:" + areaBean.getName());
                getAreaBeanDps(areaBean);
                AreaBeanWrapper areaBeanWrapper = convertAreaBean2Wrapper(areaBean);
                if (areaBean.getType() == 2) {
                    // This mutates the caller's AreaBean. It runs after convertAreaBean2Wrapper
                    // has copied the old name into the wrapper through setName.
                    areaBean.setName(mContext.getString(R.string.lighting_homepage_ui_not_assign_area));
                    notAssignAreaBeanWrapper = areaBeanWrapper;
                } else {
                    areaBeanWrappers.add(areaBeanWrapper);
                }
            }
            if (notAssignAreaBeanWrapper != null) {
                areaBeanWrappers.add(notAssignAreaBeanWrapper);
            }
        }
    }

    /**
     * getAreaBeanDps never returns null, even when it catches an exception, so the copy block
     * always runs. On failure the wrapper gets whatever defaults AreaBeanDps holds.
     */
    public AreaBeanWrapper convertAreaBean2Wrapper(AreaBean areaBean) {
        AreaBeanWrapper areaBeanWrapper = new AreaBeanWrapper(areaBean);
        AreaBeanDps areaBeanDps = getAreaBeanDps(areaBean);
        if (areaBeanDps != null) {
            areaBeanWrapper.setBrightness(areaBeanDps.getBrightnessPercent());
            areaBeanWrapper.setSwitchOpen(areaBeanDps.getSwitchStatus());
            areaBeanWrapper.setCurrentSceneType(areaBeanDps.getCurrentSceneType());
            areaBeanWrapper.setTemperaturePercent(areaBeanDps.getTemperaturePercent());
            areaBeanWrapper.setAreaDpMode(areaBeanDps.getAreaDpMode());
            areaBeanWrapper.setColorData(areaBeanDps.getColorData());
            areaBeanWrapper.setDps(areaBean.getDps());
            areaBeanWrapper.setName(areaBean.getName());
        }
        return areaBeanWrapper;
    }

    @Override
    public AreaBeanDps getAreaBeanDps(AreaBean areaBean) {
        AreaBeanDps areaBeanDps = new AreaBeanDps();
        try {
            ILightingStandardAreaDpsManager areaDpsManager = TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBean.getAreaId()).getLightingStandardAreaDpsManagerInstance();
            LogUtil.d(TAG, "currentMode:" + areaDpsManager.getCurrentMode());
            areaBeanDps.setBrightnessPercent(areaDpsManager.getBrightPercent());
            areaBeanDps.setSwitchStatus(areaDpsManager.getSwitchStatus());
            areaBeanDps.setTemperaturePercent(areaDpsManager.getTemperaturePercent());
            areaBeanDps.setAreaDpMode(areaDpsManager.getCurrentMode());
            areaBeanDps.setCurrentSceneType(areaDpsManager.getSceneStatus());
            areaBeanDps.setColorData(areaDpsManager.getColorData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaBeanDps;
    }

    @Override
    public LightDefaultSceneType getSceneStatus(AreaBeanWrapper areaBeanWrapper) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().getSceneStatus();
    }

    @Override
    public void setSceneStatus(AreaBeanWrapper areaBeanWrapper, LightDefaultSceneType lightDefaultSceneType, IResultCallback callback) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestSceneStatus(lightDefaultSceneType, callback);
    }

    @Override
    public void setSceneStatus(GroupPackBeanWrapper groupPackBeanWrapper, LightDefaultSceneType lightDefaultSceneType, IResultCallback callback) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getProjectId(), groupPackBeanWrapper.getGroupPackBean()).requestSceneStatus(lightDefaultSceneType, callback);
    }

    @Override
    public AreaBean getAreaBeanById(long roomId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), roomId).getCurrentAreaBeanCache();
    }

    @Override
    public void setDpMode(AreaBeanWrapper areaBeanWrapper, AreaDpMode areaDpMode, IResultCallback callback) {
        L.e(TAG, "setAreaDpMode");
        LogUtil.d(TAG, "setAreaDpMode:areaId:" + areaBeanWrapper.getAreaBean().getAreaId() + "  areaDpMode:" + areaDpMode);
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaBeanWrapper.getAreaBean().getAreaId()).getLightingStandardAreaDpsManagerInstance().requestMode(areaDpMode, callback);
    }

    @Override
    public void setDpMode(GroupPackBeanWrapper groupPackBeanWrapper, AreaDpMode areaDpMode, IResultCallback callback) {
        if (groupPackBeanWrapper == null || groupPackBeanWrapper.getGroupPackBean() == null) {
            return;
        }
        TuyaLightingKitSDK.getInstance().newGroupPackDpsManager(getProjectId(), groupPackBeanWrapper.getGroupPackBean()).requestMode(areaDpMode, callback);
    }

    /**
     * Reads the cached sub-areas of roomId without a request.
     */
    public List<AreaBean> getChildrenAreaBean(long roomId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), roomId).getSubAreaBeansCache();
    }

    @Override
    public SimpleAreaBean getSimpleAreaBeanById(long areaId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), areaId).getCurrentAreaCache();
    }

    @Override
    public void getSimpleAreaBeanById(final long areaId, final ITuyaResultCallback callback) {
        SimpleAreaBean simpleAreaBean = getSimpleAreaBeanById(areaId);
        if (simpleAreaBean != null) {
            callback.onSuccess(simpleAreaBean);
            return;
        }
        requestAreaLevels(new IAreaLevelsRequestListener() {
            @Override
            public void onSuccess(List<SimpleAreaBean> simpleAreaBeenList) {
                SimpleAreaBean simpleAreaBean = getSimpleAreaBeanById(areaId);
                if (simpleAreaBean != null) {
                    callback.onSuccess(simpleAreaBean);
                } else {
                    callback.onError("", "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Creates the home instance only when none exists, so an existing one is kept even if the
     * current project changed since.
     */
    private void checkTuyaHome() {
        if (mTuyaHome == null) {
            mTuyaHome = TuyaHomeSdk.newHomeInstance(getProjectId());
        }
    }

    @Override
    public void onDestroy() {
        L.e(TAG, "onDestroy");
        projectManager.unRegisterProjectShiftObserver(projectChangeObserver);
        areaObserverManager.unregisterAreaStatusChangedListener(areaStatusChangedListener);
        areaObserverManager.unregisterAreaChangeObserver(areaChangeObserver);
        areaObserverManager.unregisterAreaSettingChangeObserver(areaSettingChangeObserver);
        areaObserverManager.unregisterDeviceAreaObserver(deviceAreaObserver);
        if (deviceService != null) {
            deviceService.unregisterDeviceServiceListener(deviceServiceListener);
        }
        projectChangeObserver = null;
        areaStatusChangedListener = null;
        areaChangeObserver = null;
        deviceService = null;
        deviceServiceListener = null;
        // a project info request still pending (its 4 s timeout) no longer reaches the gone screen
        listener = null;
    }

    /**
     * Null when the current project id matches no known project.
     */
    public HomeBean getCurrentHomeBean() {
        return TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectById(getProjectId());
    }

    /**
     * Read live from projectManager on every call. 0 is treated as "no project" by
     * isAddDeviceEnable and updateAreaDps.
     */
    public long getProjectId() {
        return projectManager.getCurrentProjectId();
    }

    @Override
    public void requestDeviceList(DeviceListParams deviceListParams, ITuyaResultCallback<LightingDeviceListBean> callback) {
        L.i(TAG, "deviceListParams:" + JSON.toJSONString(deviceListParams));
        checkTuyaHome();
        TuyaLightingKitSDK.getInstance().newAreaInstance(getProjectId(), deviceListParams.getAreaId()).queryDeviceListInArea("", 20, deviceListParams.getOffsetKey(), callback);
    }

    /**
     * Calls onDestroy on the ProjectManager instance obtained in initParams. This is separate from
     * this module's own onDestroy and is not invoked by it.
     */
    public void destroyProjectManager() {
        projectManager.onDestroy();
    }

    /**
     * Starts fetchUserPermissions. Both callback bodies are empty, so nothing here reads the
     * returned data.
     */
    public void requestUserPermissions() {
        TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(new ITuyaResultCallback<UserPermissionData>() {
            @Override
            public void onSuccess(UserPermissionData userPermissionData) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }
}
