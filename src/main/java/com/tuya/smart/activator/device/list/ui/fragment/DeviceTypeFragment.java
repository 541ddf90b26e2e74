/*
 * Builds the two-pane category page: a left list of first-level names and a right three-column
 * grid of level-two items. Both panes are backed by lists the fragment owns and refills when
 * DeviceTypePresenter calls back. The presenter is created only after both adapters exist, because
 * its callbacks write into them; it then asks for the default data and whether to show the second
 * guide. Left taps select a row and query its items, right taps hand the product to the presenter,
 * and view teardown ends the presenter.
 */
package com.tuya.smart.activator.device.list.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.api.TyBaseDeviceListFragment;
import com.tuya.smart.activator.device.list.contract.presenter.DeviceTypePresenter;
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView;
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack;
import com.tuya.smart.activator.device.list.search.view.SearchDevicesActivity;
import com.tuya.smart.activator.device.list.ui.adapter.ActivatorAllHandLeftAdapter;
import com.tuya.smart.activator.device.list.ui.adapter.ActivatorAllHandRightAdapter;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-device category page: first-level categories on the left, the chosen one's groups and
 * products on the right; a product opens its pairing guide (DeviceTypePresenter). The search box
 * on top opens the product search (SearchDevicesActivity).
 */
public class DeviceTypeFragment extends TyBaseDeviceListFragment implements IDeviceTypeView, IHandClickCallBack {
    /**
     * Grid width in columns. Each item's getSpanCount sets how many it takes: an item with span 3
     * fills a row, and span 1 fits three to a row.
     */
    private static final int SPAN_COUNT = 3;

    private DeviceTypePresenter mPresenter;
    /**
     * Shared with the left adapter by reference, so it is refilled in place and never replaced.
     */
    private final ArrayList<String> mLevel1Names = new ArrayList<>();
    /**
     * Shared with the right adapter and read by the span lookup, so it too is refilled in place.
     */
    private final List<GrideData> mLevel2List = new ArrayList<>();
    private ActivatorAllHandLeftAdapter mLeftAdapter;
    private ActivatorAllHandRightAdapter mRightAdapter;
    private TextView mGuideTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_device_type, container, false);
        mGuideTip = view.findViewById(R.id.tv_config_guide_tip);
        view.findViewById(R.id.tv_config_search).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchDevicesActivity.class)));
        RecyclerView left = view.findViewById(R.id.rv_config_left);
        left.setLayoutManager(new LinearLayoutManager(getContext()));
        mLeftAdapter = new ActivatorAllHandLeftAdapter(getContext(), mLevel1Names, this);
        left.setAdapter(mLeftAdapter);
        RecyclerView right = view.findViewById(R.id.rv_config_right);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Indexes mLevel2List directly, so the list must stay in step with the adapter's
                // item count.
                return mLevel2List.get(position).getSpanCount();
            }
        });
        right.setLayoutManager(layoutManager);
        mRightAdapter = new ActivatorAllHandRightAdapter(getContext(), mLevel2List, this);
        right.setAdapter(mRightAdapter);
        // Created last because its callbacks write into mLeftAdapter and mRightAdapter, which must
        // already exist.
        mPresenter = new DeviceTypePresenter(getActivity(), this);
        mPresenter.queryDefaultShowData();
        mPresenter.judgeConfigGuideSecond();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter ends with the view, not the fragment, matching its creation in
        // onCreateView.
        mPresenter.onDestroy();
    }

    @Override
    public void showCategoryLevel1(List<String> level1Names) {
        mLevel1Names.clear();
        mLevel1Names.addAll(level1Names);
        // No notifyDataSetChanged is called here; setCheckedPosition on the adapter marks the
        // first row as chosen each time new names arrive.
        mLeftAdapter.setCheckedPosition(0);
    }

    @Override
    public void showCategoryLevel2(List<GrideData> level2List) {
        mLevel2List.clear();
        mLevel2List.addAll(level2List);
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGuideSecond(TyGuideInfoBean guideInfoBean) {
        // Only the tip's visibility changes; the bean is not read, and nothing here hides the tip
        // again.
        mGuideTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void getErrMsg(String errorCode, String errorMsg) {
        // Only the message is shown; the error code is dropped.
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void leftClick(int position) {
        // The row is marked before querying, so the selection shows before the presenter answers
        // with its items.
        mLeftAdapter.setCheckedPosition(position);
        mPresenter.queryCategoryLevel2Data(position);
    }

    @Override
    public void rightClick(CategoryLevelThirdBean bean, int type, String pid) {
        mPresenter.gotoConfigTipsView(bean, type, pid);
    }
}
