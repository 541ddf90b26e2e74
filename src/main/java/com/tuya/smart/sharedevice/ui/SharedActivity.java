/*
 * Lists the users who share with this account and forwards taps to a presenter. The add button of
 * the reused layout is hidden. The list is reloaded in onResume, so it is fetched again each time
 * the screen returns. The presenter answers through updateList, which keeps mUsers in step with
 * the rows, and tap and long-tap index mUsers by position.
 */
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.presenter.SharedReceivedPresenter;
import com.tuya.smart.sharedevice.view.ISharedReceivedView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Route "friend": the users who share devices with this account; a tap shows the share, a long
 * tap removes it.
 */
public class SharedActivity extends BaseActivity implements ISharedReceivedView {
    private SharedReceivedPresenter mPresenter;
    private ListView mList;
    private final List<SharedUserInfoBean> mUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_dev_share_edit);
        initToolbar();
        setTitle(getString(R.string.share_received_title));
        setDisplayHomeAsUpEnabled();
        // The layout is shared with the editable share screens; this screen only views and
        // removes, so the add button is hidden.
        findViewById(R.id.tv_share_add).setVisibility(View.GONE);
        mPresenter = new SharedReceivedPresenter(this, this);
        mList = findViewById(R.id.lv_share_users);
        mList.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.gotoSharedEditReceivedMemberActivity(mUsers.get(position)));
        mList.setOnItemLongClickListener((parent, view, position, id) -> {
            mPresenter.onFriendLongClick(mUsers.get(position));
            // Returning true consumes the long press, so a normal tap does not follow it.
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate repeats it on every return to this screen.
        mPresenter.list();
    }

    @Override
    public void updateList(ArrayList<SharedUserInfoBean> list) {
        mUsers.clear();
        // mUsers and rows share one order, so a position maps to its user.
        mUsers.addAll(list);
        List<String> rows = new ArrayList<>();
        for (SharedUserInfoBean user : list) {
            rows.add(user.getRemarkName() + "  " + user.getUserName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** The list shows no loading state. */
    @Override
    public void finishLoad() {
    }

    /** A failed load leaves the list as it was. */
    @Override
    public void reloadBaseView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
