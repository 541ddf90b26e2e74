/*
 * Discovers Zigbee gateways through DeviceTypeGWModel, which reports back through the presenter's
 * handler. The constructor builds the model, requests the gateway list and starts a 90-second
 * timer. In handleMessage, a list success requests info for the reported gateway, an info success
 * or failure runs deviceFound, and a list failure shows a toast. deviceFound reads the model's
 * info list and, when it is non-empty, opens GatewayListActivity after 1 s if the view is running
 * and broadcasts a Zigbee discover event after 1.5 s. The timer gives the same retry/cancel choice
 * as the other gateway scan.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.eventbus.sender.GatewayDiscoverEventSender;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.contract.model.DeviceTypeGWModel;
import com.tuya.smart.activator.ui.body.ui.contract.model.IDeviceTypeGWModel;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanGatewayPresenter extends BasePresenter {
    private List<GwInfoBean> list = new ArrayList<GwInfoBean>();
    private IDeviceTypeGWModel mModel;
    private Context mContext;
    private IScanGateway mView;
    private ITyLocalNetworkSearchManager mLocalSearcher;

    public ScanGatewayPresenter(Context context, IScanGateway view) {
        super(context);
        mContext =context;
        mView = view;
        // mHandler comes from BasePresenter; the model posts its results on it, and they arrive in
        // handleMessage below.
        mModel = new DeviceTypeGWModel(mContext, mHandler);
        mModel.requestGatewayDevList();
        startTimer();
    }

    private void startScan() {
        mLocalSearcher = TyDeviceActivator.INSTANCE.newTyLocalNetworkSearchManager();
        mLocalSearcher.startSearch(new IDataResponse<SearchDeviceInfoBean>(){

            @Override
            public void onResponse(SearchDeviceInfoBean deviceInfoBean) {

            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs before the switch, so every message reaching here, including ones that
        // fall to the default case, must carry a Result or a ClassCastException is thrown.
        Result result= (Result) msg.obj;
        switch (msg.what) {
            // a hardware gateway was found: fetch its info
            case DeviceTypeGWModel.MSG_GET_GATEWAY_LIST_SUCC:
                // Each list success carries one HgwBean, and its info is then requested from the
                // model.
                mModel.requestGwInfo((HgwBean) result.getObj());
                break;

            // gateway info is ready
            case DeviceTypeGWModel.MSG_GET_GATEWAY_INFO_SUCC:
            // An info failure also runs deviceFound, so gateways collected earlier are still shown
            // even if one info request fails.
            case DeviceTypeGWModel.MSG_GET_GATEWAY_INFO_FAIL:
                deviceFound();
                break;

            // request failed
            case DeviceTypeGWModel.MSG_GET_GATEWAY_LIST_FAIL:
                mView.showToast(result.getError());
                break;

            default:
                break;
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);

    }

    private void startTimer() {
        // 90 * 1000 = 90000 ms, the same window the other gateway scan uses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView.getRunningState()) {
                    showDialog();
                } else {
                    destroySearcher();
                    mView.finishActivity();
                }
            }
        }, 90 * 1000);
    }

    private void showDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_mesh_ble_discover_noconnect),
                null,
                mContext.getString(R.string.ty_add_device_again),
                mContext.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Retry restarts only the timer; nothing else is reset.
                        startTimer();
                    }

                    @Override
                    public void onCancelClick() {
                        mView.finishActivity();
                    }
                });

    }

    private void deviceFound() {
        // The field is replaced with the model's current list, which must not be null for the size
        // check.
        list = mModel.getGwInfoList();
        if (list.size() > 0) {
            if (mView.getRunningState()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoConfigActivity();
                    }
                }, 1000);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the list field when it runs, so it sends whatever list
                    // the latest deviceFound stored.
                    GatewayDiscoverEventSender.onDiscoverZigbeeGW(list);
                }
            }, 1500);
        }
    }

    private void gotoConfigActivity() {
        Intent intent = new Intent(mContext, GatewayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }


    private void destroySearcher() {
        // Stopping the search is handed to the model; this presenter holds no searcher of its own
        // while stopping.
        mModel.onDestroySearcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySearcher();
    }
}
