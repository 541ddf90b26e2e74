/*
 * Lists the home's gateways as single-choice rows and lets the presenter track which one is
 * picked. A tap passes the tapped GatewayBean to onItemClick and Save calls save. The presenter
 * pushes the list back through showRecyclerView, which rebuilds the adapter and the check marks.
 */
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.migration.R;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.migration.presenter.ChooseGateWayPresenter;
import com.tuya.smart.migration.view.IChooseGatewayView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The home's gateways that can take over; one is picked, "Save" hands it back. */
public class ChooseGatewayActivity extends BaseActivity implements IChooseGatewayView {
    private ChooseGateWayPresenter mPresenter;
    private ListView mList;
    /**
     * Mirrors the adapter rows by position, so a click position maps back to its GatewayBean;
     * showRecyclerView keeps the two in step.
     */
    private final List<GatewayBean> mGateways = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_choose_gateway);
        initToolbar();
        setTitle(getString(R.string.ty_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        mList = findViewById(R.id.lv_migration_gateways);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(mGateways.get(position)));
        // The click listener reads mPresenter only when a row is tapped, so creating the presenter
        // here, after the listener but before initData, is in time.
        mPresenter = new ChooseGateWayPresenter(this, this, getIntent());
        findViewById(R.id.tv_migration_save).setOnClickListener(v -> mPresenter.save());
        mPresenter.initData();
    }

    @Override
    public void showRecyclerView(List<GatewayBean> list) {
        mGateways.clear();
        mGateways.addAll(list);
        List<String> rows = new ArrayList<>();
        for (GatewayBean gateway : list) {
            // The row text is the device name followed by its home in brackets, for example Hub
            // (Home).
            rows.add(gateway.getDeviceName() + " (" + gateway.getFamilyName() + ")");
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        // Check marks are applied after setAdapter, so each row's state follows its bean's
        // selected flag.
        for (int i = 0; i < list.size(); i++) {
            mList.setItemChecked(i, list.get(i).isSelected());
        }
    }
}
