/*
 * Drives gateway pairing within a mesh. It waits for Wi-Fi details from the fragment flow, makes
 * sure the home has a mesh, and then shows the bind fragment. It closes the activity when that
 * fragment reports success or failure. Fragment events arrive through the SDK event bus, which is
 * registered in the constructor and unregistered in onDestroy. Mesh creation results come from the
 * model through mHandler. ssid, pwd and token are stored on the EZ_WIFI_INFO_NEXT event and read
 * by showConfig, so that event must come before the bind fragment is shown.
 */
package com.tuya.smart.activator.auto.ui.mesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.fragment.ScanConfigWifiChooseFragment;
import com.tuya.smart.activator.auto.ui.mesh.fragment.MeshGwBindDeviceDialogFragment;
import com.tuya.smart.activator.auto.ui.mesh.model.AddMeshDeviceModel;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshGwDeviceDialogView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.kit.bean.MeshUiBean;
import com.tuya.smart.activator.ui.kit.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关系列配网
 */
public class AddMeshGwDialogPresenter extends BasePresenter implements DevConfigChangeFragmentEvent {
    private static final String TAG = "AddMeshGwDialogPresenter";
    private IAddMeshGwDeviceDialogView mView;
    private ArrayList<SearchDeviceBean> mDataList;
    private Activity mContext;
    /**
     * Set by checkMesh or by a create-mesh success. showConfig reads its code, and both paths
     * reach showConfig only after assigning it.
     */
    private BlueMeshBean mBlueMeshBean;
    private AddMeshDeviceModel mModel;
    /**
     * Wi-Fi name, password and token kept from EZ_WIFI_INFO_NEXT and passed to the bind fragment;
     * they are null until that event arrives.
     */
    private String ssid, pwd, token;

    /**
     * The model posts create-mesh results to this presenter's handler. Registering on the event
     * bus here pairs with unregistering in onDestroy.
     */
    public AddMeshGwDialogPresenter(Activity context, IAddMeshGwDeviceDialogView view, ArrayList<SearchDeviceBean> dList) {
        mContext = context;
        mView = view;
        mDataList = dList;
        mModel = new AddMeshDeviceModel(mContext, mHandler, mDataList);
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Both create-mesh results hide the loader that checkMesh showed before requesting creation.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "msg what:" + msg.what);
        switch (msg.what) {
            // Mesh creation ends the wait begun by EZ_WIFI_INFO_NEXT, so the bind fragment is
            // shown right away with the new mesh.
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_SUCC:
                ProgressUtil.hideLoading();
                Result result = (Result) msg.obj;
                if (result != null) {
                    mBlueMeshBean = (BlueMeshBean) result.obj;
                    showConfig(ActivatorModelEnum.TY_EZ);
                }
                break;

            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_FAIL:
                ProgressUtil.hideLoading();
                Result result2 = (Result) msg.obj;
                if (result2 != null) {
                    ToastUtil.shortToast(mContext, result2.errorCode + "  " + result2.getError());
                }
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }


    /**
     * Receives fragment-switch events on the main thread.
     */
    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel eventModel) {
        L.e(TAG, "DevConfigSwitchFragmentEventModel:" + eventModel.getSwitchStatus());
        switch (eventModel.getSwitchStatus()) {

            case DevConfigSwitchFragmentEventModel.SWITCH_TO_EZ_DEV_ADD_SUCCESS:
                L.d(TAG, "SWITCH_TO_EZ_DEV_ADD_SUCCESS");
                // Only the first added device's id is reported. An empty or missing list ends the
                // event without closing the activity.
                List<MeshUiBean> dataList = eventModel.getBundle().getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
                if (dataList != null && !dataList.isEmpty()) {
                    finishConfig(true, dataList.get(0).getDeviceId());
                }
                break;
            case DevConfigSwitchFragmentEventModel.SWITCH_TO_EZ_DEV_FAILURE:
                L.d(TAG, "SWITCH_TO_EZ_DEV_FAILURE");
                finishConfig(false, "");
                break;

            case DevConfigSwitchFragmentEventModel.EZ_WIFI_INFO_NEXT:
                ssid = eventModel.getBundle().getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_SSID);
                pwd = eventModel.getBundle().getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_PWD);
                token = eventModel.getBundle().getString(DevConfigSwitchFragmentEventModel.EXTRA_KEY_TOKEN);
                // An empty result means either there is no home or a mesh creation was just
                // requested. In the second case showConfig runs later from handleMessage.
                String meshId = checkMesh();
                if (!TextUtils.isEmpty(meshId)) {
                    showConfig(ActivatorModelEnum.TY_EZ);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the device id and the caller's config_id in the result Intent; a failure sends an
     * empty devId.
     */
    public void finishConfig(boolean isSuccess, String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        intent.putExtra("config_id", mContext.getIntent().getStringExtra("config_id"));
        mView.finishActivity(intent, isSuccess);
    }

    /**
     * Bundles the Wi-Fi details, the mesh code and the scanned devices for the bind fragment. Only
     * TY_EZ leads to a fragment; other modes build the bundle and then do nothing.
     */
    protected void showConfig(ActivatorModelEnum mode) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", ssid);
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", pwd);
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", token);
        bundle.putString("INTENT_CONFIG_MESH_NAME", getMeshName(mBlueMeshBean));
        bundle.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", mDataList);
        switch (mode) {
            case TY_EZ:
                addMeshFragment(bundle);
                break;
            default:
                break;
        }
    }

    private void addMeshFragment(Bundle bundle) {
        addFragment(new MeshGwBindDeviceDialogFragment(), bundle);
    }

    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
    }

    /**
     * Stops the mesh client before showing the Wi-Fi chooser with empty arguments.
     */
    public void showWifiChooseFragment() {
        TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
        ScanConfigWifiChooseFragment fragment = new ScanConfigWifiChooseFragment();
        fragment.setArguments(new Bundle());
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    public String getMeshName(BlueMeshBean blueMeshBean) {
        L.d(TAG, "code:" + blueMeshBean.getCode());
        return blueMeshBean.getCode();
    }

    /**
     * Same naming as the device presenter: "tymesh" plus whole seconds since the epoch. For
     * example, 12345 ms gives "tymesh12".
     */
    private String getCreateMeshName() {
        return "tymesh" + System.currentTimeMillis() / 1000;
    }

    /**
     * Works like the device presenter's checkMesh but shows a loader while a mesh is created. It
     * returns the first mesh's code, or an empty string when there is no home or creation was just
     * requested.
     */
    public String checkMesh() {
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId());
        if (home.getHomeBean() == null) {
            //Need create home before
            ToastUtil.showToast(mContext, "home is not exist");
        } else {
            List<BlueMeshBean> meshList = home.getHomeBean().getMeshList();
            if (meshList == null || meshList.isEmpty()) {
                ProgressUtil.showLoading(mContext, mContext.getString(R.string.loading));
                mModel.queryAndCreateMeshList(getCreateMeshName());
            } else {
                mBlueMeshBean = meshList.get(0);
                return mBlueMeshBean.getCode();
            }
        }
        return "";
    }
}
