/*
 * Represents one area of a lighting project, fixed to a project id and area id at construction,
 * and turns area operations into cloud requests whose successful results are mirrored into the
 * local area, device and relation caches and announced through observer triggers. Device moves go
 * two ways: transfer deals built by TransferDealFactory, or a cloud save whose response is handed
 * to PollingTask, which reports the final task result. mCurrentAreaBean is seeded from the area
 * cache and replaced by getAreaInfo. The config getters, updates, deletion and settings changes
 * return null/0 or an error while it is absent. Device status events come back from
 * LightingDeviceMonitor and are relayed to the area listener; onDestroy releases the monitor, the
 * area business object and any dps manager.
 */
package com.tuya.smart.lighting.sdk.area.impl;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.sdk.api.IAreaDeviceStatusListener;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.ILightingAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.area.LightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.area.business.LightingAreaBusiness;
import com.tuya.smart.lighting.sdk.area.model.AreaDeviceModel;
import com.tuya.smart.lighting.sdk.area.utils.DeviceFilterHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.bean.RemoteControlDeviceBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.manager.PollingTask;
import com.tuya.smart.lighting.sdk.presenter.LightingDeviceMonitor;
import com.tuya.smart.lighting.sdk.transfer.TransferDealFactory;
import com.tuya.smart.sdk.api.area.ITuyaLightingAreaCacheDisposeManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TuyaLightingArea implements ILightingArea, IDevStatusListener {

    /**
     * Log tag for the two early-exit messages in updateCache.
     */
    private static final String TAG = "LightingArea";

    /**
     * Area this instance works on. Unlike the project id it is not range-checked;
     * querySubAreaBeanList treats 0 as a special case and links fetched sub areas to the project
     * rather than to an area.
     */
    private long mAreaId;

    /**
     * Project id; the constructor rejects values of 0 or below, so every request built from it
     * carries a positive id.
     */
    private long mProjectId;

    /**
     * Business object for device-to-area relation requests and task result lookups.
     */
    private LightingBusiness lightingBusiness;

    /**
     * Business object for area create/update/delete, sub area, settings and scene requests;
     * released in onDestroy.
     */
    private LightingAreaBusiness mLightingAreaBusiness;

    /**
     * Receives device count and status changes. Every use is null-checked, and onDestroy sets it
     * to null so later monitor events and cache updates stop reporting.
     */
    private IAreaDeviceStatusListener mIAreaDeviceStatusListener;

    /**
     * Watches devices of this area and calls back into onStatusChanged and
     * onAreaDeviceNumberChanged, because the constructor registers this object as its status
     * listener.
     */
    private LightingDeviceMonitor mLightingDeviceMonitor;

    /**
     * Created lazily by either getLightingStandardAreaDpsManagerInstance overload and shared by
     * both; destroyed in onDestroy only if it was ever created.
     */
    private ILightingStandardAreaDpsManager manager;

    /**
     * Task id whose success list was last applied by updateCache; a task id equal to it is not
     * applied again.
     */
    private String mTaskId = "";

    /**
     * Handles paged device list and device summary queries for this project and area.
     */
    private AreaDeviceModel mAreaDeviceModel;

    /**
     * Snapshot of this area: seeded from the area cache, replaced by a successful getAreaInfo and
     * edited in place by updateAreaInfo. Its room level picks the parent and child configs, and
     * its parent id is used in update and remove notifications.
     */
    private SimpleAreaBean mCurrentAreaBean;

    /**
     * Gives the project config used to look up parent and child area configs by room level.
     */
    private ITuyaLightingProjectPlugin mLightingProjectPlugin;

    /**
     * Area cache shared through ILightingPlugin; read by the cache getters and written after
     * successful create, update, delete, info and sub area requests.
     */
    private final ITuyaLightingAreaCacheDisposeManager areaCacheDisposeManager;

    /**
     * Source of the area change and area setting triggers that announce successful changes to
     * observers.
     */
    private ILightingAreaObserverManager areaObserverManager;

    /**
     * Device plugin, used for the cached DeviceRespBean of a device whose area changes.
     */
    private final ITuyaDevicePlugin mITuyaDevicePlugin;

    /**
     * Home plugin, whose relation cache records which area, home or mesh each device or area
     * belongs to.
     */
    private final ITuyaHomePlugin mITuyaHomePlugin;

    /**
     * Fails fast with IllegalArgumentException for a projectId of 0 or below (for example 0 or
     * -1); the areaId is accepted as given. All plugin services are resolved once here and kept
     * for the life of the object.
     */
    public TuyaLightingArea(long projectId, long areaId) {
        if (projectId <= 0) {
            throw new IllegalArgumentException("projectId is invalid");
        }
        mAreaId = areaId;
        mProjectId = projectId;
        lightingBusiness = new LightingBusiness();
        mLightingAreaBusiness = new LightingAreaBusiness();
        mLightingDeviceMonitor = new LightingDeviceMonitor(areaId);
        mAreaDeviceModel = new AreaDeviceModel(mProjectId, areaId);
        // The monitor must exist before this object registers itself as its status listener; from
        // then on device events for areaId reach onStatusChanged.
        mLightingDeviceMonitor.setStatusListener(this);
        mITuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        mITuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        mLightingProjectPlugin = PluginManager.service(ITuyaLightingProjectPlugin.class);
        areaCacheDisposeManager = PluginManager.service(ILightingPlugin.class).getAreaDisposeInstance();
        areaObserverManager = PluginManager.service(ILightingAreaPlugin.class).getAreaObserverManager();
        // Seeds the snapshot from the cache so the synchronous config getters work before any
        // getAreaInfo call; it stays null if the cache does not hold this area.
        mCurrentAreaBean = areaCacheDisposeManager.getCurrentAreaInfo(areaId);
    }

    @Override
    public void getAreaInfo(final ITuyaResultCallback<SimpleAreaBean> callback) {
        mLightingAreaBusiness.getSimpleAreaBeanById(mProjectId, mAreaId, new Business.ResultListener<SimpleAreaBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                if (areaCacheDisposeManager != null && callback != null) {
                    SimpleAreaBean bean = areaCacheDisposeManager.getCurrentAreaInfo(mAreaId);
                    if (bean != null) {
                        callback.onSuccess(bean);
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                } else if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                // The snapshot is replaced before the callback runs, so code in the callback that
                // reads getCreateAreaStatus or the config getters sees the fresh bean.
                mCurrentAreaBean = bizResult;
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
                if (areaCacheDisposeManager != null) {
                    // Writes the fetched bean into the area cache, so getCurrentAreaCache and the
                    // failure fallback above return this copy later.
                    areaCacheDisposeManager.setAreaSingleList(mAreaId, bizResult);
                }
            }
        });
    }

    @Override
    @Deprecated
    public void requestPutDeviceInArea(long projectId, List<String> devIds, final ITuyaResultCallback<RelationUpdateBean> callback) {
        lightingBusiness.putDeviceInArea(projectId, mAreaId, devIds, new Business.ResultListener<RelationUpdateBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RelationUpdateBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RelationUpdateBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void requestPutDeviceInArea(List<String> devIds, final ITuyaResultCallback<DeviceTaskResultBean> callback) {
        lightingBusiness.putDeviceInAreaExt(mProjectId, mAreaId, devIds, new Business.ResultListener<SaveDeviceToGroupResp>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp bizResult, String apiName) {
                // Polling starts only after the save request succeeds; a failed save reports its
                // error and nothing is polled.
                new PollingTask(bizResult).startPolling(new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(DeviceTaskResultBean resultBean) {
                        callback.onSuccess(resultBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    @Override
    public void putLocalConnectDevicesInAreaGroup(List<DeviceBean> devices, DefaultDeviceTransferListener defaultDeviceTransferListener) {
        if (null != devices && devices.size() > 0 && null != defaultDeviceTransferListener) {

            List<String> devIds = DeviceFilterHelper.getDevIds(devices);

            TransferDealFactory.generatePutDeviceInGroupDeal(mProjectId,
                    mAreaId,
                    devIds,
                    defaultDeviceTransferListener)
                    .onDeal(devIds);
        }
    }

    @Override
    public void putRemoteConnectDevicesInAreaGroup(List<DeviceBean> devices, final DefaultDeviceTransferListener transferListener) {
        if (null != devices && devices.size() > 0 && null != transferListener) {
            List<String> devIds = DeviceFilterHelper.getDevIds(devices);
            mLightingAreaBusiness.saveDeviceToAreaGroup(mProjectId, devIds, mAreaId, new Business.ResultListener<SaveDeviceToGroupResp>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp bizResult, String apiName) {
                    // The transfer listener takes the message first and the code second, the
                    // reverse of ITuyaResultCallback.onError, so the arguments are swapped here
                    // and in the polling error below.
                    transferListener.onError(bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp bizResult, String apiName) {

                    PollingTask pollingTask = new PollingTask(bizResult);
                    pollingTask.startPolling(new ITuyaResultCallback<DeviceTaskResultBean>() {
                        @Override
                        public void onSuccess(DeviceTaskResultBean deviceTaskResultBean) {
                            // Only the cloud part of the summary is filled, from the polled task
                            // result.
                            TransferResultSummary resultSummary = new TransferResultSummary();
                            resultSummary.setUpdateDevicesByCloudResult(deviceTaskResultBean);
                            transferListener.handleResult(resultSummary);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            transferListener.onError(errorMessage, errorCode);
                        }
                    });
                }
            });
        }
    }


    @Override
    public void removeDeviceFromAreaGroupByLocal(List<String> devIds, DefaultDeviceTransferListener defaultDeviceTransferListener) {

        if (null != devIds && devIds.size() > 0) {
            TransferDealFactory.generateRemoveFromGroupByLocalDeal(mProjectId,
                    mAreaId,
                    devIds,
                    defaultDeviceTransferListener)
                    .deal(devIds);
        } else {
            defaultDeviceTransferListener.handleResult(null);
        }
    }

    @Override
    public void transferDevices(List<String> devIds, DefaultDeviceTransferListener defaultDeviceTransferListener) {
        if (null != devIds && devIds.size() > 0) {
            TransferDealFactory.generateTransferDeals(mProjectId, mAreaId, devIds, defaultDeviceTransferListener).deal(devIds);
        } else {
            defaultDeviceTransferListener.handleResult(null);
        }
    }

    @Override
    @Deprecated
    public void getAddGroupResult(final String taskId, final ITuyaResultCallback<DeviceTaskResultBean> callback) {
        lightingBusiness.getDeviceTaskResult(taskId, new Business.ResultListener<DeviceTaskResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceTaskResultBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceTaskResultBean bizResult, String apiName) {
                updateCache(taskId, bizResult);
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }


    /**
     * Moves every device in the success list from its previous area to this one in the relation
     * cache. Each device yields two count events: a device moved from area 5 to area 7 produces
     * (dev, 5) and then (dev, 7). A null result, an empty success list or a task id equal to
     * mTaskId changes nothing.
     */
    private void updateCache(String taskId, DeviceTaskResultBean bizResult) {
        if (bizResult == null) {
            L.e(TAG, "updateCache bizResult = null");
            return;
        }
        List<DeviceTaskResultBean.TaskResultBean> list = bizResult.getSuccess();
        if (list == null || list.size() == 0) {
            L.e(TAG, "updateCache list = null");
            return;
        }
        // Repeated lookups of the same task do not move devices or fire events twice. mTaskId is
        // only set after a non-empty list is applied, so a task whose first result had no
        // successes can still be applied later.
        if (TextUtils.equals(mTaskId, taskId)) {
            return;
        }
        for (DeviceTaskResultBean.TaskResultBean result : list
        ) {
            // The old area must be read before removeDevFromArea, since after removal the relation
            // no longer holds it and the first event could not name it.
            long relArea = mITuyaHomePlugin.getRelationInstance().getAreaIdByDevId(result.getDevId());
            mITuyaHomePlugin.getRelationInstance().removeDevFromArea(result.getDevId());
            if (mIAreaDeviceStatusListener != null) {
                mIAreaDeviceStatusListener.onDeviceNumberChanged(result.getDevId(), relArea);
            }
            DeviceRespBean deviceRespBean = mITuyaDevicePlugin.getDevListCacheManager().getDevRespBean(result.getDevId());
            if (deviceRespBean != null) {
                // Keeps the cached device bean's area in line with the relation cache, so both
                // sources report the new area.
                deviceRespBean.setAreaId(mAreaId);
            }
            mITuyaHomePlugin.getRelationInstance().addDevToArea(result.getDevId(), mAreaId);

            if (mIAreaDeviceStatusListener != null) {
                mIAreaDeviceStatusListener.onDeviceNumberChanged(result.getDevId(), mAreaId);
            }
        }
        // Recorded only after the loop, once every success entry has been applied.
        mTaskId = taskId;
    }


    @Override
    public synchronized void onStatusChanged(String devId, boolean online) {
        if (mIAreaDeviceStatusListener == null) {
            return;
        }
        mIAreaDeviceStatusListener.onDeviceInAreaStatus(null, TuyaAreaCache.getInstance().get(mAreaId));
    }

    @Override
    public void onAreaDeviceNumberChanged(String devId, long areaId) {
        if (mIAreaDeviceStatusListener != null) {
            mIAreaDeviceStatusListener.onDeviceNumberChanged(devId, areaId);
        }
    }


    public void onDestroy() {
        // Clearing the listener first means monitor events and updateCache calls that arrive
        // afterwards are dropped instead of being reported.
        mIAreaDeviceStatusListener = null;
        mLightingDeviceMonitor.onDestroy();
        mLightingAreaBusiness.onDestroy();
        if (manager != null)
            manager.onDestroy();
    }

    @Override
    public ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance() {
        if (manager == null) {
            manager = new LightingStandardAreaDpsManager(mProjectId, TuyaAreaCache.getInstance().get(mAreaId));
        }
        return manager;
    }

    @Override
    public ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance(ControlModeEnum controlModeEnum) {
        if (manager == null) {
            manager = new LightingStandardAreaDpsManager(mProjectId, TuyaAreaCache.getInstance().get(mAreaId), controlModeEnum);
        }
        return manager;
    }

    @Override
    public int getCreateAreaStatus() {
        // 0 is returned while no snapshot exists; otherwise the snapshot's can-create status is
        // passed through.
        if (mCurrentAreaBean == null) return 0;
        return mCurrentAreaBean.getCanCreateStatus();
    }

    @Override
    public List<AreaConfig> getAreaCreateConfig() {
        // Returns null, not an empty list, while no snapshot exists; otherwise a list of zero to
        // two entries, the parent config first and then the child config, each added only if the
        // project config has one for the current room level.
        if (mCurrentAreaBean == null) return null;
        List<AreaConfig> areaConfigs = new ArrayList<>();
        AreaConfig parentAreaConfig = mLightingProjectPlugin.getProjectConfig().getParentAreaConfig(
                mProjectId, mCurrentAreaBean.getRoomLevel());
        AreaConfig childAreaConfig = mLightingProjectPlugin.getProjectConfig().getChildAreaConfig(
                mProjectId, mCurrentAreaBean.getRoomLevel());
        if (parentAreaConfig != null) {
            areaConfigs.add(parentAreaConfig);
        }
        if (childAreaConfig != null) {
            areaConfigs.add(childAreaConfig);
        }
        return areaConfigs;
    }

    @Override
    public AreaConfig getParentAreaConfig() {
        // Looked up from the project config by project id and the snapshot's room level; null
        // without a snapshot.
        if (mCurrentAreaBean == null) return null;
        return mLightingProjectPlugin.getProjectConfig().getParentAreaConfig(
                mProjectId, mCurrentAreaBean.getRoomLevel());
    }

    @Override
    public AreaConfig getChildAreaConfig() {
        // Child config for the snapshot's room level, or null without a snapshot; the
        // createSubArea methods refuse to run when this is null.
        if (mCurrentAreaBean == null) return null;
        return mLightingProjectPlugin.getProjectConfig().getChildAreaConfig(
                mProjectId, mCurrentAreaBean.getRoomLevel());
    }

    @Override
    public void createSubArea(String name, final ITuyaResultCallback<SimpleAreaBean> callback) {
        AreaConfig childAreaConfig = getChildAreaConfig();
        if (childAreaConfig == null) {
            // The error code is empty; only the message tells the caller the child config was
            // missing.
            callback.onError("", "childAreaConfig cannot be null");
        } else {
            mLightingAreaBusiness.createArea(mProjectId, mAreaId, name, childAreaConfig.getId(), 0, 0,
                    null, new Business.ResultListener<SimpleAreaBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            if (areaCacheDisposeManager != null) {
                                areaCacheDisposeManager.createChildArea(mProjectId, mAreaId, bizResult);
                            }
                            if (areaObserverManager != null) {
                                areaObserverManager.getAreaChangeTrigger().onCreateArea(mProjectId, mAreaId, bizResult);
                            }
                            callback.onSuccess(bizResult);
                        }
                    });
        }
    }

    @Override
    public void createSubArea(String name, double longitude, double latitude, String address, final ITuyaResultCallback<SimpleAreaBean> callback) {
        AreaConfig childAreaConfig = getChildAreaConfig();
        if (childAreaConfig == null) {
            callback.onError("", "childAreaConfig cannot be null");
        } else {
            mLightingAreaBusiness.createArea(mProjectId, mAreaId, name, childAreaConfig.getId(),
                    longitude, latitude, address,
                    new Business.ResultListener<SimpleAreaBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            if (areaCacheDisposeManager != null) {
                                areaCacheDisposeManager.createChildArea(mProjectId, mAreaId, bizResult);
                            }
                            if (areaObserverManager != null) {
                                areaObserverManager.getAreaChangeTrigger().onCreateArea(mProjectId, mAreaId, bizResult);
                            }
                            callback.onSuccess(bizResult);
                        }
                    });
        }
    }

    @Override
    public void createParentArea(String name, final ITuyaResultCallback<SimpleAreaBean> callback) {
        AreaConfig parentAreaConfig = getParentAreaConfig();
        if (parentAreaConfig == null) {
            callback.onError("", "parentAreaConfig cannot be null");
        } else {
            mLightingAreaBusiness.createArea(mProjectId, mAreaId, name, parentAreaConfig.getId(),
                    0, 0, null,
                    new Business.ResultListener<SimpleAreaBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            if (areaCacheDisposeManager != null) {
                                areaCacheDisposeManager.createParentArea(mProjectId, mAreaId, bizResult);
                            }
                            if (areaObserverManager != null) {
                                // 0L rather than mAreaId is passed as parent, because the created
                                // area sits above this area, not under it.
                                areaObserverManager.getAreaChangeTrigger().onCreateArea(mProjectId, 0L, bizResult);
                            }
                            callback.onSuccess(bizResult);
                        }
                    });
        }
    }

    @Override
    public void createParentArea(String name, double longitude, double latitude, String address, final ITuyaResultCallback<SimpleAreaBean> callback) {
        AreaConfig parentAreaConfig = getParentAreaConfig();
        if (parentAreaConfig == null) {
            callback.onError("", "parentAreaConfig cannot be null");
        } else {
            mLightingAreaBusiness.createArea(mProjectId, mAreaId, name, parentAreaConfig.getId(),
                    longitude, latitude, address,
                    new Business.ResultListener<SimpleAreaBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, SimpleAreaBean bizResult, String apiName) {
                            if (areaCacheDisposeManager != null) {
                                areaCacheDisposeManager.createParentArea(mProjectId, mAreaId, bizResult);
                            }
                            if (areaObserverManager != null) {
                                areaObserverManager.getAreaChangeTrigger().onCreateArea(mProjectId, 0L, bizResult);
                            }
                            callback.onSuccess(bizResult);
                        }
                    });
        }
    }

    @Override
    public void getSubAreaBean(boolean isFocus, final ITuyaResultCallback<List<SimpleAreaBean>> callback) {
        if (isFocus) {
            if (areaCacheDisposeManager != null) {
                List<SimpleAreaBean> subAreas = areaCacheDisposeManager.getCurrentSubAreas(mAreaId);
                if (callback != null) {
                    callback.onSuccess(subAreas);
                }
            }
        } else {
            getAreaInfo(new ITuyaResultCallback<SimpleAreaBean>() {
                @Override
                public void onSuccess(SimpleAreaBean resultBean) {
                    callback.onSuccess(resultBean.getAreas());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void updateName(String name, final ITuyaResultCallback<Boolean> callback) {
        if (mCurrentAreaBean == null) {
            callback.onError("", "parentAreaConfig cannot be null");
            return;
        }
        updateAreaInfo(name, mCurrentAreaBean.getLongitude(), mCurrentAreaBean.getLatitude(),
                mCurrentAreaBean.getAddress(), callback);
    }

    @Override
    public void updateAreaInfo(final String name, double longitude, double latitude, final String address, final ITuyaResultCallback<Boolean> callback) {
        if (mCurrentAreaBean == null) {
            callback.onError("", "parentAreaConfig cannot be null");
            return;
        }

        mLightingAreaBusiness.updateAreaInfo(mProjectId, mAreaId, name, longitude, latitude, address,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        callback.onSuccess(bizResult);
                        mCurrentAreaBean.setLongitude(longitude);
                        mCurrentAreaBean.setLatitude(latitude);
                        mCurrentAreaBean.setAddress(address);
                        mCurrentAreaBean.setName(name);
                        // The cached AreaBean is edited in place; if the cache has none for this
                        // area only the snapshot is updated.
                        AreaBean bean = areaCacheDisposeManager.getCurrentAreaBean(mAreaId);
                        if (bean != null) {
                            bean.setLongitude(longitude);
                            bean.setLatitude(latitude);
                            bean.setAddress(address);
                            bean.setName(name);
                        }
                        if (areaObserverManager != null) {
                            areaObserverManager.getAreaChangeTrigger().onAreaInfoChanged(mProjectId, mCurrentAreaBean.getParentAreaId(), mCurrentAreaBean);
                        }
                        // Only the name is handed to modifyArea; the location fields were set
                        // directly on the cached bean above.
                        areaCacheDisposeManager.modifyArea(mProjectId, mAreaId, name);

                    }
                });
    }

    @Override
    public void delete(final ITuyaResultCallback<Boolean> callback) {
        if (mCurrentAreaBean == null) {
            callback.onError("", "parentAreaConfig cannot be null");
            return;
        }

        mLightingAreaBusiness.dismissArea(mProjectId, mAreaId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                callback.onSuccess(bizResult);
                if (areaObserverManager != null) {
                    areaObserverManager.getAreaChangeTrigger().onRemoveArea(mProjectId, mCurrentAreaBean.getParentAreaId(), mAreaId);
                }
                areaCacheDisposeManager.deleteArea(mProjectId, mAreaId);
            }
        });
    }

    @Override
    public void queryDeviceListInArea(String selectProperty, int pageSize, String pageToken, ITuyaResultCallback<LightingDeviceListBean> callback) {
        // Paging and property selection are handled entirely by the area device model.
        mAreaDeviceModel.queryDeviceListInArea(selectProperty, pageSize, pageToken, callback);
    }

    @Override
    public void queryDeviceListInArea(String filterProperties, String sortProperty, int pageSize, String pageToken, ITuyaResultCallback<LightingDeviceListBean> callback) {
        // Variant with filter and sort properties, also delegated to the area device model.
        mAreaDeviceModel.queryDeviceListInArea(filterProperties, sortProperty, pageSize, pageToken, callback);
    }

    @Override
    public void queryDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> callback) {
        // Per-type device summary for this area, delegated to the area device model.
        mAreaDeviceModel.queryDeviceSummary(callback);
    }


    @Override
    public void changeAreaSettings(AreaSetting areaSetting, final ITuyaResultCallback<AreaSetting> callback) {
        if (mCurrentAreaBean == null) {
            callback.onError("", "parentAreaConfig cannot be null");
            return;
        }

        mLightingAreaBusiness.changeAreaSetting(mProjectId, areaSetting, new Business.ResultListener<AreaSetting>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AreaSetting bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AreaSetting bizResult, String apiName) {
                AreaBean bean = areaCacheDisposeManager.getCurrentAreaBean(mAreaId);
                // -1 marks a field as unset. A result with collection 1 and quick switch 0 updates
                // and announces only the collection status; with both at -1 nothing is cached or
                // announced but the callback still succeeds.
                if (bizResult.getCollectionStatus() != -1) {
                    if (bean != null) {
                        bean.setCollectionStatus(bizResult.getCollectionStatus());
                    }
                    //通知状态改变
                    areaObserverManager.getAreaSettingChangeTrigger().onAreaCollectionStatusChanged(mAreaId,
                            bizResult.getCollectionStatus());
                } else if (bizResult.getQuickSwitchStatus() != -1) {
                    if (bean != null) {
                        bean.setQuickSwitchStatus(bizResult.getQuickSwitchStatus());
                    }
                    //通知状态改变
                    areaObserverManager.getAreaSettingChangeTrigger().onAreaQuickSwitchStatusChanged(mAreaId,
                            bizResult.getQuickSwitchStatus());
                }
                callback.onSuccess(bizResult);
            }
        });
    }

    @Override
    public void getPackedGroupList(int pageSize, String pageToken, ITuyaResultCallback<GroupPackListBean> callback) {
        // The group pack plugin is resolved on each call rather than stored, and the query is
        // scoped by area id only.
        PluginManager.service(ITuyaLightingGroupPackPlugin.class)
                .getGroupPackManager()
                .getPackedGroupList(mAreaId, pageSize, pageToken, callback);
    }

    @Override
    public SimpleAreaBean getCurrentAreaCache() {
        // All cache getters below return null when the cache manager is absent, so callers cannot
        // tell that apart from an area missing in the cache.
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getCurrentAreaInfo(mAreaId);
        }
        return null;
    }

    @Override
    public AreaBean getCurrentAreaBeanCache() {
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getCurrentAreaBean(mAreaId);
        }
        return null;
    }

    @Override
    public List<SimpleAreaBean> getSubAreaCache() {
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getCurrentSubAreas(mAreaId);
        }
        return null;
    }

    @Override
    public List<AreaBean> getSubAreaBeansCache() {
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getSubAreaBeans(mAreaId);
        }
        return null;
    }

    @Override
    public List<SimpleAreaBean> getSubAreaCache(boolean isFocus) {
        // Same as getSubAreaCache but lets the cache apply the focus flag to the lookup.
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getCurrentSubAreas(mAreaId,isFocus);
        }
        return null;
    }

    @Override
    public SimpleAreaBean getParentAreaCache() {
        // Parent lookups go through the cache by this area's id; no request is made.
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getParentAreaInfo(mAreaId);
        }
        return null;
    }

    @Override
    public AreaBean getParentAreaBeanCache() {
        if (areaCacheDisposeManager != null) {
            return areaCacheDisposeManager.getParentAreaBean(mAreaId);
        }
        return null;
    }

    @Override
    public void querySubAreaBeanList(boolean isCache, final ITuyaResultCallback<List<AreaBean>> listener) {
        if (isCache) {
            if (areaCacheDisposeManager != null) {
                listener.onSuccess(areaCacheDisposeManager.getSubAreaBeans(mAreaId));
            } else {
                listener.onError("", "internal error,areaCacheDisposeManager cannot be null");
            }
        } else {
            mLightingAreaBusiness.querySubAreaBeansById(mProjectId, mAreaId,
                    new Business.ResultListener<ArrayList<AreaBean>>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                            listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, ArrayList<AreaBean> bizResult, String apiName) {
                            // Beans go into the global area cache first, which is where
                            // onStatusChanged and the dps manager later read area beans by id.
                            TuyaAreaCache.getInstance().put(bizResult);
                            if (areaCacheDisposeManager != null) {
                                areaCacheDisposeManager.setSubAreaBean(mAreaId, bizResult);
                            }
                            for (AreaBean bean : bizResult
                            ) {
                                // For area 0 only the sub area's id is linked to the project;
                                // otherwise the whole bean is linked under this area.
                                if (mAreaId == 0L) {
                                    //如果是默认分区，那么直接放在workSpace
                                    mITuyaHomePlugin.getRelationInstance().addAreaBeanToHome(mProjectId, bean.getAreaId());
                                } else {
                                    mITuyaHomePlugin.getRelationInstance().addAreaBeanToArea(mAreaId, bean);
                                }
                            }
                            listener.onSuccess(bizResult);
                        }
                    });
        }
    }

    @Override
    public void getSubAreaList(ITuyaResultCallback<List<AreaBean>> callback) {
        // Always takes the network path, never the cached one.
        querySubAreaBeanList(false, callback);
    }

    @Override
    public void getSceneList(final ITuyaResultCallback<List<SceneBean>> listener) {
        mLightingAreaBusiness.getSceneList(mProjectId, mAreaId, new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getSceneDetail(String sceneId, final ITuyaResultCallback<SceneBean> listener) {
        mLightingAreaBusiness.getSceneDetail(sceneId, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void createScene(SceneBean sceneBean, final ITuyaResultCallback<SceneBean> listener) {
        mLightingAreaBusiness.sceneCreate(mProjectId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void updateScene(SceneBean sceneBean, final ITuyaResultCallback<SceneBean> listener) {
        mLightingAreaBusiness.sceneUpdate(mProjectId, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SceneBean bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getMatchedDeviceList(int dpID, String modelId, String uuid,
                                     int categoryIds, String mode, String pageToken,
                                     final ITuyaResultCallback<SceneMatchedDeviceBean> listener) {
        mLightingAreaBusiness.getSceneMatchedDeviceList(dpID, modelId, uuid, categoryIds, mode, mAreaId, pageToken,
                new Business.ResultListener<SceneMatchedDeviceBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SceneMatchedDeviceBean bizResult, String apiName) {
                        if (listener != null) {
                            listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SceneMatchedDeviceBean bizResult, String apiName) {
                        // Cache work is skipped for a null result or an empty device list; the
                        // listener is still called below.
                        if (null != bizResult && null != bizResult.getDevices() && bizResult.getDevices().size() != 0) {
                            //放入缓存
                            List<DeviceRespBean> deviceRespBeans = new ArrayList<>();
                            for (RemoteControlDeviceBean remoteControlDeviceBean : bizResult.getDevices()
                            ) {
                                deviceRespBeans.add(remoteControlDeviceBean.getDeviceInfo());
                            }
                            ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                            ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
                            // Devices are added to the device cache before the mesh loop, so
                            // lookups there can already find the beans from this page.
                            devicePlugin.getTuyaSmartDeviceInstance().addDevList(deviceRespBeans);
                            IHomeCacheManager relation = homePlugin.getRelationInstance();

                            if (null != bizResult && null != bizResult.getDevices() && bizResult.getDevices().size() > 0) {
                                for (RemoteControlDeviceBean deviceBean : bizResult.getDevices()
                                ) {
                                    // Devices without a mesh id have no mesh to link and are
                                    // skipped.
                                    if (TextUtils.isEmpty(deviceBean.getDeviceInfo().getMeshId())) {
                                        continue;
                                    }
                                    ITuyaDevListCacheManager devListCacheManager = devicePlugin.getDevListCacheManager();
                                    if (devListCacheManager != null && relation != null) {
                                        // The mesh id is looked up as a device id: if a cached
                                        // device has that id, its own mesh id is used; otherwise
                                        // the device is linked to its reported mesh id as is.
                                        DeviceRespBean devRespBean = devListCacheManager.getDevRespBean(deviceBean.getDeviceInfo().getMeshId());
                                        if (null != devRespBean) {
                                            relation.addDevToMesh(devRespBean.getMeshId(), deviceBean.getDeviceInfo().getDevId());
                                        } else {
                                            relation.addDevToMesh(deviceBean.getDeviceInfo().getMeshId(), deviceBean.getDeviceInfo().getDevId());
                                        }
                                    }
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(bizResult);
                        }
                    }
                });
    }

    @Override
    public void saveRemoteControlDevice(String deviceId, String categoryIds, String sourceDeviceId, String keyName, final ITuyaResultCallback<Boolean> listener) {
        mLightingAreaBusiness.saveRemoteControlDeviceList(deviceId, categoryIds, sourceDeviceId, keyName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (listener != null) {
                    listener.onSuccess(bizResult);
                }
            }
        });
    }

}
