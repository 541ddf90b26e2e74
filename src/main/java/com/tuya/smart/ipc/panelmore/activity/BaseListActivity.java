/*
 * Sets up the shared list screen: onCreate registers it with ActivityUtils, inflates the list
 * layout, reads the camera id, sets the subclass's title and wires a CameraSettingAdapter into the
 * RecyclerView, all before the device check. Only a known device reaches initPresenter, where the
 * subclass builds its presenter and passes it back through setPresenter. From then on the screen's
 * lifecycle reaches that presenter, and updateSettingList fills the adapter with the rows it
 * gives.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.presenter.BasePanelMorePresenter;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * Base of the camera settings screens that show a list of rows: it reads the camera's id
 * ("extra_camera_uuid"), shows the rows that the presenter gives and hands each row action to
 * the subclass, which passes it to its presenter. A screen of an unknown camera closes the camera
 * screens.
 */
public abstract class BaseListActivity extends BaseActivity implements IBaseListView, CameraSettingAdapter.OnItemOperateListener {

    /**
     * Key under which cameraIntent stores, and onCreate reads, the device id.
     */
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";

    protected CameraSettingAdapter mAdapter;
    protected RecyclerView rv;
    protected String mDevId;
    private BasePresenter mPresenterBase;
    private Dialog mLoading;

    /** The intent of a camera settings screen for one camera. */
    public static Intent cameraIntent(Context context, Class<?> screen, String devId) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_CAMERA_UUID, devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with detachActivity in onDestroy.
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_setting_activity_list);
        mDevId = getIntent().getStringExtra(EXTRA_CAMERA_UUID);
        initToolbar();
        // getActivityTitle runs before initPresenter, so a subclass's title cannot depend on its
        // presenter.
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
        // The adapter exists before initPresenter runs, which CameraDisplayAdjustActivity needs
        // because it calls updateSettingList from there.
        mAdapter = new CameraSettingAdapter(this, this);
        rv = findViewById(R.id.rv_common_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // A null id, or one with no device in the home data, closes the camera screens and this
        // one; initPresenter is then never called and mPresenterBase stays null.
        if (mDevId == null || TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
            ActivityUtils.finishCamera();
            finish();
            return;
        }
        initPresenter();
    }

    /** Creates the screen's presenter; the device is known by then. */
    protected abstract void initPresenter();

    protected abstract String getActivityTitle();

    /** The screen's presenter, told of the screen's pause, resume and end. */
    protected void setPresenter(BasePresenter presenter) {
        // Without this call the resume, pause and destroy hooks below reach no presenter.
        mPresenterBase = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a BasePanelMorePresenter gets onResume and onPause; a null presenter fails
        // instanceof and is skipped.
        if (mPresenterBase instanceof BasePanelMorePresenter) {
            ((BasePanelMorePresenter) mPresenterBase).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenterBase instanceof BasePanelMorePresenter) {
            ((BasePanelMorePresenter) mPresenterBase).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: loading dialog, then presenter, then ActivityUtils, then the
        // framework.
        hideLoading();
        if (mPresenterBase != null) {
            mPresenterBase.onDestroy();
        }
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> displayableItemList) {
        mAdapter.setItems(displayableItemList);
    }

    @Override
    public void showLoading() {
        // Built once on the first call and reused afterwards; a finishing screen does not show it.
        if (mLoading == null) {
            mLoading = ProgressUtil.getSimpleProgressDialog(this, null, null);
        }
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never made or is already hidden, so onDestroy can always
        // call it.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void gotoActivity(Intent intent) {
        // Presenters navigate through this; the intent is started as given, from this screen.
        startActivity(intent);
    }

    /**
     * The row actions ignore their events here; a subclass overrides only those its rows send.
     */
    @Override
    public void onClick(String id) {
    }

    @Override
    public void onSwitched(String id, boolean open) {
    }

    @Override
    public void onChecked(String id, boolean checked) {
    }

    @Override
    public void onProgressChanged(String id, int progress) {
    }
}
