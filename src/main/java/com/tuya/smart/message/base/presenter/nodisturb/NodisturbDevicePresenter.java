/*
 * Backs the device picker for a no-disturb rule. It asks a NodisturbModel for the device list and
 * shows the list when the model's message arrives. On back press it stores the chosen device ids
 * as the Activity result. Because the model posts to this presenter's mHandler,
 * getNoDisturbDeviceList only starts the load, and handleMessage delivers the list.
 */
package com.tuya.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.message.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.message.base.view.INodisturbDeviceView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class NodisturbDevicePresenter extends BasePresenter{
    public static final String EXTRA_SELECTEC_DEVICE = "extra_selected_device";
    private Context context;
    private INoDisturbModel model;
    private INodisturbDeviceView view;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView view) {
        this.context = context;
        this.view = view;
        model = new NodisturbModel(context,mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // device list loaded
            case NodisturbModel.WHAT_GET_NODISTURB_DEVICES_OK:
                Result deviceRes = (Result) msg.obj;
                // The Result payload is cast to a raw ArrayList and passed to the view as is.
                ArrayList devices = (ArrayList) deviceRes.getObj();
                view.refreshDeviceList(devices);
                break;
        }
        return super.handleMessage(msg);
    }

    public void getNoDisturbDeviceList(){
        model.getNoDisturbDeviceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(model != null){
            model.onDestroy();
        }
    }

    public void onBackPressed(Set<String> selectedDevices) {
        // The context is cast to Activity, so the presenter must be built with the picker Activity
        // itself.
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        // The cast to Serializable throws ClassCastException unless the Set implementation is
        // serializable; NoDisturbSettingPresenter reads the set back under this key.
        intent.putExtra(EXTRA_SELECTEC_DEVICE, (Serializable) selectedDevices);
        // Only the result is set here; the caller receives it once the Activity finishes.
        activity.setResult(Activity.RESULT_OK,intent);
    }
}
