package com.tuya.smart.activator.auto.ui.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.mesh.presenter.AddMeshGwDialogPresenter;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshGwDeviceDialogView;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * The mesh gateway dialog that the scan pages open for a found mesh gateway (JSON of its search
 * beans, the caller's config id): the home's mesh is fetched or created, the Wi-Fi is asked
 * (ScanConfigWifiChooseFragment), then MeshGwBindDeviceDialogFragment pairs the gateway. The
 * result ("devId", "config_id"; RESULT_OK when added) goes back to the caller's request.
 */
public class AddMeshGwDialogActivity extends BaseActivity implements IAddMeshGwDeviceDialogView {

    private static final String EXTRA_DATA = "mesh_gw_data";
    private static final String KEY_CONTAINER_ID = "containerId";

    private AddMeshGwDialogPresenter mPresenter;
    private FrameLayout mContent;

    public static void gotoAddMeshGwDeviceActivity(Context context, String data, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshGwDialogActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra("config_id", configId);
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
        mContent = new FrameLayout(this);
        // A restored fragment goes back into the container id it was saved with.
        mContent.setId(savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID)
                : android.view.View.generateViewId());
        setContentView(mContent);
        ArrayList<SearchDeviceBean> devices = new ArrayList<>();
        for (String device : JSON.parseArray(getIntent().getStringExtra(EXTRA_DATA), String.class)) {
            devices.add(JSON.parseObject(device, SearchDeviceBean.class));
        }
        mPresenter = new AddMeshGwDialogPresenter(this, this, devices);
        mPresenter.checkMesh();
        mPresenter.showWifiChooseFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContent.getId());
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(mContent.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    public void finishActivity(Intent intent, boolean isSuccess) {
        setResult(isSuccess ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
