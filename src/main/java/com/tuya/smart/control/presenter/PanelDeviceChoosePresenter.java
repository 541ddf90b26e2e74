/*
 * Loads the rooms and devices offered for selection and passes them to the view, with devices
 * ordered newest first. The constructor reads the preselected ids ("seletedDevIds") and the group
 * id ("devId") from the launching intent and hands them to a model that reports back through
 * mHandler. getDevList starts the load, and handleMessage treats message 1001 as success, carrying
 * a map with "rooms" and "devices", and 1002 as failure.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.model.PanelDevicesChooseModel;
import com.tuya.smart.control.view.IPanelDevicesChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PanelDeviceChoosePresenter extends BasePresenter {

    private IPanelDevicesChooseView mView;
    private PanelDevicesChooseModel mModel;

    public PanelDeviceChoosePresenter(Context context, IPanelDevicesChooseView view, Intent intent) {
        mView = view;
        // A missing extra gives null here, which is passed to the model as is.
        ArrayList<String> seletedDevIds = (ArrayList<String>) intent.getSerializableExtra("seletedDevIds");
        String mbGroupId = intent.getStringExtra("devId");
        mModel = new PanelDevicesChooseModel(context, mbGroupId, mHandler);
        mModel.setSeletedDevId(seletedDevIds);
    }

    public void getDevList() {
        mModel.getDevList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1001:
                // The success payload is a map whose "rooms" and "devices" entries are read by
                // key.
                Map<String, Object> param = (Map<String, Object>) ((Result)msg.obj).getObj();
                List rooms = (List) param.get("rooms");
                List<PanelDeviceBean> devices = (List<PanelDeviceBean>) param.get("devices");
                // newest devices first
                Collections.sort(devices, new Comparator<PanelDeviceBean>() {
                    @Override
                    public int compare(PanelDeviceBean deviceBean, PanelDeviceBean t1) {
                        // t1 comes first, so ordering is by descending time. Example: times 5, 9,
                        // 7 sort to 9, 7, 5. The list taken from the map is sorted in place.
                        return Long.compare(t1.getTime(), deviceBean.getTime());
                    }
                });
                mView.updateData(rooms, devices);
                break;

            case 1002:
                Result result = (Result) msg.obj;
                // Only the error text reaches the view, not the error code.
                mView.getDataFail(result.error);
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
