package com.tuya.smart.activator.auto.ui.mesh.view;

import android.content.Intent;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

/**
 * The mesh gateway dialog as AddMeshGwDialogPresenter drives it: its steps are fragments, and the
 * result ends it.
 */
public interface IAddMeshGwDeviceDialogView {
    void addFragmentWithDefaultAnimation(BaseFragment fragment);

    void finishActivity(Intent intent, boolean isSuccess);
}
