package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.activator.auto.ui.auto.presenter.FreeScanWiredDeviceBindPresenter;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;

/**
 * Binds the wired gateway found on the LAN ("hgwBean"); the result goes back to the scan page as
 * "config_status" (and the devices added, in BindDeviceManager).
 */
public class FreeScanLocalDeviceBindFragment extends FreeScanBindFragment {

    @Override
    protected BindDevicePresenter createPresenter() {
        return new FreeScanWiredDeviceBindPresenter(requireActivity(), this, this);
    }

    public void showConfigStatus(String configId, boolean isSuccess) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("config_id", configId).putExtra("config_status", isSuccess));
        activity.finish();
    }
}
