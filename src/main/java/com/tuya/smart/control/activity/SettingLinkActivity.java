/*
 * Builds a save button above a RecyclerView of link rows. onCreate reads the main and linked
 * device ids, builds the adapter with them, then asks the presenter to load with getDate. The
 * presenter hands back the link data through updateData and the data-point names through
 * updateDpNames, and both go to the adapter. Save sends the button id, both device ids and the
 * adapter's current map to saveInfo.
 */
package com.tuya.smart.control.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.SettingLinkAdapter;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.presenter.SettingLinkPresenter;
import com.tuya.smart.control.view.ISettingLinkView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.HashMap;

/**
 * The link settings of one device of a link (extra devId) with the device heading it (extra
 * mainDevId), opened from a row of DevLinkActivity: each switch of the device picks the main
 * device's switch it follows; done saves them and closes.
 */
public class SettingLinkActivity extends BaseActivity implements ISettingLinkView {
    /**
     * Key for the main device id; the linked device id is read with DevLinkActivity's EXTRA_DEV_ID
     * key.
     */
    public static final String EXTRA_MAIN_DEV_ID = "mainDevId";

    private SettingLinkPresenter mPresenter;
    private SettingLinkAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String mainDevId = getIntent().getStringExtra(EXTRA_MAIN_DEV_ID);
        final String devId = getIntent().getStringExtra(DevLinkActivity.EXTRA_DEV_ID);
        setTitle(R.string.menu_title_link);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        // The id is set so that saveInfo receives R.id.action_done as v.getId().
        done.setId(R.id.action_done);
        done.setText(R.string.save);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's map is read when the button is pressed, so it holds every choice
                // made up to then.
                mPresenter.saveInfo(v.getId(), mainDevId, devId, mAdapter.getDpMap());
            }
        });
        content.addView(done);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingLinkAdapter(this, mainDevId, devId);
        list.setAdapter(mAdapter);
        content.addView(list);
        setContentView(content);
        // Created after the adapter, because updateData and updateDpNames write to mAdapter.
        mPresenter = new SettingLinkPresenter(this, this);
        mPresenter.getDate(mainDevId, devId);
    }

    @Override
    public void updateData(LinkInfoBean linkInfoBean) {
        mAdapter.setData(linkInfoBean);
    }

    @Override
    public void updateDpNames(HashMap<String, String> dpNames) {
        mAdapter.updateDpNames(dpNames);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
