/*
 * Builds and drives a screen that lists areas. It inflates a root layout with a pull-to-refresh
 * container, plus a separate content layout holding a summary line, an empty-state panel and a
 * RecyclerView. It then creates an AreaControlListPresenter, passing itself in as the view. The
 * presenter pushes results back through the view callbacks (showSubAreaList, setAreaCount,
 * stopRefresh), and taps on rows, switches, sliders and buttons are forwarded to the presenter.
 * The constructor runs root view, then content view, then presenter; the inflation and resource
 * lookups during construction dereference the host activity, so it must be alive then.
 */
package com.tuya.smart.lighting.homepage.ui.manager;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.adapter.AreaBeanListAdapter;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.widget.RecyclerViewDecoration;
import com.tuya.smart.lighting.presenter.AreaControlListPresenter;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;
import com.tuya.smart.lighting.view.IAreaControlView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AreaControlListUiController implements IAreaControlView, View.OnClickListener {
    private final static String TAG = "HomeUiController";
    /**
     * Held weakly so the controller does not keep a finished activity in memory; most methods call
     * get() without a null check and so assume the activity is still alive.
     */
    private WeakReference<AppCompatActivity> attachActivity;
    private View contentView;
    private View rootView;

    private TextView mAreaSettingDisplayTv;
    private SwipeToLoadLayout mSwipeLayoutContainer;
    private View swipeTargetView;
    private View mEmptyDeviceView;
    private TextView mEmptyTipView;
    /**
     * Annotated for identity checking under the AREA_ADD key; initContentView also passes this
     * view to AutoActionProcess.bindTarget.
     */
    @CheckIdentity(key = "AREA_ADD", tag = "UI_AREA_ADD")
    private TextView mAddAreaTv;
    private RecyclerView mDeviceRecyclerView;
    private AreaBeanListAdapter areaBeanListAdapter;
    private AreaControlListPresenter areaControlPresenter;
    private long parentAreaId; // 父节点ID
    private View mAreaSettingOperationView;
    private IAreaControlFragmentView fragmentView;
    /**
     * Editable flag from the constructor, handed unchanged to the presenter.
     */
    private boolean toggleable;

    public AreaControlListUiController(AppCompatActivity appCompatActivity, IAreaControlFragmentView iAreaControlFragmentView, long parentAreaId, boolean isEditable) {
        attachActivity = new WeakReference<>(appCompatActivity);
        this.parentAreaId = parentAreaId;
        fragmentView = iAreaControlFragmentView;
        toggleable = isEditable;
        initRootView();
        initContentView();
        initPresenter();
    }

    /**
     * Swaps in the given activity only when the old reference has been cleared; a still-live
     * activity is kept even if a different one is passed.
     */
    public void attachActivity(AppCompatActivity appCompatActivity) {
        if (attachActivity.get() == null) {
            attachActivity = new WeakReference<>(appCompatActivity);
        }
    }


    private void initRootView() {
        // Inflated with a null parent, so it is attached nowhere here; the host obtains it through
        // getRootView.
        View inflate = LayoutInflater.from(attachActivity.get()).inflate(R.layout.lighting_homepage_area_controller, null);
        rootView = inflate;
        fragmentView.initToolBar(inflate);
        inflate.findViewById(R.id.swipe_refresh_header).setBackgroundColor(attachActivity.get().getResources().getColor(R.color.transparent));

        fragmentView.setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The toolbar's left icon simply finishes the host activity.
                attachActivity.get().finish();
            }
        });

        mSwipeLayoutContainer = inflate.findViewById(R.id.swipe_layout_container);
        mSwipeLayoutContainer.setRefreshCompleteDelayDuration(1000);
        mSwipeLayoutContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only requests project detail when the network is available and the
                // presenter's selected area ID is nonzero; in every other case the spinner is
                // stopped at once so it does not keep spinning with no request pending.
                if (NetworkUtil.isNetworkAvailable(attachActivity.get())) {
                    // 请求Project信息
                    if (areaControlPresenter.getSelectedAreaId() == 0) {
                        stopRefresh();
                    } else {
                        areaControlPresenter.requestProjectDetail();
                    }

                } else {
                    stopRefresh();
                }
            }
        });
    }


    @Override
    public void addDeviceEnable(boolean enable) {
        // Installs the right toolbar icon; a tap on it asks the presenter to add a device.
        fragmentView.displayRightIconView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                areaControlPresenter.addDevice();
            }
        });
    }

    private void initPresenter() {
        // The presenter receives this controller as its view, so it must be created after the
        // views it drives have been looked up.
        areaControlPresenter = new AreaControlListPresenter(attachActivity.get(), this, parentAreaId, toggleable);
    }

    public AreaControlListPresenter getAreaControlPresenter() {
        return areaControlPresenter;
    }

    private AreaControlListUiController initContentView() {
        // Inflated separately from the root and shown only once addContentView places it inside
        // the swipe container.
        contentView = LayoutInflater.from(attachActivity.get()).inflate(R.layout.lighting_homepage_area_list_content, null);
        swipeTargetView = contentView.findViewById(R.id.swipe_target);
        mAreaSettingDisplayTv = contentView.findViewById(R.id.tv_area_setting_display);
        mAreaSettingOperationView = contentView.findViewById(R.id.area_setting_operation);
        mDeviceRecyclerView = contentView.findViewById(R.id.rv_device_list);
        mEmptyDeviceView = contentView.findViewById(R.id.empty_view);
        mAddAreaTv = mEmptyDeviceView.findViewById(R.id.tv_operation);
        // The empty panel's action button is relabelled as an add-room action; onClick maps its ID
        // to addSubArea.
        mAddAreaTv.setText(attachActivity.get().getResources().getString(R.string.add_room));

        mEmptyTipView = mEmptyDeviceView.findViewById(R.id.tv_tip);
        // Both listeners point at onClick below, which dispatches by view ID.
        mAreaSettingOperationView.setOnClickListener(this);
        mAddAreaTv.setOnClickListener(this);
        AutoActionProcess.bindTarget(HomePageUiController.class, mAddAreaTv);
        return this;
    }

    private View getContentView() {
        return contentView;
    }

    @Override
    public void notifyDataChanged() {
        // Needs the adapter, which exists only after initRecyclerView has run, as showSubAreaList
        // does on its first non-empty list.
        areaBeanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAreaList() {
        areaControlPresenter.requestProjectDetail();
    }

    @Override
    public IAreaControlFragmentView getFragmentView() {
        return fragmentView;
    }

    @Override
    public void onDropDownMenuClick() {
        areaControlPresenter.onDropDownMenuClick();
    }

    @Override
    public void setTotalDeviceCount(int total) {

    }

    @Override
    public void setAbnormalDeviceCount(int abnormal) {

    }

    @Override
    public void setAreaCount(int areaCount) {
        // The count is formatted into the string resource as text, e.g. areaCount 3 passes "3".
        mAreaSettingDisplayTv.setText(attachActivity.get().getResources().getString(R.string.lighting_homepage_area_manage, String.valueOf(areaCount)));
    }


    private void setSwipeLayoutVisible(boolean visible) {
        swipeTargetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAppBarLayoutVisible(boolean isVisible) {
    }

    @Override
    public void showAreaDpControlDialog(AreaBeanWrapper bean) {
        // Skips the dialog when the activity has been cleared or is finishing, since its fragment
        // manager would be used to show it.
        if (attachActivity.get() != null && !attachActivity.get().isFinishing()) {
            AreaDpControlDialog areaDpControlDialog = new AreaDpControlDialog().newInstance(attachActivity.get(), bean);
            areaDpControlDialog.show(attachActivity.get().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void showSubAreaList(AreaBeanWrapper wrapper, List<AreaBeanWrapper> areaList) {
        // A non-empty list hides the empty panel and shows the content. The adapter is created
        // only on the first such call, using that list; later calls do not hand the new list over
        // and only notify the existing adapter. A null or empty list shows the empty panel
        // instead.
        if (areaList != null && areaList.size() > 0) {
            hideEmptyView();
            showContentView();

            setAppBarLayoutVisible(true);
            if (areaBeanListAdapter == null) {
                initRecyclerView(areaList);
            }
            areaBeanListAdapter.notifyDataSetChanged();
        } else {
            showEmptyView(1);
            setAppBarLayoutVisible(false);
        }
    }

    @Override
    public void setControlView(AreaBeanWrapper areaBeanWrapper) {
        // Needs both the wrapper and its area bean; otherwise only the app bar visibility call is
        // made.
        if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null) {
            setGroupControlStatus(areaBeanWrapper.isSwitchOpen());
        } else {
            setAppBarLayoutVisible(false);
        }
    }

    @Override
    public void setMaxBrightness(int maxBrightness) {

    }

    @Override
    public void setGroupControlStatus(boolean isOn) {

    }

    @Override
    public void setGroupBrightness(int currentBrightness) {
    }

    @Override
    public void setBrightnessText(int percentageValue) {

    }

    @Override
    public void initRecyclerView(List<AreaBeanWrapper> areaBeans) {
        // Builds a fresh adapter and wires every row event to the presenter; the layout manager,
        // decoration and adapter are then attached to the RecyclerView.
        areaBeanListAdapter = new AreaBeanListAdapter(attachActivity.get());
        areaBeanListAdapter.setData(areaBeans);
        areaBeanListAdapter.setDeviceListener(new AreaBeanListAdapter.DeviceListListener() {
            @Override
            public void onSwitchClick(AreaBeanWrapper device, int position) {
                if (device != null && device.getAreaBean() != null) {
                    // The switch sends the opposite of the current state, e.g. an open area gives
                    // setSwitch(device, false).
                    boolean lastOpen = device.isSwitchOpen();
                    areaControlPresenter.setSwitch(device, !lastOpen);
                }
            }

            @Override
            public void onSeekBarStopTracking(AreaBeanWrapper device, int position, int percentageValue) {
                if (device != null && device.getAreaBean() != null) {
                    // Passes percentageValue as the brightness argument.
                    areaControlPresenter.setAreaBrightness(device, percentageValue);
                }
            }

            @Override
            public void onItemClick(AreaBeanWrapper bean, int position) {
                // Logs the whole bean serialized as JSON before opening that area's device list.
                LogUtil.d(TAG, "onItemClick->" + JSON.toJSONString(bean));
                areaControlPresenter.gotoAreaDeviceListPage(false, false, bean);
            }

            @Override
            public void onItemLongClick(AreaBeanWrapper bean, int position) {
                LogUtil.d(TAG, "onItemLongClick->" + JSON.toJSONString(bean));
                if (bean != null && bean.getAreaBean() != null) {
                    // The long-press bottom dialog is only offered for a row that has an area
                    // bean.
                    areaControlPresenter.showBottomDialog(false, bean);
                }
            }

            @Override
            public void onEditClick(AreaBeanWrapper bean, int position) {
                LogUtil.d(TAG, "onEditClick->" + JSON.toJSONString(bean));
                if (bean != null && bean.getAreaBean() != null) {
                    areaControlPresenter.gotoAreaPageById(bean);
                }
            }
        });
        mDeviceRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(attachActivity.get()));
        // Adds a transparent vertical divider of dp_8 between rows.
        RecyclerViewDecoration recyclerViewDecoration = RecyclerViewDecoration.createVertical(attachActivity.get(), attachActivity.get().getResources().getColor(R.color.transparent),
                (int) attachActivity.get().getResources().getDimension(R.dimen.dp_8));
        mDeviceRecyclerView.addItemDecoration(recyclerViewDecoration);
        mDeviceRecyclerView.setAdapter(areaBeanListAdapter);
    }

    @Override
    public void showEmptyView(int type) {
        ViewUtil.setViewVisible(mEmptyDeviceView);
        mEmptyTipView.setText(attachActivity.get().getString(R.string.lighting_homepage_empty_area_list));
        // Returning true consumes every touch on the empty panel, so touches do not pass through
        // to views beneath it.
        mEmptyDeviceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void hideEmptyView() {
        ViewUtil.setViewGone(mEmptyDeviceView);
    }

    public void onDestroy() {
        L.e(TAG, "onDestroy");
        // After this the presenter field is null, so no refresh or click that reaches the
        // presenter may run afterwards.
        areaControlPresenter.onDestroy();
        areaControlPresenter = null;
    }

    @Override
    @Deprecated
    public void showDeviceListFragment(long deviceListId, boolean isGroup) {
    }

    @Override
    public void addContentView() {
        // The content becomes both a child of the swipe container and its refresh target; call
        // this once, as Android rejects adding a view that already has a parent.
        mSwipeLayoutContainer.addView(getContentView());
        mSwipeLayoutContainer.setTargetView(getContentView());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setProjectName(String name) {
        // Reveals the area-setting entry that onClick routes to gotoAreaListPage.
        mAreaSettingOperationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnergyConsume(String energyConsume) {
        // Shrinks to 60% the tail of the text starting at the decimal point, or at the W unit if
        // there is no point. For "12.5W" the point is at index 2, so ".5W" is scaled; for "30W", W
        // is at index 2 and only "W" is scaled. The text must be non-null and contain "." or "W",
        // because otherwise the start index is -1.
        SpannableString energyConsumeSpan = new SpannableString(energyConsume);
        int endIndex;
        int powerUnitIndex = energyConsume.indexOf("W"); // 获取功率单位所在的索引
        if (energyConsume.contains(".")) { // 有小数
            endIndex = energyConsume.indexOf("."); // 获取小数点所在的索引
        } else {
            endIndex = powerUnitIndex; // 用功率单位的索引代替
        }
        energyConsumeSpan.setSpan(new RelativeSizeSpan(0.60f), endIndex, energyConsume.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void stopRefresh() {
        // Clears the pull-to-refresh state when the container exists, and always hides the
        // full-page loading view.
        if (mSwipeLayoutContainer != null) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void gotoChildrenAreaListPage(AreaBeanWrapper areaBeanWrapper) {
        // Needs a non-null wrapper and area bean; opens a new list screen rooted at that child
        // area's ID, passing true.
        AreaControlListActivity.jump(attachActivity.get(), areaBeanWrapper.getAreaBean().getAreaId(), true);
    }

    @Override
    public void showContentView() {
        ViewUtil.setViewVisible(getContentView());
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Dispatches by view ID: the area-setting entry opens the area list, the switch toggles
        // the group and the empty panel's button adds a sub-area.
        if (R.id.area_setting_operation == v.getId()) {
            areaControlPresenter.gotoAreaListPage();
        } else if (v.getId() == R.id.iv_dev_switch) {
            areaControlPresenter.setGroupSwitch();
        } else if (v.getId() == R.id.tv_operation) {
            areaControlPresenter.addSubArea();
        }

    }

}
