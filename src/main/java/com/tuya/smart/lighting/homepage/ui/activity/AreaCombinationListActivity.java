/*
 * Shows one area's devices, groups and scenes as pages of a ViewPager with a matching three-button
 * tab bar. The area id comes from the "bundle" extra; onCreate runs initData, which loads the area
 * caches, before initView, which builds the toolbar, tabs and pages, and finishes at once if the
 * area is not found. Group and scene pages are left out when the area's room source is 2, and the
 * tab bar appears only when all three pages exist. EventBus refresh events reach the device list
 * while the activity is registered, and activity results go to whichever page started them.
 */
package com.tuya.smart.lighting.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.group.usecase.LightingAreaLocalCacheUseCase;
import com.tuya.smart.lighting.homepage.base.module.event.DeviceFreshEvent;
import com.tuya.smart.lighting.homepage.base.module.event.DeviceListFreshModel;
import com.tuya.smart.lighting.homepage.group.management.ConstValueKt;
import com.tuya.smart.lighting.homepage.ui.adapter.SectionsPagerAdapter;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.GroupListFragment;
import com.tuya.smart.lighting.homepage.ui.fragment.SceneListFragment;
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAndGroupMistView;
import com.tuya.smart.lighting.homepage.ui.widget.TopDialog;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaCombinationListActivity extends BaseActivity implements IDeviceAndGroupMistView, View.OnClickListener, DeviceFreshEvent {
    /**
     * Pager indices for the tabs; the scene tab uses TAB_GROUP_LIST + 1 = 2, and these indices
     * match pages only when all three fragments exist, the only case where the tab bar is visible.
     */
    private static final int TAB_DEVICE_LIST = 0;
    private static final int TAB_GROUP_LIST = 1;
    /**
     * Either code makes onActivityResult reload the scene list.
     */
    public static final int REQUEST_CODE_CREATE_SCENE  = 4097;
    public static final int REQUEST_CODE_EDIT_SCENE  = 4098;

    // 请求码
    public static final int REQUEST_CODE = 10001;

    /**
     * Read from the "bundle" extra in initData, 0 when the key is absent, and passed to the device
     * and scene fragments.
     */
    private long currentAreaId;

    /**
     * With requestCode 0 the activity starts plainly, adding FLAG_ACTIVITY_NEW_TASK for a
     * non-Activity context; a non-zero code starts it for a result only from an Activity,
     * otherwise it falls back to a plain new-task start and no result comes back.
     */
    public static void jump(Context context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, AreaCombinationListActivity.class);
        intent.putExtra("bundle", bundle);
        if (requestCode == 0) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private Button mDeviceTab;
    private Button mGroupTab;
    private Button mSceneTab;
    private View mTabLayout;
    private ViewPager mViewPager;
    private DeviceListFragment mDeviceListFragment;
    private GroupListFragment mGroupListFragment;
    private SceneListFragment mSceneListFragment;
    private AbsFamilyService mAbsFamilyService;
    private LightingAreaLocalCacheUseCase mAreaLocalCacheUseCase;
    private SimpleAreaBean currentAreaBeanCache;
    private SimpleAreaBean selectedAreaBean;
    private ImageView addIconView;


    /**
     * The passed text is ignored; this only makes the toolbar visible.
     */
    @Override
    public void setDropDownTitle(String s) {
        mToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the cached sub-areas of id 0 and removes each entry of type 2 whose full bean exists
     * and has a client count of 0 or less; null entries, other types and failed lookups stay. For
     * example, a type 2 area with 0 clients is dropped, while one with 3 clients is kept.
     */
    private List<SimpleAreaBean> getSubAreas() {
        List<SimpleAreaBean> subSimpleAreas = mAreaLocalCacheUseCase.getSubSimpleAreasById(0);
        if(subSimpleAreas == null) {
            return subSimpleAreas;
        }

        Iterator<SimpleAreaBean> iterator = subSimpleAreas.iterator();
        while (iterator.hasNext()) {
            SimpleAreaBean next = iterator.next();
            if (next == null || next.getType() != 2) {
                continue;
            }
            SimpleAreaBean tempSimpleBean = mAreaLocalCacheUseCase.getAreaBeanById(next.getAreaId());
            if (tempSimpleBean == null || tempSimpleBean.getClientCount() > 0) {
                continue;
            }
            iterator.remove();
        }
        return subSimpleAreas;
    }


    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lighting_homepage_device_and_group_list);
        mAreaLocalCacheUseCase = new LightingAreaLocalCacheUseCase();
        // Registered before any fragment exists, so onEvent checks for a null device fragment;
        // onDestroy unregisters even when initView finished early.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    private void initData() {
        // The "bundle" extra must be present, or the getLong call fails.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        currentAreaId = bundleExtra.getLong("areaId", 0);
        // Looked up under the current project id; this cache decides room source and read-only
        // state, while selectedAreaBean below, looked up under the current home id, supplies the
        // title and the id for the add dialog.
        currentAreaBeanCache = TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(),currentAreaId).getCurrentAreaCache();

        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        selectedAreaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(mAbsFamilyService.getCurrentHomeId(),currentAreaId).getCurrentAreaCache();
    }

    private void initView() {
        // Without an area there is nothing to show, so the activity closes before any view is
        // touched.
        if(selectedAreaBean == null) {
            finish();
            return;
        }

        mDeviceTab = (Button) findViewById(R.id.btn_device_tab);
        mGroupTab = (Button) findViewById(R.id.btn_group_tab);
        mSceneTab = (Button) findViewById(R.id.btn_scene_tab);
        mTabLayout = findViewById(R.id.ll_tab);
        mDeviceTab.setOnClickListener(this);
        mGroupTab.setOnClickListener(this);
        mSceneTab.setOnClickListener(this);
        initToolbar();

        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });

        setTitle(selectedAreaBean.getName());

        addIconView = setDisplayRightIconFirst(ToolbarIcon.ADD, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // selectedAreaBean was non-null when initView ran, so -1 reaches the dialog only
                // if the field is cleared later.
                long id = selectedAreaBean == null ? -1 : selectedAreaBean.getAreaId();
                // 添加设备,场景,分组的
                TopDialog dialog = new TopDialog(AreaCombinationListActivity.this, id);
                dialog.setOwnerActivity(AreaCombinationListActivity.this);
                dialog.show();
            }
        });

        // Any one of these three permission codes is enough to show the add icon.
        boolean containAddDevice = IdentityCacheManager.getInstance().isContainsCode("DEVICE_ADD");
        boolean containAddGroup = IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_ADD");
        boolean containSetmentScene = IdentityCacheManager.getInstance().isContainsCode("scene_setting");

        // Room source 2 or a read-only area hides the icon whatever permissions the user holds.
        if(currentAreaBeanCache.getRoomSource() == 2 || currentAreaBeanCache.isReadOnly()) {
            // 不可操作
            addIconView.setVisibility(View.GONE);
        } else if(containAddDevice || containAddGroup || containSetmentScene) {
            addIconView.setVisibility(View.VISIBLE);
        } else {
            // 不可操作
            addIconView.setVisibility(View.GONE);
        }
        // Selects the device tab first to match page 0, which the pager opens on.
        showDeviceList();
        initViewPager();
        // Room source 2, or an area of type 2 with no group page, leaves fewer than three pages,
        // and the tab bar is hidden.
        if (mDeviceListFragment != null && mGroupListFragment != null && mSceneListFragment != null) {
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        initDeviceListFragment();
        // With room source 2 the device list is the only page.
        if(currentAreaBeanCache.getRoomSource() != 2) {
            initGroupListFragment();
            initSceneListFragment();
        }

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 2 keeps all three possible pages alive while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The order of adding fixes the page indices the tab buttons select.
        if (mDeviceListFragment != null) {
            fragmentList.add(mDeviceListFragment);
        }
        if (mGroupListFragment != null) {
            fragmentList.add(mGroupListFragment);
        }
        if (mSceneListFragment != null) {
            fragmentList.add(mSceneListFragment);
        }
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    private void initSceneListFragment() {
        // 从属于某个房间的场景列表
        mSceneListFragment = SceneListFragment.newInstance(currentAreaId);
    }

    private void initGroupListFragment() {

        // The caller's bundle, including areaId, is handed to the group fragment unchanged as its
        // arguments.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle");
        SimpleAreaBean currentAreaBean = TuyaLightingKitSDK.getInstance().newAreaInstance(mAbsFamilyService.getCurrentHomeId(),currentAreaId).getCurrentAreaCache();
        // 如果当前区域不存在或类型为2，不创建分组列表
        if(currentAreaBean == null || currentAreaBean.getType() == 2) {
            return;
        }

        mGroupListFragment = GroupListFragment.newInstance();
        mGroupListFragment.setArguments(bundleExtra);

    }

    private void initDeviceListFragment() {
        // The last argument is the localized all-devices label.
        mDeviceListFragment = DeviceListFragment.newInstance(currentAreaId, "", "", false, getResources().getString(R.string.config_nearby_device_all));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.btn_device_tab) {
            mViewPager.setCurrentItem(TAB_DEVICE_LIST);
            showDeviceList();
        } else if (v.getId() == R.id.btn_group_tab) {
            mViewPager.setCurrentItem(TAB_GROUP_LIST);
            showGroupList();
        } else if (v.getId() == R.id.btn_scene_tab) {
            // Index 2 is the scene page, present only when the group page exists too.
            mViewPager.setCurrentItem(TAB_GROUP_LIST + 1);
            showSceneList();
        }
    }

    private void showSceneList() {
        mDeviceTab.setSelected(false);
        mSceneTab.setSelected(true);
        mGroupTab.setSelected(false);
    }

    private void showDeviceList() {
        mDeviceTab.setSelected(true);
        mSceneTab.setSelected(false);
        mGroupTab.setSelected(false);
    }

    private void showGroupList() {
        mDeviceTab.setSelected(false);
        mSceneTab.setSelected(false);
        mGroupTab.setSelected(true);
    }

    @Override
    public void onEvent(DeviceListFreshModel event) {
        // The fragment is null when initView finished early but an event arrived before onDestroy.
        if (mDeviceListFragment == null) {
            return;
        }
        // A null event or a non-init event does a plain refresh(false); only an init event does
        // refreshInit.
        if (event != null && event.isInit()) {
            mDeviceListFragment.refreshInit();
        } else {
            mDeviceListFragment.refresh(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 123 goes only to the device list, and the early return skips the checks
        // below.
        if (requestCode == 123) {
            if (mDeviceListFragment != null) {
                mDeviceListFragment.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        // There is no return here, so the scene request codes are still checked after this branch.
        if (requestCode == ConstValueKt.GROUP_MANAGEMENT_REQUEST_CODE) {
            if (mGroupListFragment != null) {
                mGroupListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // A created or edited scene reloads the scene list whatever resultCode is returned.
        if(requestCode == REQUEST_CODE_EDIT_SCENE || requestCode == REQUEST_CODE_CREATE_SCENE) {
            if (mSceneListFragment != null) {
                mSceneListFragment.reFresh();
            }
        }
    }

    @Override
    protected String getPageName() {
        // A fixed page name is returned, different from this class's name.
        return "LightingDeviceListActivity";
    }
}
