package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.activator.auto.ui.auto.presenter.FreeScanBleDeviceBindPresenter;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;

/**
 * Binds the Bluetooth device whose uuid is the scanned bean's config id; the result goes back to
 * the scan page as the activity's result ("key_deviceId", or the "key_error_*" of a device that
 * is bound elsewhere).
 */
public class FreeScanBleDeviceBindFragment extends FreeScanBindFragment {

    @Override
    protected BindDevicePresenter createPresenter() {
        return new FreeScanBleDeviceBindPresenter(requireActivity(), this, this, requireArguments().getString("configId"));
    }

    public void onConfigResult(boolean isSuccess, String name, String uuid, String devId, TyDeviceActiveLimitBean limitBean) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent().putExtra("config_id", uuid);
        if (isSuccess) {
            data.putExtra("key_deviceId", devId).putExtra("key_deviceName", name);
        } else if (limitBean != null) {
            data.putExtra("key_error_code", limitBean.getErrorCode())
                    .putExtra("key_error_msg", limitBean.getErrorMsg())
                    .putExtra("key_error_devId", devId)
                    .putExtra("key_error_iconUrl", limitBean.getIconUrl())
                    .putExtra("key_error_name", name);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
