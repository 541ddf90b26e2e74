/*
 * Hosts the group device selection screen. Static starters pack the group's source into intent
 * extras, and onCreate lays out a device-number line and a multiple-choice list widget. It then
 * makes GroupDeviceListPresenter last, with this activity as both context and view. The widget's
 * next, load-more and selection callbacks go to the presenter. The presenter pushes the device
 * list, the add/remove counts, the next-step state and the loading state back through the view
 * methods. Selected and all items are read from the widget on demand rather than kept here.
 */
package com.tuya.smart.panel.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.presenter.GroupDeviceListPresenter;
import com.tuya.smart.panel.group.view.GroupDeviceListWidget;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The devices of a group being made (from one device, or a group pack of an area) or edited (by
 * group id): the list to check, the add/remove counts and the save button, all driven by
 * GroupDeviceListPresenter. The route "group" opens it with the same extras.
 */
public class GroupDeviceListActivity extends BaseActivity implements IGroupDeviceListView, IAreaSelectViewState {

    private GroupDeviceListPresenter mPresenter;
    private GroupDeviceListWidget mDeviceListWidget;
    private TextView mDeviceNumber;

    public static void startAdd(Context context, String productId, String devId) {
        Intent intent = new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra("extra_dev_id", devId);
        start(context, intent);
    }

    public static void startEdit(Context context, long groupId) {
        Intent intent = new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra("extra_group_id", groupId);
        start(context, intent);
    }

    /**
     * A group pack of an area: type 1, the pack's top category and, when the category has one, its
     * main device.
     */
    public static void startAddGroupPack(Context context, long areaId, String topCategory, String mainDevId) {
        Intent intent = new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra("extra_group_type", 1);
        intent.putExtra("extra_area_id", areaId);
        intent.putExtra("extra_top_category", topCategory);
        intent.putExtra("extra_main_dev_id", mainDevId);
        start(context, intent);
    }

    /**
     * Starting from a non-activity context, such as an application context, needs
     * FLAG_ACTIVITY_NEW_TASK, because there is no task to add the activity to.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_group_device_list);
        mDeviceNumber = findViewById(R.id.tv_group_device_number);
        // The widget reports its clicks, paging and selection to this activity through
        // IAreaSelectViewState. Its view is added into the list frame below.
        mDeviceListWidget = new GroupDeviceListWidget(this, this, true);
        mDeviceListWidget.setMultipleChoice(true);
        ((FrameLayout) findViewById(R.id.fl_group_device_list)).addView(mDeviceListWidget.getInflate(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Made after the widget and the number text exist, so any view call the presenter makes
        // finds them set.
        mPresenter = new GroupDeviceListPresenter(this, this);
    }

    @Override
    public void loadStart() {
        ProgressUtil.showLoading(this, "");
    }

    @Override
    public void loadFinish() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void updateDeviceList(List<GroupDeviceBean> list) {
        mDeviceListWidget.addDeviceList(list);
    }

    @Override
    public void updateDeviceNumber(int mode, int addCount, int removeCount) {
        // Formats the two counts into the number line, the add count first and then the remove
        // count.
        mDeviceNumber.setText(getString(R.string.panel_group_device_number, addCount, removeCount));
    }

    @Override
    public List<HierarchyDataBean> getSelectedDeviceList() {
        // Read from the widget on each call, so the presenter sees the current checks rather than
        // a copy kept here.
        return mDeviceListWidget.getSelectedDataList();
    }

    @Override
    public List<HierarchyDataBean> getAllDeviceList() {
        return mDeviceListWidget.getAllDataList();
    }

    @Override
    public void setNextStepEnable(boolean enable) {
        mDeviceListWidget.setNextStepEnable(enable);
    }

    @Override
    public void onNextClick() {
        // The widget's next button goes to the presenter's save step.
        mPresenter.onMenuItemClick();
    }

    @Override
    public void onLoadMore() {
        // Reaching the end of the list asks the presenter for more devices.
        mPresenter.loadMore();
    }

    @Override
    public void toggleAreaBeanSelected(List<HierarchyDataBean> selected) {
        // The presenter is only told that the selection changed. It can read the selection itself
        // through getSelectedDeviceList.
        mPresenter.onSelectedStatusChanged();
    }

    @Override
    public void itemClick(HierarchyDataBean bean, int position) {
    }

    @Override
    public void itemClickLeftIcon(HierarchyDataBean bean, int position) {
    }

    @Override
    public void itemClickRightIcon(HierarchyDataBean bean, int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The widget is released before the presenter. The null check covers an activity torn down
        // before onCreate made the presenter.
        mDeviceListWidget.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
