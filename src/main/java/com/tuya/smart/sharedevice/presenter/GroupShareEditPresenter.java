/*
 * Specializes the device share editor for a group, whose id comes from the "intent_groupid" extra
 * (-1 when absent). Listing and removing users go through ShareBusiness rather than the device
 * share API. The returned DevShareUserBean items are converted to SharedUserInfoBean so the same
 * view can show them. Adding opens the add-person screen with request 1004, which the inherited
 * onActivityResult answers by calling the getData override.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.business.ShareBusiness;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.view.IDevShareEditView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupShareEditPresenter extends DevShareEditPresenter {
    private long mGroupId;

    public GroupShareEditPresenter(Context context, IDevShareEditView view) {
        super(context, view);
    }

    /**
     * Runs from the superclass constructor. Because mGroupId has no initializer, the value set
     * here is still in place after super returns.
     */
    @Override
    protected void initData() {
        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        mGroupId = (intent.getLongExtra("intent_groupid", -1L));
    }

    /**
     * Returns without action when the group is missing from the cache or has no devices. If any
     * member device is Bluetooth and its product has Wi-Fi, the scan stops and a confirmation
     * dialog is shown before sharing. Otherwise sharing starts at once.
     */
    @Override
    public void addShare() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean == null) {
            return;
        }
        List<String> dsvIds = groupBean.getDevIds();

        if (dsvIds.isEmpty()) {
            return;
        }
        boolean isExistWifiBleDevice = false;
        for (String id : dsvIds) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            // Ids with no cached device are skipped rather than counted.
            if (deviceBean != null && deviceBean.isBluetooth() && deviceBean.getProductBean().hasWifi()) {
                isExistWifiBleDevice = true;
                break;
            }
        }

        if (isExistWifiBleDevice) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.share_ble_wifi_group_offline_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    gotoShare();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            gotoShare();
        }

    }

    private void gotoShare() {
        Intent intent = new Intent(mContext, AddNewPersonShareActivity.class);
        intent.putExtra("add share user type", 65538);
        // Only the group id is passed, as a long extra, with no device list.
        intent.putExtra("groups list to share", mGroupId);
        ((Activity) mContext).startActivityForResult(intent, 1004);
    }

    @Override
    public void getData() {
        L.d("TAG", "mGroupId: " + mGroupId);
        // The in-page loading view is hidden on both outcomes. On success the converted list
        // replaces the view's list.
        new ShareBusiness().queryGroupSharedUserList(mGroupId, new Business.ResultListener<ArrayList<DevShareUserBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DevShareUserBean> devShareUserBeans, String errorCode) {
                // On failure the in-page loading view is hidden and the error is shown as a toast.
                ProgressUtils.hideLoadingViewInPage();
                ToastUtil.showToast(mContext, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DevShareUserBean> devShareUserBeans, String errorCode) {
                ProgressUtils.hideLoadingViewInPage();
                mView.updateShareList(toShareUserInfoList(devShareUserBeans));
            }
        });
    }

    @Override
    protected void removeItem(SharedUserInfoBean bean) {
        // A success response can still carry false. Only true reloads the list, while false shows
        // the response's error message.
        new ShareBusiness().removeGroupShare(mGroupId, bean.getMemeberId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean devShareUserBeans, String errorCode) {
                ToastUtil.showToast(mContext, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean devShareUserBeans, String errorCode) {
                if (devShareUserBeans) {
                    getData();
                } else {
                    ToastUtil.showToast(mContext, businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Produces one converted item per input, in the same order.
     */
    private static List<SharedUserInfoBean> toShareUserInfoList(List<DevShareUserBean> list) {

        List<SharedUserInfoBean> shardUserBeanList = new ArrayList<>();

        for (DevShareUserBean bean : list) {
            shardUserBeanList.add(toSharedUserInfoBean(bean));
        }
        return shardUserBeanList;
    }

    private static SharedUserInfoBean toSharedUserInfoBean(DevShareUserBean bean) {
        // The JSON round trip copies the fields whose names match. The setters below then map the
        // differently named ones: id to memeberId, headPic to iconUrl, name to remarkName,
        // username to userName and gid to homeId.
        SharedUserInfoBean sharedUserInfoBean = JSON.parseObject(JSON.toJSONString(bean), SharedUserInfoBean.class);
        sharedUserInfoBean.setMemeberId(bean.getId());
        sharedUserInfoBean.setIconUrl(bean.getHeadPic());
        sharedUserInfoBean.setRemarkName(bean.getName());
        sharedUserInfoBean.setUserName(bean.getUsername());
        sharedUserInfoBean.setHomeId(bean.getGid());
        return sharedUserInfoBean;
    }


}
