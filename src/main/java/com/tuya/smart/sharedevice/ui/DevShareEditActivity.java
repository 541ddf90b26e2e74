/*
 * Lists the users something is shared with and routes list actions to a presenter. onCreate picks
 * the group presenter when the intent carries intent_groupid and the device presenter otherwise,
 * then asks it for data. The presenter answers through updateShareList, which keeps mUsers in step
 * with the rows. Tap and long-tap handlers index mUsers by list position, and activity results are
 * passed on to the presenter.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.presenter.DevShareEditPresenter;
import com.tuya.smart.sharedevice.presenter.GroupShareEditPresenter;
import com.tuya.smart.sharedevice.view.IDevShareEditView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a device (route "dev_share_edit", intent_devid) or group (route "group_share_edit",
 * intent_groupid) is shared with: "Add" shares it with one more account, a long tap ends a share.
 */
public class DevShareEditActivity extends BaseActivity implements IDevShareEditView {

    private DevShareEditPresenter mPresenter;
    private ListView mList;
    private final List<SharedUserInfoBean> mUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_dev_share_edit);
        initToolbar();
        setTitle(getString(R.string.share_title));
        setDisplayHomeAsUpEnabled();
        // GroupShareEditPresenter is assignable to DevShareEditPresenter, so the rest of the
        // screen calls one type for both cases.
        mPresenter = getIntent().hasExtra("intent_groupid")
                ? new GroupShareEditPresenter(this, this) : new DevShareEditPresenter(this, this);
        mList = findViewById(R.id.lv_share_users);
        // Only device shares get a tap into UserShareDetailActivity; for groups a tap does
        // nothing.
        if (!getIntent().hasExtra("intent_groupid")) {
            mList.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this,
                    UserShareDetailActivity.class).putExtra("intent_share_relation_id", mUsers.get(position).getMemeberId())));
        }
        mList.setOnItemLongClickListener((parent, view, position, id) -> {
            mPresenter.onDeleteItem(mUsers.get(position));
            return true;
        });
        findViewById(R.id.tv_share_add).setOnClickListener(v -> mPresenter.addShare());
        mPresenter.getData();
    }

    @Override
    public void updateShareList(List<SharedUserInfoBean> list) {
        // mUsers and rows are filled in the same order, so a list position picks the matching
        // user; a null list empties the screen.
        mUsers.clear();
        List<String> rows = new ArrayList<>();
        if (list != null) {
            mUsers.addAll(list);
            for (SharedUserInfoBean user : list) {
                rows.add(user.getRemarkName() + "  " + user.getUserName());
            }
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that results of screens started from here reach the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
