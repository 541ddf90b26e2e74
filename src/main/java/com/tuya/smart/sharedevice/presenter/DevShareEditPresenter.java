/*
 * Lists and edits the users who share one device, whose ID comes from the launching intent's
 * "intent_devid" extra. getData queries the share user list and hands it to the view. A confirmed
 * removal, a return from the add screen with request 1004, or an AddUserEvent from the event bus
 * each run getData again. The presenter registers on the SDK event bus when built and unregisters
 * in onDestroy. Subclasses override initData, addShare, getData and removeItem to work on another
 * target.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.ui.ShareSubDeviceActivity;
import com.tuya.smart.sharedevice.view.IDevShareEditView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.AddUserEvent;
import com.tuyasmart.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class DevShareEditPresenter extends BasePresenter implements AddUserEvent {
    protected final IDevShareEditView mView;
    protected Context mContext;
    private String mDevId;

    /**
     * Result of getData: the list goes to the view on success, and the error message is shown as a
     * toast.
     */
    private ITuyaResultCallback<List<SharedUserInfoBean>> mCallback = new ITuyaResultCallback<List<SharedUserInfoBean>>() {
        @Override
        public void onError(String errorCode, String errorMsg) {
            ToastUtil.showToast(mContext, errorMsg);
        }

        @Override
        public void onSuccess(List<SharedUserInfoBean> result) {
            mView.updateShareList(result);
        }
    };
    /**
     * Used by removeItem, so a successful removal reloads the list through getData.
     */
    private IResultCallback mResultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            ToastUtil.showToast(mContext, error);
        }

        @Override
        public void onSuccess() {
            getData();
        }
    };

    public DevShareEditPresenter(Context context, IDevShareEditView view) {
        this.mContext = context;
        mView = view;
        // initData is overridable and runs inside this constructor, before a subclass's field
        // initializers run. A subclass field set there must therefore have no initializer, or it
        // is reset once this constructor returns.
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    protected void initData() {
        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        mDevId = (intent.getStringExtra("intent_devid"));
    }

    /**
     * Does nothing if the device is missing from the local cache or the "device_share_type" extra
     * is absent (-1). Value 1 shares normally, 2 shares as a gateway, and 3 opens the sub-device
     * screen. Value 4 first asks for confirmation and then shares normally. Any other value does
     * nothing.
     */
    public void addShare() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        if (device == null) {
            return;
        }

        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        int deviceShareType = intent.getIntExtra("device_share_type", -1);
        if (deviceShareType == -1) {
            return;
        }
        else if (deviceShareType == 1) {
            gotoShare(false);
        } else if (deviceShareType == 2) {
            gotoShare(true);
        } else if (deviceShareType == 3) {
            ShareSubDeviceActivity.actionStart((Activity) mContext, device.getDevId());
        } else if (deviceShareType == 4) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.share_ble_wifi_device_offline_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    gotoShare(false);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }

    }

    /**
     * The device goes in a one-item list. Request code 1004 makes onActivityResult reload the list
     * when the add screen returns.
     */
    private void gotoShare(boolean isShareGateway) {
        ArrayList<String> deviceist = new ArrayList<>();
        Intent intent = new Intent(mContext, AddNewPersonShareActivity.class);
        deviceist.add(mDevId);
        intent.putExtra("add share user type", 65537);
        intent.putExtra("add share device type", isShareGateway);
        intent.putStringArrayListExtra("devices list to share", deviceist);
        ((Activity) mContext).startActivityForResult(intent, 1004);
    }

    public void onDeleteItem(final SharedUserInfoBean bean) {
        // The user is only removed when the dialog is confirmed, and the prompt names them by
        // remark name.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title), String.format(mContext.getString(R.string.delete_member_tips), bean.getRemarkName()), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                removeItem(bean);
            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    protected void removeItem(SharedUserInfoBean bean) {
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(mDevId, bean.getMemeberId(), mResultCallback);
    }

    public void getData() {
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(mDevId, mCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddUserEventModel addUserEventModel) {
        getData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads for 1004 whatever the result code, so a cancelled add also refreshes.
        if (requestCode == 1004) {
            getData();
        }
    }
}
