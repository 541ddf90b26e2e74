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
import com.tuya.smart.activator.auto.ui.auto.presenter.FreeScanWiredDeviceBindPresenter;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;

/**
 * Binds the wired gateway found on the LAN ("hgwBean"); the result goes back to the scan page as
 * "config_status" (and the devices added, in BindDeviceManager).
 */
public class FreeScanLocalDeviceBindFragment extends Fragment implements IBindDeviceView {

    private FreeScanWiredDeviceBindPresenter mPresenter;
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
        mPresenter = new FreeScanWiredDeviceBindPresenter(requireActivity(), this, this);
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

    public void showConfigStatus(String configId, boolean isSuccess) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("config_id", configId).putExtra("config_status", isSuccess));
        activity.finish();
    }
}
