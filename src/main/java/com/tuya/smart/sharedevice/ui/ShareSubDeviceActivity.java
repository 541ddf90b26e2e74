/*
 * Shows a gateway's sub-devices as a multi-choice list and lets the presenter act on the choice.
 * actionStart puts the gateway id into the intent, and onCreate hands that id to the presenter.
 * The presenter answers through updateDevices, which fills mDevices and the rows in the same
 * order. Each tap copies the list's checked state onto the matching bean, and the add button calls
 * gotoShare on the presenter.
 */
package com.tuya.smart.sharedevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;
import com.tuya.smart.sharedevice.presenter.ShareSubDevicePresenter;
import com.tuya.smart.sharedevice.view.IShareSubDeviceView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Picks which sub-devices of a gateway are shared with it; "Next" asks for the account. */
public class ShareSubDeviceActivity extends BaseActivity implements IShareSubDeviceView {
    /**
     * Key shared by actionStart and onCreate; both must use it for the gateway id to arrive.
     */
    private static final String EXTRA_GW_ID = "gwId";

    private ShareSubDevicePresenter mPresenter;
    private ListView mList;
    private final List<ShareSubDeviceBean> mDevices = new ArrayList<>();

    public static void actionStart(Activity activity, String gwId) {
        Intent intent = new Intent(activity, ShareSubDeviceActivity.class);
        intent.putExtra(EXTRA_GW_ID, gwId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_dev_share_edit);
        initToolbar();
        setTitle(getString(R.string.share_title));
        setDisplayHomeAsUpEnabled();
        mList = findViewById(R.id.lv_share_users);
        // Multiple choice lets the ListView track the checks itself; the tap handler mirrors them
        // onto the beans.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setOnItemClickListener((parent, view, position, id) ->
                mDevices.get(position).setSelected(mList.isItemChecked(position)));
        mPresenter = new ShareSubDevicePresenter(this, this);
        findViewById(R.id.tv_share_add).setOnClickListener(v -> mPresenter.gotoShare());
        mPresenter.getSubDeviceToShare(getIntent().getStringExtra(EXTRA_GW_ID));
    }

    @Override
    public void updateDevices(List<ShareSubDeviceBean> list) {
        mDevices.clear();
        // Beans and rows keep the same order, so a row position picks its bean in the tap handler.
        mDevices.addAll(list);
        List<String> rows = new ArrayList<>();
        for (ShareSubDeviceBean device : list) {
            rows.add(device.getDeviceName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
