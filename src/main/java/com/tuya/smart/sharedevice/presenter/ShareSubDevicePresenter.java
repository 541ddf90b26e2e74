/*
 * Loads the sub-devices of a gateway, turns each into a ShareSubDeviceBean labelled with the
 * current home's name, and hands them to the view. gotoShare later reads the selection flag on the
 * beans in that same list and opens the new-person share screen with the gateway id and the
 * selected device ids. The gateway id stored by getSubDeviceToShare is what gotoShare forwards.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.view.IShareSubDeviceView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareSubDevicePresenter extends BasePresenter {

    private Context mContext;
    private IShareSubDeviceView mView;

    /**
     * Cleared and refilled on each load, and set to null in onDestroy.
     */
    private List<ShareSubDeviceBean> list = new ArrayList<>();

    private ArrayList<String> selectedDevIds = new ArrayList<>();
    /**
     * Stored before the request is made, so it is set even when the load fails.
     */
    private String mGwId;

    public ShareSubDevicePresenter(Context context, IShareSubDeviceView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * A null or empty result, or an error, leaves the list and the view unchanged.
     */
    public void getSubDeviceToShare(String gwId) {
        this.mGwId = gwId;
        TuyaHomeSdk.getDataInstance().getSubDevList(gwId, new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                if (result == null || result.isEmpty())  {
                    return;
                }
                updateData(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * The home id comes from the family service, or 0 when that service is missing; if no home
     * bean is found, nothing is updated. Every device gets the same home name.
     */
    private void updateData(List<DeviceBean> result) {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = familyService!=null?familyService.getCurrentHomeId():0;
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean == null || list == null) {
            return;
        }
        list.clear();
        for (DeviceBean bean : result) {
            ShareSubDeviceBean deviceBean = new ShareSubDeviceBean();
            deviceBean.setDeviceId(bean.getDevId());
            deviceBean.setDeviceName(bean.getName());
            deviceBean.setDeviceIcon(bean.getIconUrl());
            deviceBean.setDeviceBelongHome(homeBean.getName());
            deviceBean.setOnline(bean.getIsOnline());
            list.add(deviceBean);
        }
        mView.updateDevices(list);
    }

    public void gotoShare() {
        // selectedDevIds is rebuilt from the current selection on every call.
        selectedDevIds.clear();
        for (ShareSubDeviceBean bean : list) {
            if (bean.isSelected()) {
                selectedDevIds.add(bean.getDeviceId());
            }
        }

        // Navigation stops only when nothing is selected and there is also no gateway id; with a
        // gateway id it goes on even with an empty selection.
        if (selectedDevIds.isEmpty() && TextUtils.isEmpty(mGwId)) {
            ToastUtil.shortToast(mContext, mContext.getString(R.string.group_add_no_devices_selected));
            return;
        }

        Intent intent = new Intent(mContext, AddNewPersonShareActivity.class);
        intent.putExtra("add share user type", 65537);
        intent.putExtra("add share device gw id", mGwId);
        intent.putStringArrayListExtra("devices list to share", selectedDevIds);

        // The cast needs the constructor's Context to be an Activity.
        BaseActivityUtils.startActivity((Activity) mContext, intent, 0, true);
    }

    /**
     * Once list is null, updateData returns early on its null check.
     */
    public void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}
