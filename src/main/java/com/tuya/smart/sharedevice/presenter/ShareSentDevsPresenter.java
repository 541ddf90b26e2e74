/*
 * Shows the devices and names behind one share relation, either a share received from another user
 * (share type 101) or one this user sent (any other type), by querying the home SDK's device-share
 * instance. The relation id and share type are read from the hosting Activity's intent in the
 * constructor, and every later query, rename and removal uses them. Renaming changes the alias.
 * Removing a device takes two dialog confirmations and then reloads the list through getData. The
 * sent-share load also records the shared device ids, which are passed to the add-device screen.
 * The presenter registers on the SDK event bus when built and unregisters in onDestroy.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.ui.AddShareDevicesActivity;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.ShareNewEvent;
import com.tuyasmart.stencil.event.type.ShareNewEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareSentDevsPresenter extends BasePresenter implements ShareNewEvent {

    public static final String TAG = "ShareSentDevsPresenter";

    /**
     * The constructor casts its Context to Activity, so callers must pass an Activity; its intent
     * supplies the relation id and share type.
     */
    private Activity mContext;
    private ISelectShareDevsDetailsView mView;
    /**
     * displayName and remarkName start empty and are only overwritten by non-empty values from a
     * successful load, so a later load with blank names keeps the earlier ones.
     */
    private String displayName = "";
    private String remarkName = "";
    /**
     * Holds -1 when the intent lacks the extra; it is passed unchanged to every SDK call.
     */
    private long mRelationId;
    /**
     * 101 selects the received-share path everywhere; any other value, including -1 when the extra
     * is absent, takes the sent-share path.
     */
    private int shareType;
    /**
     * Null until a sent-share load succeeds, then replaced by a fresh list on each such load.
     */
    private ArrayList<String> shareDevsIdList;
    /**
     * May be null when no service implements the interface, so uses are null-checked.
     */
    private AbsDeviceService mAbsDeviceService;

    public ShareSentDevsPresenter(Context context, ISelectShareDevsDetailsView view) {
        this.mContext = (Activity) context;
        this.mView = view;
        initData();

        // Paired with the unregister call in onDestroy.
        TuyaSdk.getEventBus().register(this);
        mAbsDeviceService = MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
    }

    /**
     * Must run after mContext is assigned, since both extras come from its intent.
     */
    private void initData() {
        mRelationId = mContext.getIntent().getLongExtra("intent_share_relation_id", -1);
        shareType = mContext.getIntent().getIntExtra("intent_share_type", -1);
    }

    /**
     * Chooses the SDK query by shareType; on success it pushes the device list first and then the
     * names to the view, and on failure it shows the server's error message as a toast. The
     * removal callbacks call it again to refresh the screen.
     */
    public void getData() {

        L.d(TAG, "mRelationId: " + mRelationId);
        // 101: share received from another user
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().getReceivedShareInfo(mRelationId, new ITuyaResultCallback<ShareReceivedUserDetailBean>() {
                @Override
                public void onSuccess(ShareReceivedUserDetailBean result) {
                    mView.updateShareDevsList(parseToShareDevsList(result));

                    // Example: a result with an empty nameWithoutRemark and remark "Kitchen" keeps
                    // displayName at its previous value (empty on the first load) and sets
                    // remarkName to "Kitchen".
                    if (!TextUtils.isEmpty(result.getNameWithoutRemark())) {
                        displayName = result.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(result.getRemarkName())) {
                        remarkName = result.getRemarkName();
                    }

                    mView.setSharedUserInfo(displayName, remarkName);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(mContext, errorMsg);
                }
            });
        } else {
            // The sent-share branch converts through changeToShareDevsList, which also records the
            // device ids used by gotoAddShareDeviceActivity.
            TuyaHomeSdk.getDeviceShareInstance().getUserShareInfo(mRelationId, new ITuyaResultCallback<ShareSentUserDetailBean>() {
                @Override
                public void onSuccess(ShareSentUserDetailBean result) {
                    mView.updateShareDevsList(changeToShareDevsList(result));

                    if (!TextUtils.isEmpty(result.getNameWithoutRemark())) {
                        displayName = result.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(result.getRemarkName())) {
                        remarkName = result.getRemarkName();
                    }

                    mView.setSharedUserInfo(displayName, remarkName);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(mContext, errorMsg);
                }
            });
        }
    }

    /**
     * Copies id, share flag, icon, name, room and home name from each DeviceShareBean, in order; a
     * null device list gives an empty result. Unlike changeToShareDevsList it leaves
     * shareDevsIdList untouched.
     */
    private List<SharedDevicesInfoBean> parseToShareDevsList(ShareReceivedUserDetailBean result) {
        List<DeviceShareBean> shareBeans = result.getDevices();
        if (shareBeans == null) {
            shareBeans = new ArrayList<>();
        }
        List<SharedDevicesInfoBean> devices = new ArrayList<>();
        for (DeviceShareBean deviceShareBean : shareBeans) {
            SharedDevicesInfoBean bean = new SharedDevicesInfoBean();
            bean.setId(deviceShareBean.getDevId());
            bean.setOpen(deviceShareBean.isShare());
            bean.setIconUrl(deviceShareBean.getIconUrl());
            bean.setName(deviceShareBean.getDeviceName());
            bean.setBelongRoomName(deviceShareBean.getRoom());
            bean.setBelongHomeName(deviceShareBean.getHomeName());
            devices.add(bean);
        }
        return devices;
    }

    /**
     * Same field mapping as parseToShareDevsList, plus it replaces shareDevsIdList with the device
     * ids in the same order, so three shared devices yield three beans and three ids.
     */
    private List<SharedDevicesInfoBean> changeToShareDevsList(ShareSentUserDetailBean result) {
        List<DeviceShareBean> shareBeans = result.getDevices();
        if (shareBeans == null) {
            shareBeans = new ArrayList<>();
        }
        shareDevsIdList = new ArrayList<>();
        List<SharedDevicesInfoBean> devices = new ArrayList<>();
        for (DeviceShareBean deviceShareBean : shareBeans) {
            SharedDevicesInfoBean bean = new SharedDevicesInfoBean();
            bean.setId(deviceShareBean.getDevId());
            bean.setOpen(deviceShareBean.isShare());
            bean.setIconUrl(deviceShareBean.getIconUrl());
            bean.setName(deviceShareBean.getDeviceName());
            bean.setBelongRoomName(deviceShareBean.getRoom());
            bean.setBelongHomeName(deviceShareBean.getHomeName());
            devices.add(bean);
            shareDevsIdList.add(deviceShareBean.getDevId());
        }
        return devices;
    }

    /**
     * Opens an input dialog prefilled with inputName; only a confirm goes on to the rename
     * request, and cancel does nothing.
     */
    public void rename(String inputName) {
        FamilyDialogUtils.simpleInputDialog(mContext, mContext.getString(R.string.ty_share_edit_alias), "",
                inputName, mContext.getString(R.string.cancel), mContext.getString(R.string.save), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String inputText) {
                        showRenameView(inputText);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Calls the received-share or sent-share rename API according to shareType; on success the
     * view gets the new alias alongside the unchanged displayName, while a failure shows the error
     * toast and leaves the view as it was.
     */
    private void showRenameView(final String inputText) {
        if (shareType == 101) {

            TuyaHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(mRelationId, inputText, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(mContext, errorMsg);
                }

                @Override
                public void onSuccess() {
                    mView.setSharedUserInfo(displayName, inputText);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().renameShareNickname(mRelationId, inputText, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(mContext, errorMsg);
                }

                @Override
                public void onSuccess() {
                    mView.setSharedUserInfo(displayName, inputText);
                }
            });
        }

    }

    /**
     * Passes action type 4097, the relation id and the ids recorded by the last sent-share load,
     * which is null before such a load has succeeded.
     */
    public void gotoAddShareDeviceActivity() {
        Intent intent = new Intent(mContext, AddShareDevicesActivity.class);
        intent.putExtra("intent action type", 4097);
        intent.putExtra("intent action userId", mRelationId);
        intent.putStringArrayListExtra("device shared list", shareDevsIdList);

        ActivityUtils.startActivity(mContext, intent, 0, false);
    }

    /**
     * Each branch shows two dialogs: the first shows the device name with a delete option, and
     * only confirming the second removes the device. Received shares go to
     * removeReceivedDeviceItem and sent shares to removeDeviceItem.
     */
    public void onDeviceItemClick(final SharedDevicesInfoBean bean) {

        if (shareType == 101) {
            FamilyDialogUtils.showConfirmDialog(mContext, "",
                    bean.getName(), mContext.getString(R.string.ty_delete_share),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {

                            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext,
                                    mContext.getString(com.tuyasmart.stencil.R.string.ty_simple_confirm_title),
                                    mContext.getString(R.string.personal_device_receive_share_delete_tips), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            removeReceivedDeviceItem(bean);
                                        }

                                        @Override
                                        public void onCancelClick() {

                                        }
                                    });
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {

            FamilyDialogUtils.showConfirmDialog(mContext, "",
                    bean.getName(), mContext.getString(com.tuyasmart.stencil.R.string.operation_delete),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext,
                                    mContext.getString(com.tuyasmart.stencil.R.string.ty_simple_confirm_title),
                                    mContext.getString(R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            removeDeviceItem(bean);
                                        }

                                        @Override
                                        public void onCancelClick() {

                                        }
                                    });

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Removes the received share by device id alone; on success it reloads the list and, if the
     * device service exists, reports the device as removed.
     */
    private void removeReceivedDeviceItem(final SharedDevicesInfoBean bean) {
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(bean.getId(), new IResultCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess() {
                getData();
                if (mAbsDeviceService != null) {
                    mAbsDeviceService.onDeviceRemoved(bean.getId());
                }
            }
        });
    }

    /**
     * Stops sharing the device with this relation's user; on success it only reloads the list.
     */
    private void removeDeviceItem(SharedDevicesInfoBean bean) {
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(bean.getId(), mRelationId, new IResultCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onSuccess() {
                getData();
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();

        TuyaSdk.getEventBus().unregister(this);
    }


    /**
     * Required by ShareNewEvent; the empty body means delivered events change nothing here.
     */
    @Override
    public void onEvent(ShareNewEventModel eventModel) {

    }
}
