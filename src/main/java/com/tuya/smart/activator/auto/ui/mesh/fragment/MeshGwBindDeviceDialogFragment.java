/*
 * Shows a three-stage progress screen while a mesh gateway is paired. The layout's title comes
 * from the "INTENT_CONFIG_MESH_NAME" argument. A presenter made once the view exists calls back
 * through IBindDeviceView to mark each stage: the found text changes, then the bound view and the
 * success view are made visible. Nothing here hides them again, so the stages only move forward.
 * The presenter starts in onViewCreated and is released in onDestroy.
 */
package com.tuya.smart.activator.auto.ui.mesh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.presenter.MeshBindDevicePresenter;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

/**
 * The mesh gateway dialog's EZ step: MeshBindDevicePresenter joins the found gateways to the
 * home's mesh and the Wi-Fi given in the arguments, showing each step; its result goes to the
 * dialog on the event bus.
 */
public class MeshGwBindDeviceDialogFragment extends BaseFragment implements IBindDeviceView {

    private MeshBindDevicePresenter mPresenter;
    private TextView mFind;
    private View mBound;
    private View mSuccess;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no bundle was set, so the host must
        // supply one with the mesh name.
        View view = inflater.inflate(R.layout.activator_free_scan_bind, container, false);
        ((TextView) view.findViewById(R.id.tv_bind_name)).setText(requireArguments().getString("INTENT_CONFIG_MESH_NAME"));
        mFind = view.findViewById(R.id.tv_bind_find);
        mBound = view.findViewById(R.id.tv_bind_bound);
        mSuccess = view.findViewById(R.id.tv_bind_success);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Made here rather than in onCreate so that the three views looked up in onCreateView are
        // already bound when callbacks start. The fragment itself fills two of the constructor's
        // parameters.
        mPresenter = new MeshBindDevicePresenter(requireActivity(), this, this);
        mPresenter.startConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onViewCreated ever having run, and then the presenter is still
        // null.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showDeviceFindTip(String devId) {
        // The device id is not shown; only the fixed found text replaces the initial one.
        mFind.setText(R.string.activator_bind_found);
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
