package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.presenter.FreeScanBleDeviceBindPresenter;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;

/**
 * Binds the Bluetooth device whose uuid is the scanned bean's config id; the result goes back to
 * the scan page as the activity's result ("key_deviceId", or the "key_error_*" of a device that
 * is bound elsewhere).
 */
public class FreeScanBleDeviceBindFragment extends Fragment implements IBindDeviceView {

    private FreeScanBleDeviceBindPresenter mPresenter;
    private View mFind;
    private View mBound;
    private View mSuccess;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_free_scan_bind, container, false);
        ((TextView) view.findViewById(R.id.tv_bind_name)).setText(requireArguments().getString("name"));
        mFind = view.findViewById(R.id.tv_bind_find);
        mBound = view.findViewById(R.id.tv_bind_bound);
        mSuccess = view.findViewById(R.id.tv_bind_success);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mPresenter = new FreeScanBleDeviceBindPresenter(requireActivity(), this, this, requireArguments().getString("configId"));
        mPresenter.startConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showDeviceFindTip(String devId) {
        ((TextView) mFind).setText(R.string.activator_bind_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        mBound.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessView() {
        mSuccess.setVisibility(View.VISIBLE);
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
