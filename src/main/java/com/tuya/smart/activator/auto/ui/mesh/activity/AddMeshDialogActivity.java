/*
 * Sets up the list and buttons first, then picks the mesh flavour from "mesh_type" and parses
 * "mesh_data" by mode. In mode 1 the saved rows are split by status into the presenter's added,
 * failed and retry sets and shown at once. In mode 0 each JSON string becomes a search bean and
 * pairing starts only when checkMesh returns non-empty text, otherwise it waits for
 * createMeshResult. The presenter pushes rows, status text and the adding indicator back through
 * the view methods and ends the page via finishActivity; back and done both go to its finish.
 */
package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.adatper.MeshNewAddDeviceAdapter;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.activator.auto.ui.mesh.presenter.AddMeshDeviceDialogPresenter;
import com.tuya.smart.activator.auto.ui.mesh.presenter.AddSigMeshDeviceDialogPresenter;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh add dialog that the scan pages open for the mesh sub-devices they found: mode 0 adds
 * the found devices (JSON of their search beans) to the current home's mesh, mode 1 shows the rows
 * of an earlier run (its "config_data") for retries. The mesh type is the found devices' config
 * type: the SIG one runs AddSigMeshDeviceDialogPresenter, else the classic mesh presenter. Done
 * returns "config_data", "success_data" and "config_id" to the caller's request.
 */
public class AddMeshDialogActivity extends BaseActivity implements IAddMeshDeviceDialogView {

    private static final String EXTRA_DATA = "mesh_data";
    private static final String EXTRA_MODE = "mesh_mode";
    private static final String EXTRA_MESH_TYPE = "mesh_type";

    /**
     * AddSigMeshDeviceDialogPresenter is assigned here too, so it is a subtype and every call goes
     * through this type's methods.
     */
    private AddMeshDeviceDialogPresenter mPresenter;
    private MeshNewAddDeviceAdapter mAdapter;
    private TextView mDesc;
    private View mAdding;

    /**
     * From an Activity the result returns to its onActivityResult under requestCode; any other
     * context starts a new task, where requestCode has no effect and no result comes back.
     */
    public static void gotoAddMeshDeviceActivity(Context context, String data, int mode, String configId, int requestCode, String meshType) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra("config_id", configId);
        intent.putExtra(EXTRA_MESH_TYPE, meshType);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_mesh_add);
        mDesc = findViewById(R.id.tv_mesh_add_desc);
        mAdding = findViewById(R.id.tv_mesh_adding);
        // The lambdas read mPresenter only when tapped, so building them before the presenter
        // exists is fine.
        mAdapter = new MeshNewAddDeviceAdapter(this, bean -> mPresenter.retryConfig(bean));
        RecyclerView list = findViewById(R.id.rv_mesh_add);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_mesh_add_done).setOnClickListener(v -> mPresenter.finish());
        findViewById(R.id.btn_mesh_add_help).setOnClickListener(v -> mPresenter.goForHelp());

        // Only an exact match with the SIG constant picks SIG; any other or missing value picks
        // classic mesh.
        boolean sig = TextUtils.equals(MeshScanFilter.CONFIG_TYPE_SIG_TOGETHER, getIntent().getStringExtra(EXTRA_MESH_TYPE));
        String data = getIntent().getStringExtra(EXTRA_DATA);
        // A missing mode counts as 0.
        if (getIntent().getIntExtra(EXTRA_MODE, 0) == 1) {
            showEarlierRun(JSON.parseArray(data, MeshAddDeviceBean.class), sig);
            return;
        }
        ArrayList<SearchDeviceBean> devices = new ArrayList<>();
        // Mode 0 data is a JSON array of strings, each itself a search bean's JSON, so it is
        // parsed twice: two strings give two beans.
        for (String device : JSON.parseArray(data, String.class)) {
            devices.add(JSON.parseObject(device, sig ? SigMeshSearchDeviceBean.class : SearchDeviceBean.class));
        }
        mPresenter = sig ? new AddSigMeshDeviceDialogPresenter(this, this, devices) : new AddMeshDeviceDialogPresenter(this, this, devices);
        // Empty text leaves pairing to createMeshResult(true).
        if (!TextUtils.isEmpty(mPresenter.checkMesh())) {
            mPresenter.doLocalConfig();
        }
    }

    /** Rows of an earlier run: added ones by device id, the others by their search bean. */
    private void showEarlierRun(List<MeshAddDeviceBean> rows, boolean sig) {
        ArrayList<SearchDeviceBean> devices = new ArrayList<>();
        ArrayList<DeviceBean> added = new ArrayList<>();
        ArrayList<String> failed = new ArrayList<>();
        ArrayList<String> failedTry = new ArrayList<>();
        for (MeshAddDeviceBean row : rows) {
            if (row.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC) {
                // A success row's data is a device id looked up in the home data; an unknown id
                // drops the device from added but its row is still shown.
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(row.getData());
                if (device != null) {
                    added.add(device);
                }
            } else {
                devices.add(JSON.parseObject(row.getData(), sig ? SigMeshSearchDeviceBean.class : SearchDeviceBean.class));
                (row.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP ? failed : failedTry).add(row.getId());
            }
        }
        mPresenter = sig ? new AddSigMeshDeviceDialogPresenter(this, this, devices, added, failed, failedTry)
                : new AddMeshDeviceDialogPresenter(this, this, devices, added, failed, failedTry);
        // The rows reach presenter and adapter as given, and no pairing is started in this mode.
        mPresenter.setCompleteData(rows);
        mAdapter.setData(rows);
    }

    @Override
    public void updateView(List<MeshAddDeviceBean> beans, String desc) {
        mDesc.setText(desc);
        mAdapter.setData(beans);
    }

    @Override
    public void openAnimationView(boolean open) {
        mAdding.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchResultAnim() {
        // Visible only while the presenter reports CONFIGING_STAUTS.
        mAdding.setVisibility(mPresenter.getConfigStatus() == AddMeshDeviceDialogPresenter.CONFIGING_STAUTS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void createMeshResult(boolean success) {
        // A failed mesh creation changes nothing here.
        if (success) {
            mPresenter.doLocalConfig();
        }
    }

    @Override
    public void finishActivity(Intent intent, boolean addAll) {
        // RESULT_OK with the presenter's intent, whatever the outcome.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the presenter's finish decides how the page closes.
        mPresenter.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
