/*
 * Drives a paged list of lighting group packs for one project and area, and the actions a user
 * takes on a pack. getGroupList fetches pages keyed by an offset string and turns each pack into a
 * wrapper carrying its current switch, brightness, colour and scene state. The wrappers go to the
 * view and to the shared LightingGroupDataModel. SDK pack events refresh or patch the list, and
 * add and delete refreshes are debounced on a main-thread handler. The constructor registers
 * listeners, so onDestroy must be called to unregister them and drop pending refreshes.
 */
package com.tuya.smart.lighting.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.group.usecase.LightingGroupUseCase;
import com.tuya.smart.lighting.homepage.group.management.ConstValueKt;
import com.tuya.smart.lighting.homepage.group.management.LightingGroupDataModel;
import com.tuya.smart.lighting.homepage.group.management.PermissionGroupCheckUtils;
import com.tuya.smart.lighting.homepage.ui.dialog.DeviceOperationDialog;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPackListener;
import com.tuya.smart.lighting.sdk.area.LightingGroupManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.impl.DefaultGroupChangeObserver;
import com.tuya.smart.lighting.view.IGroupListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListPresenter {

    private static final String TAG = "GroupListPresenter";
    private IGroupListView mGroupListView;
    private final LightingGroupUseCase mGroupUseCase;
    /**
     * Read once from the family service when constructed; while it is 0, getGroupList returns
     * without requesting anything.
     */
    private final long mCurrentProjectId;
    // "1" marks a request for the first page
    private String offsetKey = "1";
    /**
     * Area whose packs are listed; stays 0 until setBundle or toggleAreaId sets it.
     */
    private long areaId = 0L;
    private final ITuyaDevicePlugin mDevicePlugin;
    private final ITuyaDeviceDataCacheManager mDataCacheManager;
    private AbsFamilyService mAbsFamilyService;
    /**
     * Bound to the main looper so debounced refreshes run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared when a page reports isEnd, after which loadMoreData only toasts; a refresh sets it
     * again.
     */
    private boolean loadMoreEnable = true;
    /**
     * Blocks overlapping page requests; set before each request and cleared in both callbacks of
     * the request that is still current.
     */
    private boolean isLoading = false;
    /**
     * Incremented per request; a callback whose captured id no longer matches belongs to a
     * superseded request and is ignored.
     */
    private int requestSeq = 0;

    /**
     * Forwards group info change notifications to queryGroupInfo; registered in the constructor.
     */
    private final DefaultGroupChangeObserver groupChangeObserver = new DefaultGroupChangeObserver() {

        @Override
        public void onGroupInfoChanged(long groupId) {
            queryGroupInfo(groupId);
        }
    };


    /**
     * Registers the group observer and the group pack listener; onDestroy unregisters both.
     */
    public GroupListPresenter(IGroupListView view) {
        mGroupListView = view;
        mGroupUseCase = new LightingGroupUseCase();
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        mCurrentProjectId = mAbsFamilyService.getCurrentHomeId();
        mDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        mDataCacheManager = mDevicePlugin.newTuyaDeviceDataCacheManager();
        LightingGroupManager.getInstance().registerObserver(groupChangeObserver);
        TuyaLightingKitSDK.getInstance().getGroupPackManager().registerGroupPackListener(groupPackListener);
    }


    public void queryGroupInfo(long groupId) {
        LightingGroupManager.getInstance().getGroupInfo(mCurrentProjectId, groupId, new ITuyaResultCallback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean result) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }


    /**
     * Clearing isLoading lets this refresh start even while an older request is pending, and the
     * sequence bump in getGroupList makes that older reply be dropped. Example: request 3 is in
     * flight, this starts request 4, and when reply 3 arrives, 3 != 4 so it is ignored.
     */
    public void toggleAreaId(long areaId) {
        this.areaId = areaId;
        isLoading = false;
        mGroupListView.clearGroupList();
        getGroupList(true);
    }


    /**
     * Any pending callback is removed before a new one is posted 1000 ms later, so an add followed
     * by a delete 500 ms apart gives a single reload about 1500 ms after the first event.
     */
    private void postRefresh() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getGroupList(true);
            }
        }, 1000);
    }

    public void loadMoreData() {
        if (!loadMoreEnable) {
            mGroupListView.toast(R.string.lighting_no_more_data);
            return;
        }
        getGroupList(false);
    }


    /**
     * Loads the first page when isRefresh is true, otherwise the page after offsetKey. It returns
     * silently when no project is set or a load is running, so a refresh asked for during a load
     * is lost rather than queued.
     */
    public void getGroupList(boolean isRefresh) {
        if (mCurrentProjectId == 0 || isLoading) {
            return;
        }

        if (isRefresh) {
            offsetKey = "1";
            loadMoreEnable = true;
        }
        isLoading = true;
        final int requestId = ++requestSeq;
        mGroupUseCase.getGroupPackListByAreaId(mCurrentProjectId, areaId, offsetKey, new ITuyaResultCallback<GroupPackListBean>() {
            @Override
            public void onSuccess(GroupPackListBean result) {
                if (requestId != requestSeq) {
                    return;
                }
                isLoading = false;
                mGroupListView.endRefresh();
                // A null result ends loading but leaves offsetKey and loadMoreEnable as they were.
                if (result == null) {
                    return;
                }
                loadMoreEnable = !result.isEnd();
                // offsetKey still holds the key that was requested, so this is true only for a
                // first-page reply, which replaces everything shown and the shared model.
                if (offsetKey.equals("1")) {
                    mGroupListView.clearGroupList();
                    LightingGroupDataModel.INSTANCE.clear();
                }
                // An empty first page shows the empty view and keeps offsetKey at "1"; an empty
                // later page still takes the else branch and advances the key.
                if (offsetKey.equals("1") && (result.getList() == null || result.getList().size() <= 0)) {
                    mGroupListView.showEmptyView();
                    return;
                } else {
                    // The next-page key is stored before the view is updated, so the next
                    // loadMoreData asks for the following page.
                    offsetKey = result.getOffsetKey();
                    List<GroupPackBeanWrapper> list = dataConvert(result.getList());
                    LightingGroupDataModel.resultData.addAll(list);
                    mGroupListView.loadMoreGroupList(list, result.getTotal());
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (requestId != requestSeq) {
                    return;
                }
                // offsetKey is left untouched on error, so the next loadMoreData retries the same
                // page.
                mGroupListView.endRefresh();
                isLoading = false;
                mGroupListView.toast(errorMessage);
            }
        });
    }

    /**
     * Null or empty input gives an empty list, and a pack for which no dps manager can be created
     * is left out, so the result can be shorter than the input.
     */
    private List<GroupPackBeanWrapper> dataConvert(List<GroupPackBean> list) {
        List<GroupPackBeanWrapper> resultList = new ArrayList<>();

        if (list == null || list.size() <= 0) {
            return resultList;
        }

        for (GroupPackBean groupPackBean : list) {
            ILightingGroupPackDpsManager newGroupPackDpsManager = TuyaCommercialLightingGroupPack.newGroupPackDpsManager(mCurrentProjectId, groupPackBean);
            if (newGroupPackDpsManager == null) {
                continue;
            }
            GroupPackBeanWrapper groupPackBeanWrapper = new GroupPackBeanWrapper(groupPackBean);
            groupPackBeanWrapper.setName(groupPackBean.getName());
            groupPackBeanWrapper.setDps(groupPackBean.getDps());

            // Mode, brightness, colour, scene, switch and temperature come from the dps manager
            // rather than from the bean's fields.
            groupPackBeanWrapper.setAreaDpMode(newGroupPackDpsManager.getCurrentMode());
            groupPackBeanWrapper.setBrightness(newGroupPackDpsManager.getBrightPercent());
            groupPackBeanWrapper.setColorData(newGroupPackDpsManager.getColorData());
            groupPackBeanWrapper.setCurrentSceneType(newGroupPackDpsManager.getSceneStatus());
            groupPackBeanWrapper.setSwitchOpen(newGroupPackDpsManager.getSwitchStatus());
            groupPackBeanWrapper.setTemperaturePercent(newGroupPackDpsManager.getTemperaturePercent());
            resultList.add(groupPackBeanWrapper);
        }
        return resultList;
    }


    /**
     * A pack whose cached wrapper counts no devices gets only the empty-group dialog (with false)
     * when the user may not delete groups, with no request made. Otherwise the latest pack info is
     * fetched and the branch is chosen on its type.
     */
    public void openGroupPanel(Activity mContext, GroupPackBeanWrapper groupPackBeanWrapper) {
        if (groupPackBeanWrapper == null) {
            return;
        }
        if (groupPackBeanWrapper.getGroupPackBean().getDeviceNum() <= 0) {
            if (!PermissionGroupCheckUtils.INSTANCE.isGroupDeleteEnable()) {
                mGroupListView.showEmptyGroupDialog(groupPackBeanWrapper, false);
                return;
            }
        }
        TuyaCommercialLightingGroupPack.newGroupPackInstance(mCurrentProjectId, groupPackBeanWrapper.getGroupPackBean().getGroupPackageId())
                .getPackedGroupInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean groupPackResult) {
                // The wrapper takes the fresh bean before the item is redrawn and before the type
                // checks below read it.
                groupPackBeanWrapper.setGroupPackBean(groupPackResult);
                mGroupListView.refreshGroupItem(groupPackBeanWrapper);
                // type 1: empty group pack, type 2: pack holding a single group
                if (groupPackBeanWrapper.getGroupPackBean().getType() == 1 && PermissionGroupCheckUtils.INSTANCE.isGroupDeleteEnable()) {
                    mGroupListView.showEmptyGroupDialog(groupPackBeanWrapper, true);
                } else if (groupPackBeanWrapper.getGroupPackBean().getType() == 2) {
                    // With no joined group there is nothing to open, and nothing is shown.
                    if (groupPackBeanWrapper.getGroupPackBean().getJoinedGroups() == null
                            || groupPackBeanWrapper.getGroupPackBean().getJoinedGroups().size() <= 0) {
                        return;
                    }
                    final GroupBean temp = groupPackBeanWrapper.getGroupPackBean().getJoinedGroups().get(0);
                    // Once the group loads through the device data cache, the first joined group's
                    // master ids and the pack id are merged into the local bean, and the panel
                    // opens with the bean read from the relation cache.
                    mDataCacheManager.getGroup(mCurrentProjectId, temp.getId(), new ITuyaDataCallback<GroupBean>() {
                        @Override
                        public void onSuccess(GroupBean result) {
                            mergeGroupBean(groupPackResult, temp);
                            GroupBean groupBean = TuyaHomeRelationCacheManager.getInstance().getGroupBean(temp.getId());
                            mGroupUseCase.openGroupPanel(mContext, groupBean, true);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            mGroupListView.toast(errorMessage);
                        }
                    });
                } else {
                    mGroupListView.showGroupPackControlDialog(groupPackBeanWrapper);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mGroupListView.toast(errorMessage);
            }
        });
    }


    /**
     * Copies the master device and node ids from the pack's joined-group entry, plus the pack id,
     * into the SDK's local group bean, then adds it to the group plugin cache. If no local bean
     * exists, nothing changes.
     */
    private void mergeGroupBean(GroupPackBean groupPackBean, GroupBean localBeanTemp) {
        GroupBean localBean = TuyaHomeSdk.getDataInstance().getGroupBean(localBeanTemp.getId());
        if (localBean != null) {
            localBean.setMasterDevId(localBeanTemp.getMasterDevId());
            localBean.setMasterNodeId(localBeanTemp.getMasterNodeId());
        }
        if (groupPackBean != null && localBean != null) {
            localBean.setGroupPackId(groupPackBean.getGroupPackageId());
        }
        ITuyaGroupPlugin mGroupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (mGroupPlugin != null && localBean != null) {
            mGroupPlugin.getGroupCacheInstance().addGroup(localBean);
        }
    }

    /**
     * Reads the area id under the key "areaId", defaulting to 0; a null bundle keeps the current
     * value. It must run before the first getGroupList for the area to take effect.
     */
    public void setBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.areaId = bundle.getLong("areaId", 0l);
    }

    /**
     * Unregisters what the constructor registered and clears the handler, so a refresh queued by
     * postRefresh cannot run afterwards.
     */
    public void onDestroy() {
        LightingGroupManager.getInstance().unregisterObserver(groupChangeObserver);
        TuyaLightingKitSDK.getInstance().getGroupPackManager().unRegisterGroupPackListener(groupPackListener);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Added and deleted packs trigger the debounced reload, and a rename is patched into the list
     * in place. An edit reloads at once, but only if no load is in flight.
     */
    ILightingGroupPackListener groupPackListener = new ILightingGroupPackListener() {
        @Override
        public void onGroupPackAdded(GroupPackBean groupPackBean) {
            postRefresh();
        }

        @Override
        public void onGroupPackDeleted(String groupPackId) {
            postRefresh();
        }

        @Override
        public void onGroupPackInfoChanged(String groupPackId, String name) {
            L.i(TAG, "groupPackId:" + groupPackId + " name:" + name);
            mGroupListView.refreshGroupName(groupPackId, name);
        }

        @Override
        public void onGroupPackEdit(String groupPackId) {
            getGroupList(true);
        }
    };


    /**
     * On success the pack is removed from the view by id, without reloading the list.
     */
    public void dismissGroupPack(final String groupPackId) {
        TuyaCommercialLightingGroupPack.newGroupPackInstance(mCurrentProjectId, groupPackId)
                .dismiss(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mGroupListView.toast(errorMessage);
            }

            @Override
            public void onSuccess() {
                mGroupListView.removeGroup(groupPackId);
            }
        });
    }


    /**
     * The dialog appears only when the user may edit or sort groups, and its rename and batch
     * options follow those same two permission checks.
     */
    public void showLongPressDialog(final Activity mContext, final GroupPackBeanWrapper groupBean) {
        if (mContext == null) {
            return;
        }

        if (PermissionGroupCheckUtils.INSTANCE.isGroupEditEnable() || PermissionGroupCheckUtils.INSTANCE.isGroupSortEnable()) {
            DeviceOperationDialog mDialog = new DeviceOperationDialog(mContext, PermissionGroupCheckUtils.INSTANCE.isGroupEditEnable(), false, PermissionGroupCheckUtils.INSTANCE.isGroupSortEnable(), new DeviceOperationDialog.OnItemClickListener() {
                @Override
                public void renameDevice() {
                    showRenameDialog(mContext, groupBean);
                }

                @Override
                public void batchEdit() {
                    batchEditPackGroup(mContext);
                }

                @Override
                public void deleteDevice() {

                }
            });
            mDialog.show();
        }

    }


    /**
     * Opens group management with the current area, the key of the next page to load and the
     * shared request code.
     */
    public void batchEditPackGroup(Activity mContext) {
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", areaId);
        bundle.putString("offsetKey", offsetKey);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, ConstValueKt.GROUP_MANAGEMENT_ROUTER, bundle, ConstValueKt.GROUP_MANAGEMENT_REQUEST_CODE));
    }


    public void showRenameDialog(final Activity mContext, final GroupPackBeanWrapper groupBean) {
        if (mContext == null) {
            return;
        }
        // The pack id is read now, so the confirm callback renames the pack that was long-pressed.
        final String groupPackageId = groupBean.getGroupPackBean().getGroupPackageId();
        LightingDialogUtils.INSTANCE.showInputNotEmptyDialog(mContext, mContext.getResources().getString(R.string.rename),
                "", "", groupBean.getName(), new FamilyDialogUtils.SaveListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onConfirm(String text) {
                renamePackageGroup(mContext, text, groupPackageId);
                return true;
            }
        });
    }


    /**
     * On success the new name is applied to the list locally rather than by reloading.
     */
    public void renamePackageGroup(final Activity mContext, final String newName, final String groupPackageId) {
        TuyaCommercialLightingGroupPack.newGroupPackInstance(mCurrentProjectId, groupPackageId)
                .renamePackedGroup(newName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mGroupListView.toast(errorMessage);
            }

            @Override
            public void onSuccess() {
                mGroupListView.toast(mContext.getResources().getString(R.string.success));
                mGroupListView.refreshGroupName(groupPackageId, newName);
            }
        });
    }
}
