/*
 * Hosts a vertical list of camera setting rows for one device. Subclasses supply the title and can
 * supply a layout, then push rows through updateSettingList. onCreate first settles the device id
 * from saved state or the launching intent. It then sets the content view, the title bar and the
 * RecyclerView in that order, because initView looks up rv_common_list in whatever layout was set.
 * Row taps come back through the OnItemOperateListener methods this class implements.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.ui.old.R;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.camera.uiview.adapter.CameraSettingAdapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * base activity
 */
public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {
    protected CameraSettingCommonRecycleAdapter mAdapter;
    protected RecyclerView rv;
    protected String mDevId;
    /**
     * True only between onResume and onPause, so subclasses can tell whether the screen is in the
     * foreground.
     */
    protected boolean isFront;

    /**
     * Empty default so subclasses without seek bar rows need not implement it.
     */
    @Override
    public void onProgressChanged(String key, int value) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "devId" key is read on restore; checkDevId below may still replace it with the
        // intent's extra.
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }

        int layout = getContentViewId();
        // -1 is the sentinel for no subclass layout; any replacement layout still needs an
        // rv_common_list view for initView to find.
        if (layout == -1) {
            layout = R.layout.camera_activity_base_list;
        }
        ActivityUtils.attachActivity(this);
        setContentView(layout);
        checkDevId();
        initTitleBar();
        initView();
    }

    private void checkDevId() {
        Intent intent = getIntent();
        // Branches run in order: no saved id and no intent closes the camera screens and this one;
        // no saved id and no extra only calls ActivityUtils.finishCamera; an extra, when present,
        // wins over a saved id and the activity finishes unless the home SDK knows that device.
        // finish() does not end onCreate, so the title and list are still built.
        if (mDevId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
        } else if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            ActivityUtils.finishCamera();
            return;
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
            }
        }
    }

    protected int getContentViewId() {
        return -1;
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = findViewById(R.id.rv_common_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> newItems) {
        // Replaces the whole row list and redraws every row; no per-item change is signalled.
        mAdapter.setItems(newItems);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void gotoActivity(Intent intent) {
        // Fully qualified because the imported ActivityUtils is the camera one, not the stencil
        // one.
        com.tuyasmart.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    /**
     * Package-private, so only subclasses in this package can implement it; the result is passed
     * to setTitle during onCreate.
     */
    abstract String getActivityTitle();

    @Override
    protected String getPageName() {
        return "BaseListActivity";
    }
}
