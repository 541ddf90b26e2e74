/*
 * Builds its layout in code: the heading text, the add text, then the list. The presenter loads
 * the link for mDevId. It answers through updateHead, which records the heading device's id and
 * name, and through updateData for the rows. Row clicks are wired when a row view attaches to the
 * window. Because rows are recycled, the adapter position is looked up at event time rather than
 * when the listener is set.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.DevLinkListAdapter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.presenter.DevLinkPresenter;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The devices linked with one device (its "more" screen's link row): the device heading the link,
 * then each linked device; a tap on a linked device's row opens its link settings
 * (SettingLinkActivity), a long press on a row removes it from the link, and the add button
 * opens ChooseLinkActivity, after which the list is loaded again.
 */
public class DevLinkActivity extends BaseActivity implements IDevLinkView {
    /**
     * Key for the device id; ChooseLinkActivity and the SettingLinkActivity intent use it too.
     */
    public static final String EXTRA_DEV_ID = "devId";
    private static final int REQUEST_CHOOSE = 1;

    private DevLinkPresenter mPresenter;
    private DevLinkListAdapter mAdapter;
    private TextView mHead;
    private String mDevId;
    /**
     * Set only by updateHead, so it is null until the presenter answers.
     */
    private String mParentId;

    public static void start(Context context, String devId) {
        context.startActivity(new Intent(context, DevLinkActivity.class).putExtra(EXTRA_DEV_ID, devId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevId = getIntent().getStringExtra(EXTRA_DEV_ID);
        setTitle(R.string.menu_title_link);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mHead = new TextView(this);
        content.addView(mHead);
        final RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DevLinkListAdapter(this, DevLinkListAdapter.LINK_LIST);
        list.setAdapter(mAdapter);
        // Listeners are set again on each attach, so a recycled row always acts on the position it
        // currently shows, including after removals.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is resolved at tap time, not at bind time.
                        String devId = mAdapter.getDevId(list.getChildAdapterPosition(row));
                        // A tap on the heading device's own row opens nothing. Every other row
                        // opens its settings, with the heading device as the main device.
                        if (!devId.equals(mParentId)) {
                            startActivity(new Intent(DevLinkActivity.this, SettingLinkActivity.class)
                                    .putExtra(SettingLinkActivity.EXTRA_MAIN_DEV_ID, mParentId).putExtra(EXTRA_DEV_ID, devId));
                        }
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Passes the row's position together with this screen's device, not the
                        // row's device.
                        mPresenter.removeData(list.getChildAdapterPosition(row), mDevId);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View row) {
            }
        });
        TextView add = new TextView(this);
        add.setId(R.id.action_link);
        add.setText(R.string.menu_title_link);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser receives this screen's device id, not the heading device's id.
                startActivityForResult(new Intent(DevLinkActivity.this, ChooseLinkActivity.class)
                        .putExtra(EXTRA_DEV_ID, mDevId), REQUEST_CHOOSE);
            }
        });
        content.addView(add);
        content.addView(list);
        setContentView(content);
        mPresenter = new DevLinkPresenter(this, this);
        mPresenter.getData(mDevId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the chooser returns RESULT_OK with isUpdate true; a cancel or an
        // unchanged save keeps the current list.
        if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("isUpdate", false)) {
            mPresenter.getData(mDevId);
        }
    }

    @Override
    public void updateData(List<DevLinkBean> list) {
        mAdapter.setData(list);
    }

    @Override
    public void updateHead(String parentId) {
        mParentId = parentId;
        // Shows the name from the SDK's cached device, falling back to the raw id when that device
        // is not found.
        DeviceBean parent = TuyaHomeSdk.getDataInstance().getDeviceBean(parentId);
        mHead.setText(parent == null ? parentId : parent.getName());
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
