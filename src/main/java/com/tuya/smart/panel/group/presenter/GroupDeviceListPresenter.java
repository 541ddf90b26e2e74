/*
 * Presenter for a device-picking screen that lists the devices eligible for a group, tracks which
 * ones are checked, and on save either creates a group or applies the add/remove difference to an
 * existing one. The constructor runs initMode, which reads the launching intent into per-type
 * state and picks create or edit mode, and then runs getData; getData and loadMore page through a
 * query chosen by group type. updateDeviceList records every device that arrives already checked
 * as the original membership, and filterGroupBean diffs the current selection against it into
 * shared to-add and to-delete lists that every edit path reads. Results return through
 * transferListener into dealGroupResult, through handleMessage for the zigbee controller model, or
 * through the mesh model callbacks, and each path ends in a failure dialog or in closing the
 * screen.
 */
package com.tuya.smart.panel.group.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.group.usecase.bean.MeshGroupFailBean;
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.tuya.smart.group.usecase.model.bluemesh.MeshGroupDeviceListModel;
import com.tuya.smart.group.usecase.model.zigbee.IZigbeeControllerGroupModel;
import com.tuya.smart.group.usecase.model.zigbee.ZigbeeControllerGroupModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.LightingGroupManager;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.RemoteControlDeviceBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.event.ZigbeeConfigData;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.adapter.GroupAddFailListAdapter;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentCustomManager;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmManager;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager;
import com.tuya.smart.uispecs.component.dialog.TitleManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GroupDeviceListPresenter extends BasePresenter {
    private static final String TAG = "GroupListPresenter";

    private static final int MODE_CREATE = 1;
    private static final int MODE_EDIT = 2;
    /**
     * Only initMode sets this, and only for group type 1 and the fallback branch. Types 2 and 3
     * keep 0, which is harmless because saveResult returns before any MODE check for them.
     */
    private int MODE = 0;

    /**
     * Message codes handled by handleMessage. Each carries a Result in obj except
     * WHAT_ADD_GROUP_SUCCESS, whose obj is cast to the new group's Long id.
     */
    public static final int WHAT_QUERY_DEVICES_FAILURE = 0x21;
    public static final int WHAT_QUERY_DEVICES_SUCCESS = 0x22;
    public static final int WHAT_ADD_GROUP_FAILURE = 0x23;
    public static final int WHAT_ADD_GROUP_SUCCESS = 0x24;
    public static final int WHAT_EDIT_DEVICE_FAILURE = 0x25;
    public static final int WHAT_EDIT_DEVICE_SUCCESS = 0x26;
    public static final int WHAT_ADD_ZIGBEE_GROUP_FAILURE = 0x28;
    public static final int WHAT_DELETE_ZIGBEE_GROUP_FAILURE = 0x29;

    private Activity mActivity;
    private IGroupDeviceListView mView;

    private long mGroupId;
    private int mGroupType;
    private String mVendorId;
    private String mLocalId;
    private List<String> mSelectedDeviceIds;
    /**
     * Stays -1 when no family service is registered. It is read only after initMode, so initMode
     * must not depend on it.
     */
    private long mHomeId = -1;

    /**
     * Built only for group type 3; its results arrive as Messages on mHandler.
     */
    private IZigbeeControllerGroupModel mZigbeeControllerGroupModel;

    /**
     * Both mesh fields are set only for group type 2 and are used together by
     * operateSigMeshDevice.
     */
    protected ITuyaBlueMeshGroup mMeshLocalGroup;
    protected MeshGroupDeviceListModel mMeshGroupDeviceListModel;

    private DeviceBean mDeviceBean;
    private String mDevId;
    private String mMeshId;
    private GroupBean mGroupBean;
    /**
     * Built lazily by initDialog and then reused. mTvOperateProgress is its title view, so the
     * zigbee cases in handleMessage expect initDialog to have run first.
     */
    private Dialog mOperateProgressDialog;
    private TextView mTvOperateProgress;

    /**
     * Progress pattern: the first %s takes the done count and initDialog rewrites the total, so a
     * total of 5 gives "%s/5", shown as "3/5" after three devices.
     */
    private String mMsgOperateProgress = "%s/0";

    private long mAreaId;

    /**
     * Original holds the checked devices loaded so far across every page. To-add and to-delete are
     * rebuilt by filterGroupBean, and the four id lists collect per-device outcomes from the
     * zigbee controller model.
     */
    private List<ComplexDeviceBean> mEditToDeleteDeviceIds = new ArrayList<>();
    private List<ComplexDeviceBean> mEditToAddDeviceIds = new ArrayList<>();
    private List<ComplexDeviceBean> mEditOriginalDeviceIds = new ArrayList<>();
    private List<String> mAddSuccessDeviceIds = new ArrayList<>();
    private List<String> mAddFailDeviceIds = new ArrayList<>();
    private List<String> mDelSuccessDeviceIds = new ArrayList<>();
    private List<String> mDelFailDeviceIds = new ArrayList<>();
    private String mCategoryCode;

    //公模分组
    private String mGroupPackId;
    private String mTopCategory;
    private String mainDeviceId;

    /**
     * Rebuilt on every getSelectedDeviceIds call; the create calls pass this list as the group's
     * members.
     */
    private List<ComplexDeviceBean> mSelectedDeviceBeans;

    /**
     * One-based page number sent as a string; loadMore raises it before each further query.
     */
    private int offsetKey = 1;

    public GroupDeviceListPresenter(GroupDeviceListActivity activity, IGroupDeviceListView iGroupDeviceListView) {
        mActivity = activity;
        mView = iGroupDeviceListView;

        // initMode must run first because getData branches on the group type and mode that it
        // sets.
        initMode();

        AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != absFamilyService) {
            mHomeId = absFamilyService.getCurrentHomeId();
        }

        // Runs after mHomeId is read, because the type 1 and fallback queries pass the home id.
        getData();
    }

    /**
     * Turns a transfer summary into failed device beans. Cloud-reported failed ids are looked up
     * in a map built from the to-delete list and then the to-add list, so an id in both resolves
     * to the to-add bean. Ids in neither list are dropped. For example, failed ["a","x"] with a
     * queued for deletion yields [a]. A null summary only ends loading and leaves the screen open.
     */
    private void dealGroupResult(TransferResultSummary transferResultSummary) {
        mView.loadFinish();
        if (transferResultSummary == null) {
            return;
        }

        List<String> failedDevIds = null;
        if (transferResultSummary.getUpdateDevicesByCloudResult() != null) {
            failedDevIds = transferResultSummary.getUpdateDevicesByCloudResult().getFailed();
        }

        // With no cloud failure list, the outcome depends only on the filter groups.
        if (failedDevIds == null) {
            dealGroupResult(new ArrayList<ComplexDeviceBean>(), transferResultSummary.getFilterGroups());
            return;
        }
        HashMap<String, ComplexDeviceBean> devMap = new HashMap<>();
        for (ComplexDeviceBean device : mEditToDeleteDeviceIds) {
            devMap.put(device.getDevId(), device);
        }

        for (ComplexDeviceBean device : mEditToAddDeviceIds) {
            devMap.put(device.getDevId(), device);
        }

        ArrayList<ComplexDeviceBean> filteredDevs = new ArrayList<>();
        for (String devId : failedDevIds) {
            if (devMap.get(devId) != null) {
                filteredDevs.add(devMap.get(devId));
            }
        }

        dealGroupResult(filteredDevs, transferResultSummary.getFilterGroups());
    }


    /**
     * Shared by every create and edit call. handleResult re-enables the next button, which the
     * edit paths disable before they start.
     */
    private DefaultDeviceTransferListener transferListener = new DefaultDeviceTransferListener() {


        @Override
        public void onResult(List<FilterGroup> filterGroups) {

        }

        @Override
        public void handleResult(TransferResultSummary transferResultSummary) {
            mView.setNextStepEnable(true);
            dealGroupResult(transferResultSummary);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // The toast shows the error code, not the message.
            ToastUtil.showToast(mActivity, errorCode);
            mView.setNextStepEnable(true);
            mView.loadFinish();
        }
    };


    /**
     * Loads per-type state from the launching intent. Type 3 reads a bundle and builds the zigbee
     * controller model, type 2 builds a mesh local group, type 1 reads group-pack extras, and any
     * other type is either an edit by group id or a create from a device id.
     */
    private void initMode() {
        mGroupType = mActivity.getIntent().getIntExtra("extra_group_type", 0);
        if (mGroupType == 3) {
            Bundle bundle = mActivity.getIntent().getExtras();
            mDevId = bundle.getString("devId");
            mLocalId = bundle.getString("localId");
            mCategoryCode = bundle.getString("categoryCode");

            mZigbeeControllerGroupModel = new ZigbeeControllerGroupModel(mActivity, mHandler);
            // The mesh id and area id come from the cached device and stay unset when that device
            // isn't cached.
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (bean != null) {
                mMeshId = bean.getMeshId();
                mAreaId = bean.getAreaId();
            }
        } else if (mGroupType == 2) {
            Intent intent = mActivity.getIntent();
            mMeshId = intent.getStringExtra("meshId");
            mVendorId = intent.getStringExtra("extra_vendor_id");
            mLocalId = intent.getStringExtra("extra_local_group_id");
            mDevId = intent.getStringExtra("extra_dev_id");

            //蓝牙mesh只需要关心分组 LocalId,EndpointId用"FFFF"覆写了
            mMeshLocalGroup = TuyaHomeSdk.newBlueMeshLocalGroupInstance(mLocalId, mMeshId, "FFFF");

            mMeshGroupDeviceListModel = new MeshGroupDeviceListModel(mActivity);
            // For mesh, only the area id is taken from the cached device; the mesh id comes from
            // the intent.
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (bean != null) {
                mAreaId = bean.getAreaId();
            }
        } else if (mGroupType == 1) {
            // Defaults to -1 when the extra is absent; the value is then passed on to the pack
            // queries as is.
            mAreaId = mActivity.getIntent().getLongExtra("extra_area_id", -1);
            mGroupPackId = mActivity.getIntent().getStringExtra("extra_group_pack_id");
            mTopCategory = mActivity.getIntent().getStringExtra("extra_top_category");
            mainDeviceId = mActivity.getIntent().getStringExtra("extra_main_dev_id");

            if (TextUtils.isEmpty(mGroupPackId))
                MODE = MODE_CREATE;
            else {
                MODE = MODE_EDIT;
                mActivity.setTitle(R.string.group_title_select_device);
            }

        } else {
            // In the fallback branch, a present group id means edit. The cached group bean read
            // here is the one editGroup later switches on.
            long groupId = mActivity.getIntent().getLongExtra("extra_group_id", -1);
            if (groupId != -1) {
                mGroupId = groupId;
                MODE = MODE_EDIT;
                mActivity.setTitle(R.string.group_title_select_device);
                mGroupBean = TuyaHomeRelationCacheManager.getInstance().getGroupBean(mGroupId);
                // Returning here skips the device counter reset below, in this edit case only.
                return;
            } else {
                mDevId = mActivity.getIntent().getStringExtra("extra_dev_id");
                MODE = MODE_CREATE;
            }
        }
        mView.updateDeviceNumber(MODE, 0, 0);
    }

    /**
     * Consumes filterGroups from the head and removes each processed entry from the list it was
     * given, then recurses with the failures gathered so far. Each step adds bind errors, then
     * remove errors, then the earlier failures. For example, [g1 binds a, g2 removes b] gives [a],
     * then [b, a], and then the empty list shows the dialog. A null head entry returns with
     * neither dialog nor finish.
     */
    private void dealGroupResult(ArrayList<ComplexDeviceBean> failedDevs, List<FilterGroup> filterGroups) {
        mView.loadFinish();
        if (filterGroups != null && filterGroups.size() > 0) {
            FilterGroup addFailedGroup = filterGroups.get(0);
            if (addFailedGroup == null) {
                return;
            }

            Map<Long, List<ComplexDeviceBean>> addDeviceBeans = addFailedGroup.getBindErrorDeviceBeans();
            Map<Long, List<ComplexDeviceBean>> delDeviceFailedBeans = addFailedGroup.getRemoveErrorDeviceBeans();

            ArrayList<ComplexDeviceBean> failedBeans = new ArrayList<>();

            if (addDeviceBeans != null) {
                // Only the bind errors keyed by this entry's canBeAddedGroup id are collected;
                // lists under other keys are ignored.
                List<ComplexDeviceBean> beans = addDeviceBeans.get(addFailedGroup.getCanBeAddedGroup().getId());
                if (beans != null && beans.size() > 0) {
                    failedBeans.addAll(beans);
                }
            }

            if (delDeviceFailedBeans != null) {
                for (List<ComplexDeviceBean> beans : delDeviceFailedBeans.values()) {
                    failedBeans.addAll(beans);
                }
            }

            if (failedDevs != null) {
                failedBeans.addAll(failedDevs);
            }
            filterGroups.remove(addFailedGroup);
            dealGroupResult(failedBeans, filterGroups);
            return;
        }

        // With no failures, the whole flow closes through finishActivity. Otherwise a dialog lists
        // the failures.
        if (failedDevs != null && failedDevs.size() > 0) {
            showOperateFaileDialog(failedDevs);
        } else {
            finishActivity();
        }
    }

    /**
     * Builds a dialog only for an Activity or Service context and returns null otherwise. With
     * both title and msg set it uses a title-and-tip header; with one set, that text becomes a
     * plain title. With both button texts set it builds a two-button footer; with one set, a
     * single-button footer labelled with cancelText. A non-null view becomes the content.
     */
    public static Dialog showCustomDialog(Context context, String title, String msg, String cancelText, String confirmText, boolean isTheme, View view, BooleanConfirmAndCancelListener listener) {
        if (context != null && (context instanceof Activity || context instanceof Service)) {
            ITitleManager titleManager = null;
            ContentCustomManager contentManager = null;
            IFooterManager footerManager = null;

            if (!TextUtils.isEmpty(msg) || !TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(title)) {
                    title = TextUtils.isEmpty(title) ? msg : title;
                    titleManager = new TitleManager(context, title, true);
                } else {
                    titleManager = new TitleAndTipManager(context, title, msg, true);
                }
            }

            if (!TextUtils.isEmpty(cancelText) || !TextUtils.isEmpty(confirmText)) {
                if (TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)) {
                    footerManager = new FooterConfirmManager(context, listener, cancelText);
                } else {
                    footerManager = new FooterConfirmAndCancelManager(context, confirmText, cancelText, listener);
                }
            }

            if (view != null) {
                contentManager = new ContentCustomManager(context, view);
            }

            return FamilyDialog.Builder.
                    create()
                    .TitleBuild(titleManager)
                    .ContentBuild(contentManager)
                    .FooterBuild(footerManager)
                    .CancelBuild(isTheme)
                    .build()
                    .show(context);
        }
        return null;
    }

    /**
     * Closes the earlier screens of the group flow, found by class name in the activity stack, and
     * then this screen. A name that doesn't match any activity yields null, and that screen simply
     * stays open.
     */
    public void finishActivity() {
        Activity mainDeviceActivity = ActivityStackUtil.findActivityByName("com.tuya.smart.panel.group.activity.GroupMainDeviceActivity");
        Activity groupDeviceTypeActivity = ActivityStackUtil.findActivityByName("com.tuya.smart.panel.group.activity.GroupDeviceTypeActivity");

        if (mainDeviceActivity != null) {
            mainDeviceActivity.finish();
        }

        if (groupDeviceTypeActivity != null) {
            groupDeviceTypeActivity.finish();
        }

        mView.finishActivity();
    }

    /**
     * Types 2 and 3 get a plain failure dialog whose button closes only this screen. The other
     * types get a dialog that lists the failed devices, and its button closes the whole flow.
     */
    public void showOperateFaileDialog(ArrayList<ComplexDeviceBean> beans) {
        L.d(TAG, "showOperateFaileDialog");
        if (mGroupType == 3 || mGroupType == 2) {
            showCustomDialog(mActivity, mActivity.getString(R.string.group_save_fail), "",
                    mActivity.getString(R.string.ty_alert_confirm),
                    "",
                    false
                    , null, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            mView.finishActivity();
                            return false;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return false;
                        }
                    });

            return;
        }

        final GroupAddFailListAdapter failListAdapter = new GroupAddFailListAdapter(mActivity);
        failListAdapter.setData(beans);

        RecyclerView listView = new RecyclerView(mActivity);
        listView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(failListAdapter);

        FamilyDialogUtils.showCustomDialog(mActivity, mActivity.getString(R.string.ty_mesh_ble_group_list_failure),
                "",
                mActivity.getString(R.string.ty_alert_confirm),
                "",
                false
                , listView, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        finishActivity();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return false;
                    }
                });
    }

    /**
     * Starts loading and then queries by type: types 2 and 3 use the matched-device query, type 1
     * the group-pack query, and the rest the product query. The fallback create path needs the
     * device to be cached, and the edit path needs the group to be cached.
     */
    public void getData() {
        mView.loadStart();
        if (mGroupType == 2 || mGroupType == 3) {
            queryMatchedDeviceList();
        } else if (mGroupType == 1) {
            // Requests pages of 20 at page offsetKey, limited to the area, the top category and
            // the main device.
            TuyaLightingKitSDK.getInstance().newGroupPackInstance(mHomeId, mGroupPackId).getAvailableDevices2JoinGroupPack(mAreaId,
                    mTopCategory,
                    mainDeviceId,
                    20,
                    String.valueOf(offsetKey),
                    new ITuyaResultCallback<GroupDeviceListRespBean>() {
                        @Override
                        public void onSuccess(GroupDeviceListRespBean result) {
                            if (result == null) {
                                return;
                            }

                            updateDeviceList(result.devices);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            ToastUtil.showToast(mActivity, errorMessage);
                            mView.loadFinish();
                        }
                    });
        } else {
            if (MODE == MODE_CREATE) {
                mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                if (mDeviceBean != null) {
                    L.i(TAG, "deviceBean.areaId" + mDeviceBean.getAreaId());
                    queryDevicesByProductId();
                }
            } else {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (group != null) {
                    queryDevicesByProductId();
                }
            }
        }
    }

    /**
     * Increments before querying, so the first call fetches page 2. For type 1 it goes through
     * getData, which also starts the loading indicator again.
     */
    public void loadMore() {
        offsetKey++;
        if (mGroupType == 2 || mGroupType == 3) {
            queryMatchedDeviceList();
        } else {
            if (mGroupType == 1)
                getData();
            else
                queryDevicesByProductId();
        }
    }

    //蓝牙mesh/zigbee网关子设备 支持的设备列表
    public void queryMatchedDeviceList() {
        // Requests pages of 20. The filter argument is the category code for type 3 and the local
        // group id for type 2. Each result is copied into a GroupDeviceBean with its checked flag,
        // id, icon and name, so updateDeviceList can record the devices that are already bound.
        TuyaCommercialLightingArea.newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), mAreaId)
                .getMatchedDeviceList(10
                , mDevId,
                mGroupType == 3 ? mCategoryCode : mLocalId,
                20,
                String.valueOf(offsetKey),
                ""
                , new ITuyaResultCallback<SceneMatchedDeviceBean>() {
                    @Override
                    public void onSuccess(SceneMatchedDeviceBean sceneMatchedDeviceBean) {
                        ArrayList<GroupDeviceBean> groupDeviceBeans = new ArrayList<>();
                        for (RemoteControlDeviceBean deviceBean : sceneMatchedDeviceBean.getDevices()) {
                            GroupDeviceBean bean = new GroupDeviceBean();
                            bean.setChecked(deviceBean.isChecked());
                            bean.setDevId(deviceBean.getDeviceInfo().getDevId());
                            bean.setIconUrl(deviceBean.getDeviceInfo().getIconUrl());
                            bean.setName(deviceBean.getDeviceInfo().getName());

                            groupDeviceBeans.add(bean);
                        }

                        updateDeviceList(groupDeviceBeans);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.showToast(mActivity, errorMsg);

                        mView.loadFinish();
                    }
                });

    }

    //分组 支持的设备列表
    public void queryDevicesByProductId() {
        // The result is handed to updateDeviceList on the UI thread through runOnUiThread.
        LightingGroupManager.getInstance().getGroupDeviceList(mHomeId, mGroupId, mDevId,
                String.valueOf(offsetKey),
                new ITuyaResultCallback<List<GroupDeviceBean>>() {
                    @Override
                    public void onSuccess(final List<GroupDeviceBean> result) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDeviceList(result);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.showToast(mActivity, errorMessage);
                        mView.loadFinish();
                    }
                });
    }

    /**
     * Every case falls through to super.handleMessage afterwards. The zigbee controller cases form
     * a chain: the delete result starts the add step, and the add result starts the cloud sync.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_QUERY_DEVICES_FAILURE:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                mView.loadFinish();
                break;
            case WHAT_QUERY_DEVICES_SUCCESS:
                // The Result payload is cast unchecked to a device list.
                updateDeviceList((ArrayList<GroupDeviceBean>) ((Result) msg.obj).getObj());
                break;
            case WHAT_ADD_GROUP_FAILURE:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());

                break;
            // Closes the flow, reports the new group id, closes the earlier activities and then
            // opens the new group's page.
            case WHAT_ADD_GROUP_SUCCESS:
                finishActivity();
                DeviceServiceManager.onGroupAdd((Long) msg.obj);

                //跳转
                EventSender.closeBeforeActivity();
                EventSender.sendJumpToGroupPage((Long) msg.obj);

                break;
            case WHAT_ADD_ZIGBEE_GROUP_FAILURE:
            case WHAT_DELETE_ZIGBEE_GROUP_FAILURE:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            case WHAT_EDIT_DEVICE_FAILURE:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            case WHAT_EDIT_DEVICE_SUCCESS:
                finishActivity();
                break;
            case ZigbeeControllerGroupModel.WHAT_ADD_ZIGBEE_DEVICE_GROUP_SUCCESS:
                // 网关zigbee分组添加设备成功
                ZigbeeGroupCreateResultBean bean = (ZigbeeGroupCreateResultBean) ((Result) msg.obj).getObj();
                // Each outcome list is replaced only when the model returns a non-empty one.
                if (bean != null) {
                    if (bean.getSuccess() != null && bean.getSuccess().size() > 0) {
                        mAddSuccessDeviceIds.clear();
                        mAddSuccessDeviceIds.addAll(bean.getSuccess());
                    }
                    if (bean.getFailure() != null && bean.getFailure().size() > 0) {
                        mAddFailDeviceIds.clear();
                        mAddFailDeviceIds.addAll(bean.getFailure());
                    }
                }
                // Shows deletions plus additions done so far, for example 2 deleted and 3 added
                // out of 6 gives "5/6".
                mTvOperateProgress.setText(String.format(mMsgOperateProgress, String.valueOf(mDelSuccessDeviceIds.size() + mAddSuccessDeviceIds.size())));

                syncZigBeeDeviceBindingChange();
                break;
            case ZigbeeControllerGroupModel.WHAT_ADD_ZIGBEE_DEVICE_GROUP_FAILURE:
                // 网关zigbee分组添加设备失败
                for (ComplexDeviceBean b : mEditToAddDeviceIds) {
                    mAddFailDeviceIds.add(b.getDevId());
                }
                syncZigBeeDeviceBindingChange();
                break;
            case ZigbeeControllerGroupModel.WHAT_DEL_ZIGBEE_DEVICE_GROUP_SUCCESS:
                // 网关zigbee分组删除设备成功
                ZigbeeGroupCreateResultBean resultBean = (ZigbeeGroupCreateResultBean) ((Result) msg.obj).getObj();
                if (resultBean != null) {
                    if (resultBean.getSuccess() != null && resultBean.getSuccess().size() > 0) {
                        mDelSuccessDeviceIds.clear();
                        mDelSuccessDeviceIds.addAll(resultBean.getSuccess());
                    }
                    if (resultBean.getFailure() != null && resultBean.getFailure().size() > 0) {
                        mDelFailDeviceIds.clear();
                        mDelFailDeviceIds.addAll(resultBean.getFailure());
                    }
                }
                // At this point only deletions have run, so the count is the delete successes
                // alone.
                mTvOperateProgress.setText(String.format(mMsgOperateProgress, String.valueOf(mDelSuccessDeviceIds.size())));
                operateAddZigBeeDevice();
                break;
            case ZigbeeControllerGroupModel.WHAT_DEL_ZIGBEE_DEVICE_GROUP_FAILURE:
                // 网关zigbee分组删除设备失败
                for (ComplexDeviceBean b : mEditToDeleteDeviceIds) {
                    mDelFailDeviceIds.add(b.getDevId());
                }
                operateAddZigBeeDevice();
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Appends each checked device to the original membership, so paged results add up over time.
     * The list reaches the view even when it is null.
     */
    private void updateDeviceList(List<GroupDeviceBean> remoteControlDeviceBeans) {
        if (remoteControlDeviceBeans != null) {
            for (GroupDeviceBean device : remoteControlDeviceBeans) {
                if (device.isChecked())
                    mEditOriginalDeviceIds.add(device);
            }
        }

        mView.updateDeviceList(remoteControlDeviceBeans);

        mView.loadFinish();
    }

    /**
     * Always returns true after starting the save.
     */
    public boolean onMenuItemClick() {

        checkSelected();
        return true;
    }

    private void checkSelected() {

        List<ComplexDeviceBean> selectedDeviceList = getSelectedDeviceIds();

        saveResult(selectedDeviceList);
    }

    /**
     * For types 2 and 3, a selection equal to the original list, compared in order with
     * List.equals, closes the screen without any request. Otherwise the selection is diffed, then
     * written through mesh or zigbee. The other types ask for a name in create mode and, in edit
     * mode, apply the same equality shortcut before editing the pack or group.
     */
    private void saveResult(List<ComplexDeviceBean> devIDs) {
        if (mGroupType == 2 || mGroupType == 3) {
            //保存
            if (mEditOriginalDeviceIds != null && devIDs.equals(mEditOriginalDeviceIds)) {
                finishActivity();
            } else {
                filterGroupBean(devIDs);
                if (mGroupType == 2) {
                    operateSigMeshDevice();
                } else {
                    operateZigBeeDevice();
                }
            }
            return;
        }

        if (MODE == MODE_CREATE) {
            showInputNameDialog(devIDs);
        } else if (MODE == MODE_EDIT) {
            if (mEditOriginalDeviceIds != null && devIDs.equals(mEditOriginalDeviceIds)) {
                finishActivity();
                return;
            }
            if (mGroupType == 1) {
                editGroupPack(devIDs);
            } else {
                editGroup(devIDs);
            }
        }
    }

    /**
     * Disables next and opens the progress dialog sized to adds plus deletes. Deletions go first
     * when there are any; the add step is then started from handleMessage once the delete result
     * arrives.
     */
    private void operateZigBeeDevice() {
        if (isPageFinishing()) {
            return;
        }
        mView.setNextStepEnable(false);
        if (!initDialog(mEditToAddDeviceIds.size() + mEditToDeleteDeviceIds.size())) {
            return;
        }

        mTvOperateProgress.setText(String.format(mMsgOperateProgress, "0"));
        mOperateProgressDialog.show();

        if (mEditToDeleteDeviceIds.size() > 0) {
            ArrayList<String> list = getDeleteDeviceIds();
            // The outcome arrives through mHandler as a WHAT_DEL_ZIGBEE_DEVICE_GROUP message.
            mZigbeeControllerGroupModel.delGateWayZigbeeGroup(mMeshId, mLocalId, list);
        } else {
            operateAddZigBeeDevice();
        }
    }

    private void operateAddZigBeeDevice() {
        if (mEditToAddDeviceIds.size() > 0) {
            ArrayList<String> list = getAddDeviceIds();
            // The screen's own device id is appended to the ids sent with the additions.
            list.add(mDevId);
            mZigbeeControllerGroupModel.addGateWayZigbeeGroup(mMeshId, mLocalId, list);
        } else {
            syncZigBeeDeviceBindingChange();
        }
    }

    /**
     * Sends the successful zigbee additions and deletions to the cloud as JSON array strings, for
     * example ["d1","d2"]. An empty list is sent as an empty string rather than "[]". On success
     * it re-enables next, closes the dialog, posts ZigbeeConfigData on the SDK event bus and
     * closes the flow.
     */
    public void syncZigBeeDeviceBindingChange() {
        String addSuccessIDList = "";
        String deleteSuccessIDList = "";
        if (mAddSuccessDeviceIds.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String item : mAddSuccessDeviceIds) {
                jsonArray.put(item);
            }
            addSuccessIDList = jsonArray.toString();
        }

        if (mDelSuccessDeviceIds.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String item : mDelSuccessDeviceIds) {
                jsonArray.put(item);
            }
            deleteSuccessIDList = jsonArray.toString();
        }

        TuyaCommercialLightingArea.newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), mAreaId)
                .saveRemoteControlDevice(mDevId,
                mCategoryCode,
                addSuccessIDList,
                deleteSuccessIDList, new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.setNextStepEnable(true);
                                if (mOperateProgressDialog != null) {
                                    mOperateProgressDialog.cancel();
                                }
                                ToastUtil.showToast(mActivity, mActivity.getString(R.string.success));
                                TuyaSmartSdk.getEventBus().post(new ZigbeeConfigData());
                                finishActivity();
                            }
                        });

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (mOperateProgressDialog != null) {
                            mOperateProgressDialog.cancel();
                        }
                        ToastUtil.showToast(mActivity, errorMsg);
                        mView.setNextStepEnable(true);
                    }
                });
    }

    /**
     * Copies the to-add and to-delete beans into DeviceBeans and opens the progress dialog. After
     * a 1000 ms delay on mHandler it checks again that the page is still alive and then runs the
     * mesh model. Each callback posts back to mHandler before touching views.
     */
    public void operateSigMeshDevice() {
        if (isPageFinishing()) {
            return;
        }
        final ArrayList<DeviceBean> addDevices = getAddDevice();
        final ArrayList<DeviceBean> deleteDevices = getDeleteDevice();

        if (!initDialog(addDevices.size() + deleteDevices.size()))
            return;

        mTvOperateProgress.setText(String.format(mMsgOperateProgress, "0"));
        mOperateProgressDialog.show();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPageFinishing()) {
                    return;
                }
                mMeshGroupDeviceListModel.operateDevice(mMeshLocalGroup, addDevices, deleteDevices, new IMeshOperateGroupListener() {
                    @Override
                    public void operateSuccess(DeviceBean bean, final int successCount) {
                        L.d(TAG, "operateSuccess bean:" + bean.getName() + "success " + successCount);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress shows the running success count reported by the model.
                                mTvOperateProgress.setText(String.format(mMsgOperateProgress, "" + successCount));
                            }
                        });
                    }

                    @Override
                    public void operateFinish(final ArrayList<MeshGroupFailBean> failList) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Syncs first, logs each failure, then closes the progress dialog.
                                syncSigMeshDeviceBindingChange(failList);
                                if (failList != null) {
                                    for (MeshGroupFailBean bean : failList) {
                                        L.e(TAG, "opera}teFinish fail:" + bean.getName());
                                    }
                                }
                                if (mOperateProgressDialog != null) {
                                    mOperateProgressDialog.cancel();
                                }
                            }
                        });
                    }

                    @Override
                    public void operateFail(DeviceBean bean, final int failCount) {
                        L.d(TAG, "operate Fail bean:" + bean.getName() + "success " + failCount);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The failure count is written into the same progress label.
                                mTvOperateProgress.setText(String.format(mMsgOperateProgress, "" + failCount));
                            }
                        });
                    }
                });
            }
        }, 1000);

    }

    /**
     * Saves the mesh changes that succeeded. Without failures, every queued add and delete id is
     * sent. Otherwise the failed ids are left out and turned into beans for the dialog. Both
     * arrays are always serialised, so an empty side is sent as "[]".
     */
    public void syncSigMeshDeviceBindingChange(ArrayList<MeshGroupFailBean> failList) {
        mView.loadStart();
        JSONArray addArray = new JSONArray();
        JSONArray deleteArray = new JSONArray();
        final ArrayList<ComplexDeviceBean> failDeviceBeans = new ArrayList<>();
        if (failList == null || failList.isEmpty()) {
            for (ComplexDeviceBean addItem : mEditToAddDeviceIds) {
                addArray.put(addItem.getDevId());
            }

            for (ComplexDeviceBean delItem : mEditToDeleteDeviceIds) {
                deleteArray.put(delItem.getDevId());
            }
        } else {
            HashSet<String> failIds = new HashSet<>();

            for (MeshGroupFailBean failItem : failList) {
                failIds.add(failItem.getDevId());

                ComplexDeviceBean bean = new ComplexDeviceBean();
                bean.setDevId(failItem.getDevId());
                bean.setName(failItem.getName());
                bean.setIconUrl(failItem.getIconUrl());

                failDeviceBeans.add(bean);
            }

            for (ComplexDeviceBean addItem : mEditToAddDeviceIds) {
                if (!failIds.contains(addItem.getDevId())) {
                    addArray.put(addItem.getDevId());
                }
            }

            for (ComplexDeviceBean delItem : mEditToDeleteDeviceIds) {
                if (!failIds.contains(delItem.getDevId())) {
                    deleteArray.put(delItem.getDevId());
                }
            }

        }
        // True when every queued operation failed. For example, 2 adds and 1 delete with 3
        // failures shows the failure dialog. With only 1 failure, a success toast closes just this
        // screen, while no failures at all closes the whole flow.
        final boolean isFailAll = mEditToAddDeviceIds.size() + mEditToDeleteDeviceIds.size() == failDeviceBeans.size();
        TuyaCommercialLightingArea.newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), mAreaId)
                .saveRemoteControlDevice(mDevId,
                mLocalId,
                addArray.toString(),
                deleteArray.toString(), new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.loadFinish();
                                mView.setNextStepEnable(true);
                                if (failDeviceBeans != null && !failDeviceBeans.isEmpty()) {
                                    if (isFailAll) {
                                        showOperateFaileDialog(failDeviceBeans);
                                    } else {
                                        ToastUtil.showToast(mActivity, mActivity.getString(R.string.success));
                                        mView.finishActivity();
                                    }

                                } else {
                                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.success));
                                    finishActivity();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.showToast(mActivity, errorMsg);
                        mView.setNextStepEnable(true);
                        mView.loadFinish();
                    }
                });
    }

    /**
     * Only name and devId are set on each bean; the mesh model receives these copies.
     */
    private ArrayList<DeviceBean> getDeleteDevice() {
        ArrayList<DeviceBean> deleteDevices = new ArrayList<>();
        for (ComplexDeviceBean item : mEditToDeleteDeviceIds) {
            DeviceBean bean = new DeviceBean();
            bean.name = item.getName();
            bean.devId = item.getDevId();
            deleteDevices.add(bean);
        }

        return deleteDevices;
    }

    private ArrayList<DeviceBean> getAddDevice() {
        ArrayList<DeviceBean> addDevices = new ArrayList<>();
        for (ComplexDeviceBean item : mEditToAddDeviceIds) {
            DeviceBean bean = new DeviceBean();
            bean.name = item.getName();
            bean.devId = item.getDevId();
            addDevices.add(bean);
        }

        return addDevices;
    }

    /**
     * Plain id lists in the order of the to-delete and to-add lists, sent to the zigbee controller
     * model.
     */
    private ArrayList<String> getDeleteDeviceIds() {
        ArrayList<String> deleteDevices = new ArrayList<>();
        for (ComplexDeviceBean item : mEditToDeleteDeviceIds) {
            deleteDevices.add(item.getDevId());
        }

        return deleteDevices;
    }


    private ArrayList<String> getAddDeviceIds() {
        ArrayList<String> addDevices = new ArrayList<>();
        for (ComplexDeviceBean item : mEditToAddDeviceIds) {
            addDevices.add(item.getDevId());
        }

        return addDevices;
    }

    /**
     * Treats a missing view or activity, or an activity that is finishing or destroyed, as gone.
     * Every async mesh and zigbee path checks this before showing UI.
     */
    private boolean isPageFinishing() {
        if (mView == null || mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Diffs the selection and then sends the pack edit. Next stays disabled until transferListener
     * reports back.
     */
    private void editGroupPack(List<ComplexDeviceBean> devIDs) {
        mView.loadStart();
        filterGroupBean(devIDs);

        mView.setNextStepEnable(false);
        TuyaLightingKitSDK.getInstance().newGroupPackInstance(mHomeId, mGroupPackId)
                .editPackedGroup(
                        mEditToAddDeviceIds,
                        mEditToDeleteDeviceIds,
                        transferListener
                );
    }

    /**
     * Uses the cached group bean that initMode loaded. A null bean stops here, and type 0 edits a
     * wifi group, 1 a sig mesh group and 2 a zigbee group.
     */
    private void editGroup(List<ComplexDeviceBean> devIDs) {
        if (mGroupBean == null) return;

        mView.loadStart();

        switch (mGroupBean.getType()) {
            case 0:
                editWifiGroup(devIDs);
                break;
            case 1:
                editSigmeshGroup(devIDs);
                break;
            case 2:
                editZigbeeGroup(devIDs);
                break;
        }
    }

    private void editSigmeshGroup(List<ComplexDeviceBean> devIDs) {
        filterGroupBean(devIDs);
        LightingGroupManager.getInstance().editMeshGroupByGateway(mHomeId, 0,
                mGroupId,
                mEditToAddDeviceIds,
                mEditToDeleteDeviceIds,
                transferListener);
    }

    private void editWifiGroup(List<ComplexDeviceBean> devIDs) {
        filterGroupBean(devIDs);
        LightingGroupManager.getInstance().editWifiGroup(mHomeId, 0,
                mGroupId,
                mEditToAddDeviceIds,
                mEditToDeleteDeviceIds,
                transferListener);
    }

    /**
     * Clears both lists first so repeated calls never pile up. Membership is tested with contains,
     * so it depends on the beans' equals. For example, original [a,b] and selection [b,c] give add
     * [c] and delete [a].
     */
    private void filterGroupBean(List<ComplexDeviceBean> devIDs) {
        mEditToAddDeviceIds.clear();
        mEditToDeleteDeviceIds.clear();
        for (ComplexDeviceBean bean : devIDs) {
            if (!mEditOriginalDeviceIds.contains(bean)) {
                mEditToAddDeviceIds.add(bean);
            }
        }

        for (ComplexDeviceBean item : mEditOriginalDeviceIds) {
            if (!devIDs.contains(item)) {
                mEditToDeleteDeviceIds.add(item);
            }
        }
    }

    /**
     * Refreshes mLocalId from the group cache. An empty local id ends loading without sending the
     * edit; the id itself is not passed to the edit call.
     */
    private void editZigbeeGroup(List<ComplexDeviceBean> devIDs) {
        filterGroupBean(devIDs);
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (bean != null) {
            mLocalId = bean.getLocalId();
        }
        if (TextUtils.isEmpty(mLocalId)) {
            mView.loadFinish();
            return;
        }
        LightingGroupManager.getInstance().editZigBeeGroup(mHomeId, 0,
                mGroupId,
                mEditToAddDeviceIds,
                mEditToDeleteDeviceIds,
                transferListener);
    }


    /**
     * For type 1, the default name is the area name, the group flag string and the area's group
     * count plus one, so an area with 2 groups yields its name, the flag and 3. Other types format
     * a string from the first checked device's name, or "" if none. An empty entry shows a toast
     * and creates nothing.
     */
    private void showInputNameDialog(final List<ComplexDeviceBean> devIDs) {
        String defaultName;

        if (mGroupType == 1) {
            SimpleAreaBean areaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(mHomeId, mAreaId).getCurrentAreaCache();
            defaultName = areaBean.getName() + mActivity.getResources().getString(R.string.group_item_flag) + (areaBean.getGroupSize() + 1);
        } else {
            defaultName = mActivity.getString(R.string.group_add_default_name, getFirstSelectedName());
        }

        FamilyDialogUtils.showInputDialog(mActivity, mActivity.getString(R.string.group_rename_dialog_title),
                null,
                null,
                defaultName,
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String groupName) {
                        if (TextUtils.isEmpty(groupName)) {
                            ToastUtil.shortToast(mActivity, R.string.group_add_name_empty);
                            return true;
                        }

                        if (mGroupType == 1) {
                            addGroupPack(groupName);
                        } else {
                            addGroup(groupName);
                        }
                        return false;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Relies on mSelectedDeviceBeans being filled by checkSelected before the name dialog opened.
     */
    private void addGroupPack(String groupName) {
        mView.loadStart();
        mView.setNextStepEnable(false);

        TuyaLightingKitSDK.getInstance().getGroupPackManager().createPackedGroup(mHomeId,
                mAreaId,
                groupName,
                mSelectedDeviceBeans,
                mTopCategory,
                mainDeviceId, transferListener);
    }

    /**
     * Acts only in create mode with the device that getData cached. The device type picks the
     * path: zigbee sub-device first, then sig mesh, else wifi.
     */
    private void addGroup(String groupName) {
        DeviceBean deviceBean = mDeviceBean;
        if (MODE == MODE_CREATE) {
            if (deviceBean == null) {
                return;
            }
            mView.loadStart();
            if (deviceBean.isZigBeeSubDev()) {
                createZigbeeGatewayGroup(deviceBean, groupName);
            } else if (deviceBean.isSigMesh()) {
                createSigmeshGroup(deviceBean, groupName);
            } else {
                createWifiGroup(deviceBean, groupName);
            }
        }
    }

    private void createSigmeshGroup(DeviceBean deviceBean, String groupName) {
        if (deviceBean == null) {
            return;
        }

        String communicationId = deviceBean.getCommunicationId();
        // isGatewayExist is true when the communication id is null or empty, and that case takes
        // the without-gateway call below.
        boolean isGatewayExist = communicationId == null || communicationId.length() == 0;
        if (!isGatewayExist) {
            LightingGroupManager.getInstance().createMeshGroupByGateway(mHomeId,
                    deviceBean.getAreaId(),
                    groupName,
                    mSelectedDeviceBeans,
                    transferListener);

        } else {
            LightingGroupManager.getInstance().createMeshGroupWithoutGateway(
                    mHomeId,
                    deviceBean.getAreaId(),
                    groupName,
                    mSelectedDeviceBeans,
                    transferListener
            );
        }
    }

    /**
     * The new group takes the area id of the starting device and the current selection.
     */
    private void createZigbeeGatewayGroup(DeviceBean deviceBean, String groupName) {
        LightingGroupManager.getInstance().createZigBeeGroup(mHomeId,
                deviceBean.getAreaId(),
                groupName,
                mSelectedDeviceBeans,
                transferListener);

    }

    private void createWifiGroup(DeviceBean deviceBean, String groupName) {
        LightingGroupManager.getInstance().createWifiGroup(mHomeId,
                deviceBean.getAreaId(),
                groupName,
                mSelectedDeviceBeans,
                transferListener);
    }

    /**
     * Builds both selection lists fresh from the view on each call and casts each item's tag to
     * GroupDeviceBean. The returned bean list is then handed to the list of devices to save.
     */
    private List<ComplexDeviceBean> getSelectedDeviceIds() {
        mSelectedDeviceIds = new ArrayList<>();
        mSelectedDeviceBeans = new ArrayList<>();
        List<HierarchyDataBean> dataBeans = mView.getSelectedDeviceList();
        for (HierarchyDataBean data : dataBeans) {
            GroupDeviceBean info = (GroupDeviceBean) data.getTag();
            mSelectedDeviceIds.add(info.getDevId());

            mSelectedDeviceBeans.add(info);
        }

        return mSelectedDeviceBeans;
    }

    /**
     * Walks the full device list in order and returns the first checked name, or "" when nothing
     * is checked.
     */
    private String getFirstSelectedName() {
        List<HierarchyDataBean> list = mView.getAllDeviceList();
        if (list != null && list.size() > 0) {
            for (HierarchyDataBean bean : list) {
                if (bean.isChecked()) {
                    return bean.getName();
                }
            }
        }

        return "";
    }

    /**
     * Keeps the counter in step with the selection. For example, original [a,b] and selection
     * [b,c,d] report 2 to add and 1 to delete.
     */
    public void onSelectedStatusChanged() {
        List<ComplexDeviceBean> selectList = getSelectedDeviceIds();
        filterGroupBean(selectList);

        mView.updateDeviceNumber(MODE, mEditToAddDeviceIds.size(), mEditToDeleteDeviceIds.size());
    }


    /**
     * Rewrites the total in the pattern on every call, but builds the dialog only once and reuses
     * it afterwards. It returns false only when the first build gets no window. Callers reset the
     * progress text to "0" themselves, because a reused dialog keeps the last text shown.
     */
    public boolean initDialog(int totalCount) {
        mMsgOperateProgress = "%s/" + totalCount;
        if (mOperateProgressDialog == null) {
            mOperateProgressDialog = new Dialog(mActivity, com.tuya.smart.base.R.style.TY_Progress_Dialog);
            if (mOperateProgressDialog.getWindow() == null)
                return false;
            mOperateProgressDialog.setContentView(R.layout.bluemesh_dialog_progress);
            mTvOperateProgress = (TextView) mOperateProgressDialog.findViewById(R.id.tvProgressTitle);

            mTvOperateProgress.setText(String.format(mMsgOperateProgress, "0"));
            mOperateProgressDialog.setCancelable(false);
            mOperateProgressDialog.setCanceledOnTouchOutside(false);
        }

        return true;
    }


}
