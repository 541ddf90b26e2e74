/*
 * Builds its layout in code: a save text above a RecyclerView in LINK_CHOOSE mode. The presenter
 * loads the candidates for devId and hands them back through updateData. Save passes the button's
 * id, devId and the adapter's checked rows to the presenter.
 */
package com.tuya.smart.control.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.DevLinkListAdapter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.presenter.ChooseLinkPresenter;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The devices that can be linked with one device (extra devId), to be checked (three at most,
 * those already linked counted); done saves them and hands isUpdate back to DevLinkActivity.
 */
public class ChooseLinkActivity extends BaseActivity implements IDevLinkView {
    private ChooseLinkPresenter mPresenter;
    private DevLinkListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under DevLinkActivity's key, the same one DevLinkActivity puts it under when
        // opening this screen.
        final String devId = getIntent().getStringExtra(DevLinkActivity.EXTRA_DEV_ID);
        setTitle(R.string.menu_title_link);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setId(R.id.action_done);
        done.setText(R.string.save);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's id, R.id.action_done, goes along with the checked rows.
                mPresenter.save(v.getId(), devId, mAdapter.getCheckedData());
            }
        });
        content.addView(done);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DevLinkListAdapter(this, DevLinkListAdapter.LINK_CHOOSE);
        list.setAdapter(mAdapter);
        content.addView(list);
        setContentView(content);
        // Created after the adapter, because getData's answer calls updateData, which uses
        // mAdapter.
        mPresenter = new ChooseLinkPresenter(this, this);
        mPresenter.getData(devId);
    }

    @Override
    public void updateData(List<DevLinkBean> list) {
        mAdapter.setData(list);
    }

    /**
     * Left empty: this screen has no heading row.
     */
    @Override
    public void updateHead(String parentId) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
