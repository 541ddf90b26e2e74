package com.tuya.smart.activator.auto.ui.auto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;

/**
 * The page shown while one device found by the auto scan is bound: its name, the "found" tip, the
 * "bound" tip and the success view. Each kind of device brings its own presenter.
 */
public abstract class FreeScanBindFragment extends Fragment implements IBindDeviceView {

    private BindDevicePresenter mPresenter;
    private View mFind;
    private View mBound;
    private View mSuccess;

    protected abstract BindDevicePresenter createPresenter();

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
        mPresenter = createPresenter();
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
}
