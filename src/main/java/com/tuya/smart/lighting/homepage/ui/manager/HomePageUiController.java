/*
 * Builds and drives the lighting home screen for a host activity and serves as the view for
 * HomepageFragmentPresenter. The constructor inflates a root layout (top bar and swipe-to-refresh
 * container) and a separate content layout, then creates the presenter. The presenter calls back
 * through the IHomepageControlView methods to show areas, favorites, counts, and the empty and
 * combo states. addContentView must run to put the content inside the refresh container. Clicks
 * and adapter events go back to the presenter, while a shared SwipeStatus field links the app bar
 * offset listener to the empty-view methods to decide where the project title shows.
 */
package com.tuya.smart.lighting.homepage.ui.manager;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.combo.ui.util.ComboAlertUtils;
import com.tuya.smart.lighting.combo.ui.view.ComboAlertDialogUtil;
import com.tuya.smart.lighting.combo.ui.view.ComboListFragment;
import com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.adapter.AreaBeanListAdapter;
import com.tuya.smart.lighting.homepage.ui.adapter.FavorAreaListAdapter;
import com.tuya.smart.lighting.homepage.ui.bean.SwipeStatus;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.homepage.ui.fragment.EmptyProjectFragment;
import com.tuya.smart.lighting.homepage.ui.util.StatusBarUtil;
import com.tuya.smart.lighting.homepage.ui.widget.RecyclerViewDecoration;
import com.tuya.smart.lighting.presenter.HomepageFragmentPresenter;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.view.IHomepageControlView;
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener;
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.SmartAppBarLayout;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.DensityUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomePageUiController implements IHomepageControlView, View.OnClickListener {

    private static final String TAG = "HomeUiController";
    private HomepageFragmentPresenter homepageFragmentPresenter;

    /**
     * Starts as EXPAND. The offset listener switches it between EXPAND and COLLAPSE, showEmptyView
     * sets it to EMPTY, and only hideEmptyView moves it out of EMPTY. While it is EMPTY the offset
     * listener ignores scrolling.
     */
    private SwipeStatus currentStatus = SwipeStatus.EXPAND;

    private View rootView;
    private View contentView;
    /**
     * Set to null by onDestroy, which is why several callbacks return early when it is null.
     */
    private AppCompatActivity attachActivity;

    //area list
    private AreaBeanListAdapter areaListAdapter;
    private View mEmptyBuildingView;
    private ImageView addDeviceIconView;
    //area setting operate
    private View mAreaSettingOperationView;
    private TextView mAreaSettingDisplayTv;
    private RecyclerView mDeviceRecyclerView;
    private TextView currentProjectName;
    private LinearLayout llSwitchProject;
    private SwipeToLoadLayout mSwipeLayoutContainer;
    //empty view add area
    private TextView mAddAreaTv;
    /**
     * favor list operate
     */
    private LinearLayout mFavorListContainer;
    private TextView mFavorDisplayTv;
    private RecyclerView mFavorRecyclerView;
    private FavorAreaListAdapter mFavorAdapter;

    private NestedScrollView nestedScrollView;
    private SmartAppBarLayout appbarLayoutView;
    private TextView projectNameLarge;
    private View swipeTargetView;
    private MultiLevelChooseDialog mLevelChooseDialog;
    private ComboListFragment comboFragmentView;
    private EmptyProjectFragment emptyProjectFragment;
    /**
     * True from the moment checkShowComboDialog opens its alert until the alert's callback runs.
     * While it is true, showEmptyProjectView will not open the empty project screen.
     */
    private Boolean showComboDialog = false;

    /**
     * Builds the views before the presenter so that any view method the presenter calls back into
     * already finds its fields set.
     */
    public HomePageUiController(AppCompatActivity attachActivity) {
        this.attachActivity = attachActivity;
        initRootView();
        initContentView();
        initPresenter();
    }

    public void attachActivity(AppCompatActivity activity) {
        this.attachActivity = activity;
    }

    /**
     * Inflates the top-level layout, offsets it below the status bar when immersive mode is
     * supported, and wires the add-device button, the project switcher and pull-to-refresh.
     */
    private void initRootView() {
        rootView = LayoutInflater.from(attachActivity).inflate(R.layout.lighting_homepage_main, null);

        if (StatusBarUtil.isHomeSupportImmersiveStatusBar(attachActivity)) {
            int height = CommonUtil.getStatusBarHeight(attachActivity);
            // Falls back to the system dimension when the helper reports no height. If both give
            // 0, the padding is 0 and the layout starts at the very top.
            if (height <= 0) {
                height = getStatusBarHeight();
            }
            rootView.setPadding(0, height, 0, 0);
        }

        addDeviceIconView = rootView.findViewById(R.id.add_device);
        addDeviceIconView.setOnClickListener(this);

        currentProjectName = rootView.findViewById(R.id.tv_project_name); // at top center
        llSwitchProject = rootView.findViewById(R.id.ll_switch_project);
        llSwitchProject.setOnClickListener(this);

        mSwipeLayoutContainer = rootView.findViewById(R.id.swipe_layout_container);
        View refreshHeader = rootView.findViewById(R.id.swipe_refresh_header);
        // Color int 0 is fully transparent, so the layout behind the refresh header shows through.
        refreshHeader.setBackgroundColor(0);
        mSwipeLayoutContainer.setRefreshCompleteDelayDuration(1000);
        mSwipeLayoutContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the refresh stops at once instead of leaving the spinner running with
                // no request behind it.
                if (NetworkUtil.isNetworkAvailable(attachActivity)) {
                    homepageFragmentPresenter.refreshHomePage(true);
                } else {
                    stopRefresh();
                }
            }
        });
        mSwipeLayoutContainer.setSwipeChildScroll(new SwipeToLoadLayout.SwipeChildScrollUpListener() {
            @Override
            public boolean onViewScrollUp(ViewGroup child) {
                View contentView = child.findViewWithTag("smart_app_bar_layout");
                if (contentView instanceof SmartAppBarLayout) {
                    return !((SmartAppBarLayout) contentView).isAtTop();
                } else {
                    ViewGroup viewGroup = (ViewGroup) child.findViewWithTag("scrollable_view");
                    return viewGroup != null ? viewGroup.canScrollVertically(-1) : ViewCompat.canScrollVertically(child, -1);
                }
            }
        });
    }

    /**
     * Reads the platform's "status_bar_height" dimension resource. The result is 0 when the
     * identifier is not found or when the lookup throws.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;

        try {
            int servicesStatusBar = attachActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (servicesStatusBar > 0) {
                statusBarHeight = attachActivity.getResources().getDimensionPixelSize(servicesStatusBar);
            }

        } catch (Exception e) {
        }

        return statusBarHeight;
    }

    /**
     * Creates the presenter with this controller as its view, then asks it for the combo status
     * and the permission codes. Their callbacks can then open combo views or call
     * onPermissionSuccess.
     */
    private void initPresenter() {
        homepageFragmentPresenter = new HomepageFragmentPresenter(attachActivity, this);
        homepageFragmentPresenter.getComboStatus();
        homepageFragmentPresenter.getPermission();
    }

    /**
     * Inflates the scrollable content separately from the root. It stays detached until
     * addContentView puts it inside the swipe container.
     */
    private void initContentView() {
        contentView = LayoutInflater.from(attachActivity).inflate(R.layout.lighting_homepage_content, null);
        appbarLayoutView = contentView.findViewById(R.id.appbar_layout);
        nestedScrollView = contentView.findViewById(R.id.nestedScrollView);
        swipeTargetView = contentView.findViewById(R.id.swipe_target);
        projectNameLarge = contentView.findViewById(R.id.tv_project_name); // at top left
        appbarLayoutView.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (currentStatus == SwipeStatus.EMPTY) return;
                int verticalOffsetAbs = Math.abs(verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                if (verticalOffsetAbs == totalScrollRange) {
                    // Collapsed
                    currentStatus = SwipeStatus.EXPAND;
                } else {                     // Expanded
                    currentStatus = SwipeStatus.COLLAPSE;
                }
                if (verticalOffsetAbs > totalScrollRange / 2) {
                    setTitleOnTopCenter();
                } else {
                    setTitleOnScrollView();
                }
            }
        });

        mAreaSettingDisplayTv = contentView.findViewById(R.id.tv_area_setting_display);
        mAreaSettingOperationView = contentView.findViewById(R.id.area_setting_operation);
        mDeviceRecyclerView = contentView.findViewById(R.id.rv_device_list);
        mEmptyBuildingView = contentView.findViewById(R.id.no_project_view);
        // The add-room action sits inside the empty building view. onPermissionSuccess can hide
        // it.
        mAddAreaTv = mEmptyBuildingView.findViewById(R.id.tv_operation);
        mAddAreaTv.setText(attachActivity.getResources().getString(R.string.add_room));
        mAreaSettingOperationView.setOnClickListener(this);

        mFavorListContainer = contentView.findViewById(R.id.ll_home_page_favor);
        mFavorDisplayTv = (TextView) contentView.findViewById(R.id.tv_favor_size);
        mFavorRecyclerView = contentView.findViewById(R.id.rv_favor_list);
        mAreaSettingDisplayTv.setOnClickListener(this);
        mAddAreaTv.setOnClickListener(this);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void notifyDataChanged() {
        areaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshHomePage() {
        homepageFragmentPresenter.refreshHomePage(true);
    }

    @Override
    public void setAddDeviceEnable(boolean isEnable) {
        addDeviceIconView.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showEmptyProjectView(boolean isShow) {
        // Stops the refresh spinner in both branches. The empty project screen is created lazily
        // and only once. It is not shown while the combo list is showing or a combo alert is
        // pending, and it is not shown a second time while already on screen.
        if (attachActivity == null) return;
        stopRefresh();
        if (isShow) {
            if ((comboFragmentView != null && comboFragmentView.isShowing()) || showComboDialog) return;
            if (emptyProjectFragment == null) {
                emptyProjectFragment = new EmptyProjectFragment(attachActivity);
                emptyProjectFragment.setOwnerActivity(attachActivity);
            }
            if (emptyProjectFragment.isShowing()) return;
            emptyProjectFragment.show();
        } else {
            if (emptyProjectFragment == null) return;
            emptyProjectFragment.dismiss();
        }
    }

    /**
     * Re-fetches the combo status only while the combo list is still open, so the list can close
     * once the user has chosen a plan.
     */
    public void onResume() {
        if (comboFragmentView != null && comboFragmentView.isShowing()) {
            homepageFragmentPresenter.getComboStatus();
        }
    }

    @Override
    public void showEmptyBuildingsView(boolean isShow) {
        if (isShow) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void setControlMode(String mode) {
        if (areaListAdapter == null) {
        }

    }

    @Override
    public void setMaxBrightness(int max) {

    }

    @Override
    public void setBrightnessText(int areaPosition) {

    }

    @Override
    public void setAreaCount(int count) {
        // Clamps negative counts, so -3 is shown as 0 in the area management label. The label and
        // the operation view are made visible on every call.
        if (count < 0) {
            count = 0;
        }
        mAreaSettingDisplayTv.setVisibility(View.VISIBLE);
        mAreaSettingOperationView.setVisibility(View.VISIBLE);
        mAreaSettingDisplayTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_area_manage, count));
    }

    @Override
    public void setGroupControlStatus(boolean groupSwitchStatus) {

    }

    @Override
    public void setGroupBrightness(int brightness) {

    }

    private void setSwipeLayoutVisible(boolean visibility) {
        swipeTargetView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Treats a list with a single area as empty when that area's room source is 2 and its client
     * count is 0 or less. Otherwise a non-empty list hides the empty view and shows the content.
     */
    @Override
    public void showAreaList(List<AreaBeanWrapper> areaList, String controlMode) {
        L.i(TAG, "showAreaList list.size=" + (areaList == null ? 0 : areaList.size()));
        setSwipeLayoutVisible(true);
        if (areaList != null && areaList.size() > 0) {
            L.i(TAG, "showAreaList.size:" + areaList.size());
            if (areaList.size() == 1) {
                AreaBeanWrapper areaBeanWrapper = areaList.get(0);
                if (areaBeanWrapper.getAreaBean() != null) {
                    if (areaBeanWrapper.getAreaBean().getRoomSource() == 2 && areaBeanWrapper.getAreaBean().getClientCount() <= 0) {
                        showEmptyView();
                        return;
                    }
                }
            }
            hideEmptyView();
            showContentView();
            // The adapter is created only on the first non-empty list. Later calls only notify it,
            // so it keeps showing the list object it was created with.
            if (areaListAdapter == null) {
                initRecyclerView(areaList);
            }
            areaListAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void initRecyclerView(List<AreaBeanWrapper> areaBeanListWrapper) {
        areaListAdapter = new AreaBeanListAdapter(attachActivity);
        areaListAdapter.setData(areaBeanListWrapper);
        areaListAdapter.setDeviceListener(new AreaBeanListAdapter.DeviceListListener() {
            @Override
            public void onSwitchClick(AreaBeanWrapper areaBeanWrapper, int position) {
                if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null) {
                    // Asks the presenter for the opposite of the wrapper's current switch state.
                    // The wrapper itself is not changed here.
                    boolean currentSwitchStatus = areaBeanWrapper.isSwitchOpen();
                    homepageFragmentPresenter.setSwitch(areaBeanWrapper, !currentSwitchStatus);
                }
            }

            @Override
            public void onItemClick(AreaBeanWrapper areaBeanWrapper, int position) {
                LogUtil.d(TAG, "onItemClick->" + JSON.toJSONString(areaBeanWrapper));
                if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null) {
                    homepageFragmentPresenter.gotoFloorListInGroundPage(areaBeanWrapper);
                }
            }

            @Override
            public void onItemLongClick(AreaBeanWrapper areaBeanWrapper, int position) {
                LogUtil.d(TAG, "onItemLongClick->" + JSON.toJSONString(areaBeanWrapper));
                if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null) {
                    homepageFragmentPresenter.showBottomDialog(false, areaBeanWrapper);
                }
            }

            @Override
            public void onEditClick(AreaBeanWrapper wrapper, int position) {
                LogUtil.d(TAG, "onEditClick->" + JSON.toJSONString(wrapper));
                if (wrapper != null && wrapper.getAreaBean() != null) {
                    homepageFragmentPresenter.gotoAreaPageById(wrapper);
                }
            }

            @Override
            public void onSeekBarStopTracking(AreaBeanWrapper wrapper, int position, int brightness) {
                if (wrapper != null && wrapper.getAreaBean() != null) {
                    homepageFragmentPresenter.setAreaBrightness(wrapper, brightness);
                }
            }
        });
        // Each call adds another item decoration. showAreaList calls this only while the adapter
        // is still null.
        mDeviceRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(attachActivity));
        RecyclerViewDecoration decoration = RecyclerViewDecoration.createVertical(attachActivity, 0,
                DensityUtil.dip2px(attachActivity, 2));
        mDeviceRecyclerView.addItemDecoration(decoration);
        mDeviceRecyclerView.setAdapter(areaListAdapter);
    }

    @Override
    public void showEmptyView() {
        // Expands the bar first when it is scrolled partly away. The animated expansion reports
        // offsets on later frames, and by then the status is EMPTY, so the listener ignores them
        // and the title stays centered.
        if (currentStatus == SwipeStatus.COLLAPSE) {
            appbarLayoutView.setExpanded(true, true);
        }
        currentStatus = SwipeStatus.EMPTY;
        setTitleOnTopCenter();
        ViewUtil.setViewGone(nestedScrollView);
        ViewUtil.setViewVisible(mEmptyBuildingView);
        /*
         * 加一个空的onTouchListener，禁止没用的消息（例如点击）传到后边的RecyclerView
         * 引起下层的RecyclerView滚动.
         */
        mEmptyBuildingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                return true;
            }
        });
        // Hides the add-device button while empty. hideEmptyView restores it from the DEVICE_ADD
        // permission.
        setAddDeviceEnable(false);
    }

    @Override
    public void hideEmptyView() {
        // Only leaving the EMPTY state resets the status and reopens the bar, so the offset
        // listener takes over again.
        if (currentStatus == SwipeStatus.EMPTY) {
            currentStatus = SwipeStatus.EXPAND;
            appbarLayoutView.setExpanded(true, true);
        }
        ViewUtil.setViewVisible(nestedScrollView);
        ViewUtil.setViewGone(mEmptyBuildingView);
        boolean isHasAddDeviceCode = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
        // Uses INVISIBLE here, which keeps the button's layout space. onPermissionSuccess uses
        // GONE for the same check.
        addDeviceIconView.setVisibility(isHasAddDeviceCode ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Releases the presenter, the activity and the adapter. After this, callbacks that guard
     * against a null activity return without doing anything.
     */
    public void onDestroy() {
        homepageFragmentPresenter.onDestroy();
        attachActivity = null;
        areaListAdapter = null;
    }

    @Override
    public void addContentView() {
        // Puts the separately inflated content into the swipe container and makes it the refresh
        // target, the view the swipe logic works on.
        mSwipeLayoutContainer.addView(getContentView());
        mSwipeLayoutContainer.setTargetView(getContentView());
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Writes the name to both title views. Only one is visible at a time, chosen by
     * setTitleOnTopCenter and setTitleOnScrollView.
     */
    @Override
    public void setProjectName(String name) {
        currentProjectName.setText(name);
        projectNameLarge.setText(name);
    }

    @Override
    public void stopRefresh() {
        // Guards against the container not being set yet. The full-page loading indicator is
        // hidden whether or not the container exists.
        if (mSwipeLayoutContainer != null) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void setAppBarLayoutVisible(boolean visibility) {
        if (visibility) {
            ViewUtil.setViewVisible(appbarLayoutView);
        } else {
            ViewUtil.setViewGone(appbarLayoutView);
        }
    }

    @Override
    public void showContentView() {
        ViewUtil.setViewVisible(rootView);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.add_device) {
            homepageFragmentPresenter.configDevices();
        } else if (view.getId() == R.id.ll_switch_project) {
            homepageFragmentPresenter.switchProject();
        } else if (R.id.area_setting_operation == view.getId()) {
            homepageFragmentPresenter.gotoAreaListPage();
        } else if (view.getId() == R.id.tv_area_setting_display) {
            showAreaDialog();
        } else if (view.getId() == R.id.tv_operation) {
            homepageFragmentPresenter.addNewArea();
        }
    }

    private void showAreaDialog() {
        // A current project id of 0 means there is no project, so no picker is opened. The picker
        // is built from the project's cached area list and its total room device count, parsed
        // from a string.
        long projectId = ProjectManager.getInstance().getCurrentProjectId();
        if (projectId == 0) return;
        AreaListInProjectResponse response = TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).getAreaListInProjectResponse();
        mLevelChooseDialog = new MultiLevelChooseDialog(attachActivity, response.getList(), Integer.parseInt(response.getTotalRoomDeviceCount()), 0L, true, true, new OnMultiLevelChooseListener() {
            @Override
            public void onVerify(SimpleAreaBean bean) {
                homepageFragmentPresenter.gotoFloorListInGroundPage(bean);
                mLevelChooseDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        mLevelChooseDialog.show();
    }

    @Override
    public void showFavorList(List<AreaBean> favorList) {
        if (favorList != null && favorList.size() > 0) {
            mFavorListContainer.setVisibility(View.VISIBLE);
            if (mFavorAdapter == null) {
                initFavorRecyclerView(favorList);
            } else {
                mFavorAdapter.setData(favorList);
            }
            int size = favorList.size();
            mFavorDisplayTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_favor_list, size));
            mFavorAdapter.notifyDataSetChanged();
        } else {
            mFavorListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * FavorList
     *
     * @param favorList
     */
    @Override
    public void initFavorRecyclerView(List<AreaBean> favorList) {
        mFavorAdapter = new FavorAreaListAdapter(attachActivity);
        mFavorAdapter.setData(favorList);
        mFavorAdapter.setFavorListListener(new FavorAreaListAdapter.FavorListListener() {
            @Override
            public void onItemClick(AreaBean favor, int position) {
                LogUtil.d(TAG, "onItemClick: " + JSON.toJSONString(favor + " position = " + position));
                if (favor != null) {
                    homepageFragmentPresenter.gotoFloorListInGroundPage(favor);
                }
            }
        });
        // Favorites scroll horizontally with a transparent 8dp spacer between items.
        mFavorRecyclerView.setLayoutManager(new LinearLayoutManager(attachActivity, LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewDecoration decoration = RecyclerViewDecoration.createHorizontal(attachActivity, attachActivity.getResources()
                .getColor(R.color.transparent), (int) attachActivity.getResources().getDimension(R.dimen.dp_8));
        mFavorRecyclerView.addItemDecoration(decoration);
        mFavorRecyclerView.setAdapter(mFavorAdapter);
    }


    @Override
    public void showAreaDpControlDialog(AreaBeanWrapper wrapper) {
        // Opens the area control dialog only while an activity is attached and not finishing. The
        // fragment tag is an empty string.
        if (attachActivity != null && !attachActivity.isFinishing()) {
            new AreaDpControlDialog().newInstance(attachActivity, wrapper).show(attachActivity.getSupportFragmentManager(), "");
        }
    }

    @Override
    public void gotoAreaListPage(long areaId, boolean isGroup) {
        AreaControlListActivity.jump(attachActivity, areaId, isGroup);
    }

    @Override
    public void showChooseComboView(ValidateAlertInfoBean result) {
        // Creates the combo list once and reuses it, and does not show it again while it is
        // already open. Its completion callback refreshes the home page and re-fetches
        // permissions, then returns null to satisfy the Kotlin Function0<Unit> type.
        if (attachActivity == null) return;
        if (comboFragmentView == null) {
            comboFragmentView = new ComboListFragment(attachActivity, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    refreshHomePage();
                    homepageFragmentPresenter.getPermission();
                    return null;
                }
            });
            comboFragmentView.setOwnerActivity(attachActivity);
        }
        if (comboFragmentView.isShowing()) return;
        comboFragmentView.show();
    }

    @Override
    public void showComboExpiredView(ValidateAlertInfoBean result) {
        if (attachActivity == null) return;
        // Confirming the expiry dialog logs the user out.
        ComboAlertDialogUtil.INSTANCE.showComboDialog(attachActivity, result.title, result.message, false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                logout();
                return null;
            }
        });
    }

    private void logout() {
        // Does nothing when the user plugin service is not found. After a successful logout it
        // looks up the login event service and opens the login flow. A logout error is ignored.
        ITuyaUserPlugin iTuyaUserPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (iTuyaUserPlugin != null) {
            iTuyaUserPlugin.getUserInstance().logout(new IResultCallback() {
                @Override
                public void onSuccess() {
                    AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());
                    if (absLoginEventService != null) {
                        absLoginEventService.goLogin(attachActivity, null);
                    }
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    }

    @Override
    public void showComboAlertDialog(ValidateAlertInfoBean result) {
        if (attachActivity == null) return;
        // Only alerts with alertFlag set go on to the once-a-day check.
        if (result.alertFlag) {
            checkShowComboDialog(result);
        }
    }

    private void checkShowComboDialog(ValidateAlertInfoBean result) {
        long currentTime = System.currentTimeMillis();
        long saveTimeStamp = ComboAlertUtils.INSTANCE.getCurrentDayTimeStamp(currentTime);
        // Shows the alert only when the stored timestamp is more than 86,400,000 ms (24 × 60 × 60
        // × 1000, one day) away from now in either direction. The day timestamp is computed before
        // the dialog opens but is saved only when the dialog's callback runs. That callback also
        // clears showComboDialog and refreshes the page.
        if (Math.abs(ComboAlertUtils.INSTANCE.getLastTimeStamp(attachActivity) - currentTime) > (24 * 60 * 60 * 1000)) {
            showComboDialog = true;
            ComboAlertDialogUtil.INSTANCE.showComboDialog(attachActivity, result.title, result.message, true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showComboDialog = false;
                    refreshHomePage();
                    ComboAlertUtils.INSTANCE.saveCurrentTimeStamp(attachActivity, saveTimeStamp);
                    return null;
                }
            });
        }
    }

    @Override
    public void showHomepageView() {
        // When the combo list is open, re-fetches permissions and closes it. The home page is
        // refreshed in every case.
        if (comboFragmentView != null && comboFragmentView.isShowing()) {
            homepageFragmentPresenter.getPermission();
            comboFragmentView.dismiss();
        }
        refreshHomePage();
    }

    /**
     * Shows the small centered title and hides the large one. It is used when the bar is more than
     * half scrolled away and whenever the empty view is shown.
     */
    private void setTitleOnTopCenter() {
        ViewUtil.setViewGone(projectNameLarge);
        ViewUtil.setViewVisible(currentProjectName);
    }

    private void setTitleOnScrollView() {
        ViewUtil.setViewGone(currentProjectName);
        ViewUtil.setViewVisible(projectNameLarge);
    }

    public void onPermissionSuccess() {
        // Applies the cached AREA_ADD and DEVICE_ADD permission codes. A view whose code is
        // missing is set to GONE.
        boolean isHasAreaAddCode = IdentityCacheManager.getInstance().isContainsCode("AREA_ADD");
        boolean isHasAddDeviceCode = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
        addDeviceIconView.setVisibility(isHasAddDeviceCode ? View.VISIBLE : View.GONE);
        mAddAreaTv.setVisibility(isHasAreaAddCode ? View.VISIBLE : View.GONE);
    }
}
