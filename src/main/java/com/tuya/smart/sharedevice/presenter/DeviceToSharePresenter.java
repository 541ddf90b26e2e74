/*
 * Shows the devices of the current home for sharing. The chosen devices are then either passed to
 * the add-person screen or shared straight to a known member. The member id is read once, in the
 * constructor, from the "intent action userId" extra, and is -1 when that extra is absent. The
 * given Context must be an Activity, since the constructor casts it.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.tuya.smart.sharedevice.utils.DeviceInfoUtil;
import com.tuya.smart.sharedevice.view.ISelectDevsToShareView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class DeviceToSharePresenter extends BasePresenter {
    public static final String TAG = "DeviceToSharePresenter";
    protected final Activity mContext;
    protected final ISelectDevsToShareView mView;
    private long userId;

    public DeviceToSharePresenter(Context context, ISelectDevsToShareView view) {

        mContext = (Activity) context;
        mView = view;
        Intent intent = mContext.getIntent();
        userId = intent.getLongExtra("intent action userId", -1L);
    }

    public void gotoAddNewPersonShareActivity(ArrayList<String> deviceist) {

        // Uses the same "devices list to share" key as the device share editor. Unlike that
        // editor, it starts the screen without waiting for a result.
        Intent intent = new Intent(mContext, AddNewPersonShareActivity.class);
        intent.putStringArrayListExtra("devices list to share", deviceist);

        ActivityUtils.startActivity(mContext, intent, 0, false);

    }

    public void getData() {
        // The home comes from the home id held by DeviceInfoUtil and is passed to the view as it
        // is returned.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(DeviceInfoUtil.getInstance().getHomeId()).getHomeBean();
        mView.updateDeviceShareList(homeBean);

    }


    public void addDevicesToMember(ArrayList<String> devIds) {
        // userId is sent exactly as it was read from the intent. On success the shared device list
        // update event is fired before this activity finishes, and on error the message is shown
        // as a toast.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithMemberId(userId, devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onSuccess() {
                EventSender.updateSharedDeviceList();
                mContext.finish();
            }
        });
    }

    public RoomBean getRoomBeanByDevId(String devId) {

        // Looks up the device's room in the SDK data cache.
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
