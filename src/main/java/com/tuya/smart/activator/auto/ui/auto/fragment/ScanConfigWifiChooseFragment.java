package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.presenter.ScanConfigWifiChooseFragmentPresenter;
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

/**
 * The Wi-Fi step of the auto scan's pairings (Bluetooth + Wi-Fi devices, mesh gateways): the
 * phone's network is offered, and "next" hands the network on (switch 1004) through
 * ScanConfigWifiChooseFragmentPresenter. "is_support_5g_wifi" tells whether a 5 GHz network suits
 * the device.
 */
public class ScanConfigWifiChooseFragment extends BaseFragment implements IWifiChooseView {

    private ScanConfigWifiChooseFragmentPresenter mPresenter;
    private EditText mSsid;
    private EditText mPwd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_scan_wifi_choose, container, false);
        mSsid = view.findViewById(R.id.et_scan_wifi_ssid);
        mPwd = view.findViewById(R.id.et_scan_wifi_pwd);
        mSsid.setText(Wifi.getCurrentSsid());
        boolean support5G = getArguments() != null && getArguments().getBoolean("is_support_5g_wifi");
        mPresenter = new ScanConfigWifiChooseFragmentPresenter(getContext(), this, this, !support5G);
        view.findViewById(R.id.btn_scan_wifi_next).setOnClickListener(v -> mPresenter.confirm());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public String getSSID() {
        return mSsid.getText().toString();
    }

    @Override
    public String getPwd() {
        return mPwd.getText().toString();
    }
}
