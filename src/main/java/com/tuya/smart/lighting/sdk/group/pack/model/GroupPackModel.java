/*
 * Wraps the group-pack server calls for one pack in one project and keeps the client caches and
 * listeners in step with them. Each public method sends a request through GroupPackBusiness and,
 * on the response, either hands the result straight to the caller or first updates local state.
 * Fetching pack info tags and caches the pack's groups, registers mesh groups with the home and
 * mesh relations, requests their master devices and loads any missing product schemas. Create,
 * rename and delete fan an event out through the group pack plugin's listener. Local mesh control
 * reads the last fetched pack, so controlGroupPack refetches it first.
 */
package com.tuya.smart.lighting.sdk.group.pack.model;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.model.GroupModel;
import com.tuya.sdk.lighting_device.presenter.TuyaLightingDeviceManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.lighting.sdk.area.SigMeshWelteTraManager;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.lighting.sdk.group.pack.business.GroupPackBusiness;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

public class GroupPackModel {
    private static final String TAG = "GroupPackModel";
    private final GroupPackBusiness mGroupPackBusiness;
    /**
     * Read by every call that targets an existing pack; with the one-argument constructor it is
     * empty, which suits only create, device type, sort and available-device queries.
     */
    private String mGroupPackId;
    /**
     * Set only after a fetch has fully succeeded, including any schema load, and read by
     * localControl; it is never cleared.
     */
    private GroupPackBean mGroupPackBean;
    private long mProjectId;//项目id


    /**
     * Uses an empty pack id, so getGroupPackInfo and everything built on it
     * (getChildrenGroupBeans, controlGroupPack) return without ever calling back.
     */
    public GroupPackModel(long projectId) {
        this(projectId, "");
    }


    public GroupPackModel(long projectId, String groupPackId) {
        mGroupPackId = groupPackId;
        mProjectId = projectId;
        mGroupPackBusiness = new GroupPackBusiness();
    }

    /**
     * 获取组包信息（里面包含了组包里面的组和设备）
     *
     * @param callback
     */
    public void getGroupPackInfo(final ITuyaResultCallback<GroupPackBean> callback) {
        // Returns without calling the callback, so a caller waiting on it waits forever when no
        // pack id was given.
        if (TextUtils.isEmpty(mGroupPackId))
            return;
        mGroupPackBusiness.getGroupPackInfo(mGroupPackId, new Business.ResultListener<GroupPackBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupPackBean groupPackBean, String errMsg) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final GroupPackBean groupPackBean, String s) {
                // Runs before the schema step, so groups are cached and mesh relations registered
                // even if the schema load below fails.
                asyncGetSubGroupWithLocalConnectDevices(groupPackBean);
                // pid schema
                List<String> ids = filterProductId(groupPackBean);
                // filterProductId never returns null; the check only skips the schema request when
                // every product is already known or the pack has no groups.
                if (ids != null && !ids.isEmpty()) {
                    // Schemas are registered with the device plugin before the pack is reported,
                    // so callers can look up each group's product as soon as they get the pack.
                    getProductListByPid(ids, new ITuyaResultCallback<ArrayList<ProductBean>>() {
                        @Override
                        public void onSuccess(ArrayList<ProductBean> productBeans) {
                            ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
                            if (tuyaDevicePlugin != null) {
                                tuyaDevicePlugin.getTuyaSmartDeviceInstance().addProductList(productBeans);
                            }
                            mGroupPackBean = groupPackBean;
                            if (callback != null) {
                                callback.onSuccess(groupPackBean);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMsg);
                            }
                            L.e(TAG, errorMsg);

                        }
                    });

                } else {
                    mGroupPackBean = groupPackBean;
                    if (callback != null) {
                        callback.onSuccess(groupPackBean);
                    }
                }

            }
        });

    }

    /**
     * Forwards the schema request and maps its failure to an error code and message; the callback
     * is called without a null check.
     */
    private void getProductListByPid(List<String> list, final ITuyaResultCallback<ArrayList<ProductBean>> iTuyaResultCallback) {
        TuyaLightingDeviceManager.getInstance().getSchema(list, new Business.ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ProductBean> productBeans, String errMsg) {
                L.e(TAG, bizResponse.errorMsg);
                iTuyaResultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductBean> productBeans, String errMsg) {
                iTuyaResultCallback.onSuccess(productBeans);
            }
        });
    }

    /**
     * Collects the product id of each joined group whose product bean is not cached yet; two
     * groups sharing an uncached product add that id twice. Returns an empty list when there are
     * no groups or no device plugin.
     */
    private List<String> filterProductId(GroupPackBean groupPackBean) {
        List<String> productIdsNoSchema = new ArrayList();
        List<GroupBean> groupBeans = groupPackBean.getJoinedGroups();
        if (groupBeans == null || groupBeans.isEmpty()) return productIdsNoSchema;
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin != null) {
            for (GroupBean groupBean : groupBeans) {
                if (tuyaDevicePlugin.getTuyaSmartDeviceInstance().getProductBean(groupBean.getProductId()) == null) {
                    productIdsNoSchema.add(groupBean.getProductId());
                }
            }
        }
        return productIdsNoSchema;
    }

    /**
     * Fire-and-forget: the master-device lookup gets a null callback, so the pack is reported
     * without waiting for those devices to load.
     */
    private void asyncGetSubGroupWithLocalConnectDevices(GroupPackBean groupPackBean) {
        List<String> filterMasterDevIds = filterMasterDevIdsInLocalConnectGroups(groupPackBean);
        if (filterMasterDevIds != null && filterMasterDevIds.size() > 0) {
            PluginManager.service(ITuyaDevicePlugin.class).newTuyaDeviceDataCacheManager().getDeviceListByDevIds(filterMasterDevIds, null);
        }
    }

    /**
     * Returns null for a missing pack or an empty group list and a possibly empty list otherwise;
     * the caller handles both.
     */
    private List<String> filterMasterDevIdsInLocalConnectGroups(GroupPackBean groupPackBean) {
        if (null == groupPackBean || groupPackBean.getJoinedGroups() == null || groupPackBean.getJoinedGroups().size() <= 0)
            return null;
        List<String> masterDevIds = new ArrayList<>();
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        ITuyaGroupCache groupCache = groupPlugin.getGroupCacheInstance();
        ITuyaHomePlugin homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        for (GroupBean bean : groupPackBean.getJoinedGroups()) {
            if (bean == null)
                continue;
            // Each group is tagged with its pack id before it goes into the group cache, so cached
            // groups can be traced back to this pack.
            bean.setGroupPackId(groupPackBean.getGroupPackageId());
            if (groupCache != null)
                groupPlugin.getGroupCacheInstance().addGroup(bean);
            // group type 3: mesh group
            if (bean.getGroupType() == 3 &&
                    !TextUtils.isEmpty(bean.getMasterDevId())) {
                // add group to home
                homePlugin.getRelationInstance().addGroupToHome(mProjectId, bean.getId());
                // Only mesh groups with a master device are linked to the project's home and to
                // their mesh, and only their master ids are returned. For example, one mesh group
                // with a master plus one other group yields a single id.
                homePlugin.getRelationInstance().addGroupToMesh(bean.getMeshId(), bean.getId());
                masterDevIds.add(bean.getMasterDevId());
            }
        }
        return masterDevIds;
    }

    /**
     * 创建组包
     *
     * @param projectId       项目id
     * @param groupPackName   组包名称
     * @param groupPackRemark 组包备注
     * @param backgroundImg   背景
     * @param callback
     */
    public void createGroupPack(long projectId, final String groupPackName,
                                String groupPackRemark, String backgroundImg,
                                final ITuyaResultCallback<GroupPackBean> callback) {
        // Uses the projectId argument rather than mProjectId and does not store the new pack's id
        // in this model.
        mGroupPackBusiness.createGroupPack(projectId, groupPackName, groupPackRemark, backgroundImg, new Business.ResultListener<GroupPackBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupPackBean groupPackBean, String errMsg) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupPackBean groupPackBean, String errMsg) {
                ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
                if (groupPackPlugin != null) {
                    // Listeners hear of the new pack before the caller's callback runs; the
                    // callback itself is not null-checked here.
                    groupPackPlugin.getGroupPackManager().getGroupPackListener().onGroupPackAdded(groupPackBean);
                }
                callback.onSuccess(groupPackBean);

            }
        });

    }

    /**
     * 重命名组包
     *
     * @param newName
     * @param callback
     */
    public void renameGroupPack(final String newName, final IResultCallback callback) {
        // Renames the pack held by this model; on success listeners get the pack id and the new
        // name.
        mGroupPackBusiness.renameGroupPack(mGroupPackId, newName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errMsg) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errMsg) {
                ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
                if (groupPackPlugin != null) {
                    groupPackPlugin.getGroupPackManager().getGroupPackListener()
                            .onGroupPackInfoChanged(mGroupPackId, newName);
                }
                callback.onSuccess();
            }
        });

    }

    /**
     * 组包内设备列表
     *
     * @param pageNo
     * @param keyword
     * @param callback
     */
    public void getDevicesInGroupPack(int pageNo, String keyword, final ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        mGroupPackBusiness.getDevicesInGroupPack(mProjectId, mGroupPackId, pageNo, keyword, new Business.ResultListener<GroupDeviceListRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupDeviceListRespBean groupDeviceListRespBean, String errMsg) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                // Devices are put into the group device cache before the page is reported, so a
                // cache error turns a successful server reply into an error for the caller.
                new GroupModel().putGroupDeviceInCache(mProjectId,
                        groupDeviceListRespBean, new ITuyaResultCallback<List<GroupDeviceBean>>() {
                            @Override
                            public void onSuccess(List<GroupDeviceBean> result) {
                                callback.onSuccess(groupDeviceListRespBean);
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                                callback.onError(errorCode, error);
                            }
                        });

            }
        });

    }


    /**
     * 可加入组包内的设备列表
     *
     * @param pageNo
     * @param keyword
     * @param callback
     */
    public void getAvailableDevices2JoinGroupPack(final long projectId, long spaceId, String keyword, String sort, int pageNo, String pageToken, final ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        // Caches under the projectId argument, not mProjectId, and passes mGroupPackId so the
        // server can leave out devices already in this pack.
        mGroupPackBusiness.getAvailableDevices2JoinGroupPack(projectId, spaceId, mGroupPackId, keyword, sort, pageNo, pageToken, new Business.ResultListener<GroupDeviceListRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupDeviceListRespBean groupDeviceListRespBean, String errMsg) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final GroupDeviceListRespBean groupDeviceListRespBean, String s) {
                new GroupModel().putGroupDeviceInCache(projectId,
                        groupDeviceListRespBean, new ITuyaResultCallback<List<GroupDeviceBean>>() {
                            @Override
                            public void onSuccess(List<GroupDeviceBean> result) {
                                callback.onSuccess(groupDeviceListRespBean);
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                                callback.onError(errorCode, error);
                            }
                        });
            }
        });
    }


    /**
     * 更新组包内设备
     *
     * @param addDeviceIds    添加的设备id
     * @param removeDeviceIds 移除的设备id
     * @param callback
     */
    public void updateDevices(List<String> addDeviceIds, List<String> removeDeviceIds, Business.ResultListener<SaveDeviceToGroupResp> callback) {
        // Hands the caller's listener straight to the server call; no cache update or group-pack
        // event happens here.
        mGroupPackBusiness.updateDevicesInGroupPack(mGroupPackId, addDeviceIds, removeDeviceIds, callback);
    }

    /**
     * 删除组包
     *
     * @param callback
     */
    public void dismiss(final IResultCallback callback) {
        // Listeners are told of the deletion only after the server confirms it; this model keeps
        // its pack id and cached bean afterwards.
        mGroupPackBusiness.deleteGroupPack(mGroupPackId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errMsg) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errMsg) {
                ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
                if (groupPackPlugin != null) {
                    groupPackPlugin.getGroupPackManager().getGroupPackListener().onGroupPackDeleted(mGroupPackId);
                }
                callback.onSuccess();

            }
        });


    }

    /**
     * 获取组包内组信息
     *
     * @param callback
     */
    public void getChildrenGroupBeans(final ITuyaResultCallback<List<GroupBean>> callback) {
        // Refetches the whole pack each time, which also refreshes caches and schemas; a pack with
        // no joined groups is reported as a null list.
        getGroupPackInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean groupPackBean) {
                if (groupPackBean == null) {
                    // A null pack is reported with an empty error code.
                    callback.onError("", "internal error,GroupPackBean cannot be null");
                } else {
                    callback.onSuccess(groupPackBean.getJoinedGroups());
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 筛选mesh
     *
     * @param callback
     */
    public void filterMeshDevicesInGroupPack(List<String> filterDeviceIds, boolean needHideOfflineDev, final ITuyaResultCallback<ArrayList<FilterGroup>> callback) {
        // Inverts the flag for the server: hiding offline devices sends 0, keeping them sends 1.
        mGroupPackBusiness.filterMeshDevicesInGroupPack(mProjectId, mGroupPackId, filterDeviceIds, needHideOfflineDev ? 0 : 1, new Business.ResultListener<ArrayList<FilterGroup>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FilterGroup> filterGroups, String errMsg) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FilterGroup> filterGroups, String errMsg) {
                callback.onSuccess(filterGroups);
            }
        });

    }


    /**
     * 控制组包
     *
     * @param dps
     * @param callback
     */
    public void controlGroupPack(final String dps, final IResultCallback callback) {
        // The pack is refetched first because localControl reads mGroupPackBean; a successful
        // fetch sets it before this callback runs, so localControl's null check does not fire on
        // this path.
        getGroupPackInfo(new ITuyaResultCallback<GroupPackBean>() {
            @Override
            public void onSuccess(GroupPackBean groupPackBean) {
                // Local mesh publishing and the cloud request both start without waiting on each
                // other; the caller's callback gets only the cloud result.
                localControl(dps, callback);
                mGroupPackBusiness.controlGroupPack(mProjectId, mGroupPackId, dps, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errMsg) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String errMsg) {
                        callback.onSuccess();
                    }
                });

            }

            // A failure to fetch the pack is passed to the control callback and nothing is sent.
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });


    }

    /**
     * mesh 本地控制
     *
     * @param dps
     * @param ivCallback
     */
    private void localControl(String dps, IResultCallback ivCallback) {
        // Requires a prior successful getGroupPackInfo, since the mesh groups come from the cached
        // bean.
        if (mGroupPackBean == null) {
            ivCallback.onError("", "control error,please invoke getGroupPackInfo method at first");
            return;
        }
        // With no joined groups nothing is published and the callback is not called from here.
        if (mGroupPackBean.getJoinedGroups() == null)
            return;
        List<GroupBean> meshGroupBeans = new ArrayList<>();
        for (GroupBean groupBean : mGroupPackBean.getJoinedGroups()) {
            if (groupBean == null)
                continue;
            // only mesh groups (type 3) are controlled locally
            if (groupBean.getGroupType() != 3) {
                continue;
            }
            SigMeshWelteTraManager welteTraManager = new SigMeshWelteTraManager(groupBean);
            // Each mesh group gets its own publisher; its outcome is only logged and never reaches
            // the caller's callback.
            welteTraManager.publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "local control error-->" + errorMessage);
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "local control success");
                }
            });
        }
        if (meshGroupBeans.size() <= 0) {

        }
    }

    /**
     * 获取设备类型
     */
    public void getDeviceType(long projectId, long spaceId, final ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> callback) {
        // Looks up device types by project and space only; the pack id is not sent.
        mGroupPackBusiness.getDeviceType(projectId, spaceId, new Business.ResultListener<ArrayList<GroupPackDevTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<GroupPackDevTypeBean> groupPackDevTypeBeans, String s) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<GroupPackDevTypeBean> groupPackDevTypeBeans, String s) {
                callback.onSuccess(groupPackDevTypeBeans);
            }
        });

    }

    /**
     * @param projectId
     * @param spaceId
     * @param list      排序后的数据
     * @param callback
     */
    public void groupSort(long projectId, long spaceId, List<GroupSortBean> list, final ITuyaResultCallback callback) {
        // Sends the caller's sorted list unchanged to the server for the given project and space.
        mGroupPackBusiness.groupSort(projectId, spaceId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Passes the server's Boolean result to an untyped callback.
                callback.onSuccess(aBoolean);
            }
        });
    }
}
