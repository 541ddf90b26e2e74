/*
 * Callbacks from the dialog's presenter: the rows with a status text, the search animations, the
 * outcome of creating the mesh, and closing with a result intent.
 */
package com.tuya.smart.activator.auto.ui.mesh.view;

import android.content.Intent;

import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;

import java.util.List;

/** The mesh add dialog as its presenter drives it. */
public interface IAddMeshDeviceDialogView {
    void updateView(List<MeshAddDeviceBean> beans, String desc);

    void openAnimationView(boolean open);

    void showSearchResultAnim();

    void createMeshResult(boolean success);

    void finishActivity(Intent intent, boolean addAll);
}
