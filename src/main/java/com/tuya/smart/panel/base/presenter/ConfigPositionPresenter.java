/*
 * Moves one device or group into or out of a room, and lists the current project's rooms for the
 * room picker view. Each move method sends its request asynchronously. On success it tells the
 * homepage service that family devices changed, returns the chosen room name to the caller under
 * "intent_action_roomname" with RESULT_OK, and finishes the activity. On failure it only shows the
 * error text as a toast and leaves the screen open. The context passed in must be an Activity,
 * because results and finishing go through it.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.panel.base.domain.ModifyDevBaseInfoInteractor;
import com.tuya.smart.panel.base.domain.impl.ModifyDevBaseInfoInteractorImpl;
import com.tuya.smart.panel.base.view.IConfigRoomDevView;
import com.tuya.smart.panel.usecase.panelmore.bean.RoomInfoBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfigPositionPresenter extends BasePresenter {
    protected final Activity mActivity;
    protected final IConfigRoomDevView mView;
    private final ModifyDevBaseInfoInteractor mModifyDevBaseInfoInteractor;

    public ConfigPositionPresenter(Context context, IConfigRoomDevView view) {
        // The cast throws ClassCastException if the presenter is built with a context that is not
        // an Activity, such as the application context.
        this.mActivity = (Activity) context;
        this.mView = view;
        // Only setDeviceToRoom goes through this interactor; the other three moves call a room
        // instance from TuyaHomeSdk directly.
        mModifyDevBaseInfoInteractor = new ModifyDevBaseInfoInteractorImpl();
    }

    /**
     * Detaches the device from the room selected by roomId; roomName is used only to echo back to
     * the caller on success.
     */
    public void removeDeviceFromRoom(final long roomId, String devId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).removeDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mActivity, error);
            }

            @Override
            public void onSuccess() {
                // Notifies the homepage service first, then hands roomName back as the activity
                // result and closes the screen, so the caller reads the name from the result
                // extras.
                updateDataOnFamily();
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    public void setDeviceToRoom(final long homeId, final long roomId, final String devId, final String roomName) {
        // The interactor takes a list of device ids, so the single id is wrapped in a one-element
        // list.
        List<String> devlist = new ArrayList<>();
        devlist.add(devId);
        mModifyDevBaseInfoInteractor.setDevPosition(homeId, roomId, devlist, new ModifyDevBaseInfoInteractor.SetDevPositionCallback() {
            @Override
            public void setSuccess() {
                updateDataOnFamily();
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }

            @Override
            public void setFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(mActivity, errorMsg);
            }
        });
    }

    /**
     * Same flow as removeDeviceFromRoom, but for a group id; on error only the toast is shown and
     * the activity stays open.
     */
    public void removeGroupFromRoom(long roomId, long groupId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).removeGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mActivity, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Adds the group through the room instance, then follows the same success path as the other
     * moves.
     */
    public void setGroupToRoom(long roomId, long groupId, final String roomName) {
        TuyaHomeSdk.newRoomInstance(roomId).addGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(mActivity, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Looks up the homepage service by interface name; if no implementation is registered, the
     * lookup yields null and the notification is skipped.
     */
    private void updateDataOnFamily() {
        AbsHomepageService absHomePageService = (AbsHomepageService)
                MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (absHomePageService != null) {
            absHomePageService.onFamilyDevsChanged();
        }
    }

    /**
     * Reads the current project's area list from the lighting SDK synchronously. Only areas whose
     * type is 1 are kept, with their id and name copied into RoomInfoBeans. With a null or empty
     * area list, the view is never updated.
     */
    public void getRoomList() {
        long homeId = ProjectManager.getInstance().getCurrentProjectId();
        List<AreaBean> mAreaBeans = TuyaLightingKitSDK.getInstance().newProjectInstance(homeId).getAreaBeanList();
        List<RoomInfoBean> list = new ArrayList<>();
        if (mAreaBeans != null && mAreaBeans.size() > 0) {
            for (AreaBean areaBean : mAreaBeans) {
                // 获取区域类型，1是房间
                if (areaBean.getAreaType().getType() == 1) {
                    RoomInfoBean bean = new RoomInfoBean();
                    bean.setRoomId(areaBean.getAreaId());
                    bean.setRoomName(areaBean.getName());
                    list.add(bean);
                    // The view receives the same growing list after each matching area: with three
                    // rooms it is called three times, and the last call holds all three.
                    mView.updateRoomList(list);
                }
            }
        }
    }
}
