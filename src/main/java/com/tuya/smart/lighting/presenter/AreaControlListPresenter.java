/*
 * Drives a screen listing the child areas of one parent area. The view gets a title, the group
 * control, the child rows and their count, and it can switch and dim those areas or open related
 * pages. The selected area id starts at the parent and can be changed with toggleSelectedArea.
 * Each reload asks LightingDataModule for that area's list. The module answers through the
 * listener callbacks here, and onGetAreaListSuccess is the point where a load completes: it
 * rebuilds the group bean and refreshes the view on the main thread. The constructor registers on
 * the SDK event bus and onDestroy unregisters, so the two must be paired.
 */
package com.tuya.smart.lighting.presenter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.IPresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.DeviceListChangedEvent;
import com.tuya.smart.lighting.bean.ProjectBean;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.LightingDataModule;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.base.module.event.AreaSyncEvent;
import com.tuya.smart.lighting.homepage.base.module.event.AreaSyncModel;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.view.IAreaControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.transfer_api.AbsTransferDeviceService;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the activity through a WeakReference, so every use of appCompatActivity.get() can see null
 * once the activity is collected. Only switchProject and checkBluetooth test for that.
 */
public class AreaControlListPresenter implements IPresenter, ILightingDataListener, IAreaControlPresenter, AreaSyncEvent {

    private IAreaControlView areaControlView;
    private CheckPermissionUtils mCheckPermission;

    /**
     * Weak so that this presenter, which the module and event bus keep as a listener, does not
     * keep a finished activity alive.
     */
    private WeakReference<AppCompatActivity> appCompatActivity;

    /**
     * Set once the Bluetooth and location check has run for the current selected area.
     * toggleSelectedArea clears it when the selection moves to another area.
     */
    private boolean hasCheckedPermission = false;

    private LightingDataModule dataModule;

    private static final String TAG = "HomepageFragmentPresenter";

    /**
     * Request codes passed with permission requests and startActivityForResult calls in
     * checkPermission.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    private static final int GPS_REQUEST_CODE = 223;
    private static final int REQUEST_OPEN_BLE = 224;

    /**
     * The possible results of checkBluetooth, besides 0, which it returns when the activity is
     * gone.
     */
    private static final int MESH_BLUETOOTH_NULL = 235;
    private static final int MESH_BLUETOOTH_OPEN = 236;
    private static final int MESH_BLUETOOTH_CLOSE = 237;

    /**
     * Used only to delay and collapse reloads in requestProjectDetail. Clearing it there must not
     * drop the listener posts, which go through handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fixed for the lifetime of the presenter. selectedAreaId starts equal to it in findAreaLevels
     * and later follows toggleSelectedArea.
     */
    private long parentAreaId;
    private long selectedAreaId;

    private SimpleAreaBean parentSimpleAreaBean;

    /**
     * Moves the listener callbacks below onto the main thread before they touch the view.
     * onDestroy clears its pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Chooses whether the title is shown as a drop-down, with the two-level text from
     * getTitleText, or as plain text.
     */
    private boolean toggleable;


    public AreaControlListPresenter(AppCompatActivity appCompatActivity,
                                    IAreaControlView areaControlView, long parentAreaId, boolean toggleable) {
        this.appCompatActivity = new WeakReference<>(appCompatActivity);
        this.areaControlView = areaControlView;
        this.parentAreaId = parentAreaId;
        this.toggleable = toggleable;
        // The module must exist before findAreaLevels, which reads the cached area tree from it.
        // The event bus registration and the permission helper come after, which works because
        // findAreaLevels only schedules its request one second ahead.
        dataModule = new LightingDataModule(this.appCompatActivity.get(), PageType.TYPE_AREA_CONTROL_LIST, this);
        findAreaLevels();
        TuyaSdk.getEventBus().register(this);
        mCheckPermission = new CheckPermissionUtils(this.appCompatActivity.get());
    }

    /**
     * Reads the parent from the module's cache. If the parent is not cached it returns at once,
     * with no title, no empty view and no request. A parent with no children gets its name as the
     * title and empty view 0, and no request is made. Otherwise the title is set, the selection is
     * reset to the parent and a delayed load is started.
     */
    public void findAreaLevels() {
        parentSimpleAreaBean = dataModule.getSimpleAreaBeanById(parentAreaId);
        if (parentSimpleAreaBean == null) {
            return;
        }
        if (parentSimpleAreaBean.getAreas() == null || parentSimpleAreaBean.getAreas().size() <= 0) {
            areaControlView.getFragmentView().setTitleText(parentSimpleAreaBean.getName());
            areaControlView.showEmptyView(0);
            areaControlView.stopRefresh();
            return;
        }
        // Both branches select the parent itself. They differ only in whether the title is a
        // drop-down and what text it shows.
        if (!toggleable) {
            selectedAreaId = parentSimpleAreaBean.getAreaId();
            areaControlView.getFragmentView().setDropDownTitle(false, parentSimpleAreaBean.getName());
        } else {
            areaControlView.getFragmentView().setDropDownTitle(true, getTitleText());
            selectedAreaId = parentSimpleAreaBean.getAreaId();
        }
        if (parentSimpleAreaBean == null || parentSimpleAreaBean.getAreas() == null || parentSimpleAreaBean.getAreas().size() <= 0) {
            areaControlView.showEmptyView(1);
            areaControlView.stopRefresh();
        } else {
            // By this point the parent is known to have children, so the list area is shown
            // instead of an empty view.
            areaControlView.hideEmptyView();
        }
        requestProjectDetail();
    }

    /**
     * Builds the title from the parent's own parent and the parent, joined by a middle dot. For
     * example, "Building A" and "Floor 2" give "Building A·Floor 2". If one of them is missing
     * from the cache, the other name is used alone, and if both are missing the result is "".
     */
    private String getTitleText() {
        SimpleAreaBean childAreaBean = dataModule.getSimpleAreaBeanById(parentSimpleAreaBean.getParentAreaId());
        SimpleAreaBean granSonAreaBean = dataModule.getSimpleAreaBeanById(parentSimpleAreaBean.getAreaId());
        if (childAreaBean == null && granSonAreaBean == null) {
            return "";
        } else if (childAreaBean == null) {
            return granSonAreaBean.getName();
        } else if (granSonAreaBean == null) {
            return childAreaBean.getName();
        }
        return childAreaBean.getName() +  "·" + granSonAreaBean.getName();
    }

    /**
     * Points the module's group control at the full AreaBean of the selected area. It runs again
     * after every load and every change of selection.
     */
    private void setGroupBean() {
        dataModule.setGroupAreaBean(dataModule.getAreaBeanById(selectedAreaId));
    }

    /**
     * Passes through a chain of gates and returns true only when all of them pass. Each failing
     * gate starts its own prompt and returns false: a toast when the device lacks Bluetooth LE, a
     * request to turn Bluetooth on, location permission requests (coarse first, then fine), and a
     * dialog that opens the location settings when the GPS provider is off.
     */
    private boolean checkPermission() {
        if (!appCompatActivity.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.shortToast(appCompatActivity.get(), "This version not support bluetooth");
            return false;
        }
        // Only the closed state starts the enable request. A result of 0 or MESH_BLUETOOTH_NULL
        // goes on to the location checks.
        if (checkBluetooth() == MESH_BLUETOOTH_CLOSE) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            appCompatActivity.get().startActivityForResult(enableBtIntent, REQUEST_OPEN_BLE);
            return false;
        }
        L.d(TAG, "check location permission");
        // Fine location is requested only once coarse location passes, and both use the same
        // request code.
        if (mCheckPermission.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
            if (!mCheckPermission.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
                return false;
            }
        } else {
            return false;
        }
        LocationManager locationManager
                = (LocationManager) appCompatActivity.get().getSystemService(Context.LOCATION_SERVICE);

        L.d(TAG, "check location gps");
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            // The location settings screen opens only if the user confirms. The method returns
            // false in either case, without waiting for the dialog.
            FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity.get(), "Tip", "Please Open Gps Service", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    appCompatActivity.get().startActivityForResult(myIntent, GPS_REQUEST_CODE);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Classifies Bluetooth state, checked in this order: activity gone returns 0, BLE unsupported
     * returns NULL, adapter enabled returns OPEN, and any other case returns CLOSE.
     */
    private int checkBluetooth() {
        if (appCompatActivity.get() == null) {
            return 0;
        } else if (!BluetoothUtils.isBleSupported()) {
            return MESH_BLUETOOTH_NULL;
        } else if (BluetoothUtils.isBluetoothEnabled()) {
            return MESH_BLUETOOTH_OPEN;
        }
        return MESH_BLUETOOTH_CLOSE;
    }

    @Override
    public void addDevice() {
        // When the module allows adding devices, the transfer service's current area is reset to
        // -1 before the config_device route opens. Otherwise a dialog tells the member to contact
        // a manager.
        if (dataModule.isAddDeviceEnable()) {
            AbsTransferDeviceService absTransferDeviceService = (AbsTransferDeviceService)
                    MicroServiceManager.getInstance().findServiceByInterface(AbsTransferDeviceService.class.getName());
            absTransferDeviceService.setCurrentAreaId(-1L);
            UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity.get(), "config_device"));
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity.get(),
                    appCompatActivity.get().getString(R.string.ty_member_not_operate),
                    appCompatActivity.get().getString(R.string.ty_contact_manager));
        }
    }

    public long getSelectedAreaId() {
        return selectedAreaId;
    }

    @Override
    public void requestProjectDetail() {
        try {
            ProgressUtils.showLoadingViewFullPage(appCompatActivity.get());
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
        // Cancels any reload still pending and schedules a new one 1000 ms out. Several calls in a
        // row, such as repeated device list events, therefore lead to a single request one second
        // after the last call.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAreaBeanListById();
            }
        }, 1000);
    }

    @Override
    public void requestAreaBeanListById() {
        dataModule.requestAreaBeanListById(selectedAreaId, this);
    }

    @Override
    public void setSwitch(final AreaBeanWrapper areaBeanWrapper, final boolean open) {
        // Only success writes the requested state into the row; both outcomes redraw it, so a failed
        // request leaves the row as it was.
        dataModule.setSwitch(dataModule.getProjectId(), areaBeanWrapper, open, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                areaControlView.notifyDataChanged();
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setSwitchOpen(open);
                areaControlView.notifyDataChanged();
            }
        });
    }

    @Override
    public void onEvent(DeviceListChangedEvent deviceListChangedEvent) {
        LogUtil.d(TAG, "onEvent");
        requestProjectDetail();
    }

    @Override
    public void toggleSelectedArea(String selectedAreaName, long selectedAreaId) {
        // When the parent's own parent is not cached, the title shows the selected name alone, as
        // getTitleText also falls back.
        SimpleAreaBean parentParentSimpleAreaBean = dataModule.getSimpleAreaBeanById(parentSimpleAreaBean.getParentAreaId());
        areaControlView.getFragmentView().setDropDownTitle(true, parentParentSimpleAreaBean == null
                ? selectedAreaName : parentParentSimpleAreaBean.getName() + "·" + selectedAreaName);

        // A new selection must run the mesh permission check again for its own list. Reselecting
        // the same area keeps the earlier result.
        if (this.selectedAreaId != selectedAreaId) {
            hasCheckedPermission = false;
        }
        this.selectedAreaId = selectedAreaId;
        // The group bean is pointed at the new area before the request, and onGetAreaListSuccess
        // refreshes it again once the list arrives.
        setGroupBean();
        requestAreaBeanListById();
    }

    @Override
    public void setGroupSwitch() {
        final boolean open = !dataModule.getGroupAreaBean().isSwitchOpen();
        dataModule.setSwitch(dataModule.getProjectId(),
                dataModule.getGroupAreaBean(),
                !dataModule.getGroupAreaBean().isSwitchOpen(),
                new IResultCallback() {
            @Override
            public void onSuccess() {
                dataModule.getGroupAreaBean().setSwitchOpen(open);
                areaControlView.setGroupControlStatus(open);
                switchChildArea(open);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Copies the group state into every child row, but only when the project's home is in LOCAL
     * control mode. In other modes the rows are not changed here. A null or empty list is skipped
     * without a redraw.
     */
    private void switchChildArea(boolean open) {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(dataModule.getProjectId()).getHomeBean();
        if (homeBean != null && TextUtils.equals(homeBean.getControlMode(), ControlModeEnum.LOCAL.getType())) {
            List<AreaBeanWrapper> areaBeanWrapperList = dataModule.getAreaBeanList();
            if (areaBeanWrapperList != null && !areaBeanWrapperList.isEmpty()) {
                for (AreaBeanWrapper areaBeanWrapper : areaBeanWrapperList) {
                    areaBeanWrapper.setSwitchOpen(open);
                }
                areaControlView.notifyDataChanged();
            }
        }
    }

    @Override
    public void setAreaBrightness(final AreaBeanWrapper areaBeanWrapper, final int brightness) {
        if (areaBeanWrapper == null) {
            return;
        }
        dataModule.setBrightness(dataModule.getProjectId(), areaBeanWrapper, brightness, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(appCompatActivity.get(), error);
                }
            }

            @Override
            public void onSuccess() {
                // After brightness succeeds, the area is also switched to white-light mode unless
                // it is already in it. The row records the new mode only if that second call
                // succeeds. No redraw happens here, unlike in setProjectBrightness.
                if (areaBeanWrapper.getAreaDpMode() != AreaDpMode.MODE_WHITE_LIGHT) {
                    dataModule.setDpMode(areaBeanWrapper, AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {
                            areaBeanWrapper.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                            L.d(TAG, "switch to white light mode successful");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setProjectBrightness(int brightness) {
        // Acts on the selected area as a whole. It wraps the module's full AreaBean for
        // selectedAreaId rather than a row from the list.
        final AreaBeanWrapper groupAreaBean = dataModule.convertAreaBean2Wrapper(dataModule.getAreaBeanById(selectedAreaId));
        dataModule.setBrightness(dataModule.getProjectId(), groupAreaBean, brightness, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(appCompatActivity.get(), error);
                }
            }

            @Override
            public void onSuccess() {
                // Same white-light follow-up as setAreaBrightness, except that success also
                // redraws the list.
                if (groupAreaBean.getAreaDpMode() != AreaDpMode.MODE_WHITE_LIGHT) {
                    dataModule.setDpMode(groupAreaBean, AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {
                            groupAreaBean.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                            areaControlView.notifyDataChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void gotoAreaDeviceListPage(boolean isGroup, boolean errorTagClicked, final AreaBeanWrapper areaBeanWrapper) {
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        final long areaId = areaBeanWrapper.getAreaBean().getAreaId();
        ProgressUtils.showLoadingViewFullPage(appCompatActivity.get());
        dataModule.getSimpleAreaBeanById(areaId, new ITuyaResultCallback<SimpleAreaBean>() {
            @Override
            public void onSuccess(SimpleAreaBean simpleAreaBean) {
                ProgressUtils.hideLoadingViewFullPage();
                if (simpleAreaBean.getAreas() == null || simpleAreaBean.getAreas().size() <= 0) {
                    // The group variant sends areaType 0 and the error-tag flag without an area
                    // id. A single area sends areaType 1 with its id.
                    if (isGroup) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("areaType", 0);
                        bundle.putBoolean("errorSeleted", errorTagClicked);
                        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity.get(),
                                "page_project_device_list", bundle));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("areaType", 1);
                        bundle.putLong("areaId", areaBeanWrapper.getAreaBean().getAreaId());
                        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity.get(),
                                "page_project_device_list", bundle));
                    }
                } else {
                    gotoChildrenAreaListPage(areaBeanWrapper);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(appCompatActivity.get(), errorMessage);
            }
        });
    }

    @Override
    public void showBottomDialog(boolean isGroup, final AreaBeanWrapper areaBeanWrapper) {
        final AreaBeanWrapper finalAreaBeanWrapper;
        if (isGroup) {
            finalAreaBeanWrapper = dataModule.getGroupAreaBean();
        } else {
            finalAreaBeanWrapper = areaBeanWrapper;
        }
        if (finalAreaBeanWrapper == null || finalAreaBeanWrapper.getAreaBean() == null
                || finalAreaBeanWrapper.getAreaBean().getClientCount() <= 0
                || finalAreaBeanWrapper.getAreaBean().getLightingClientCount() <= 0
                || finalAreaBeanWrapper.getAreaBean().getQuickSwitchStatus() != 1
                || finalAreaBeanWrapper.getAreaBean().isReadOnly()) {
            return;
        }
        if (dataModule.getCurrentHomeBean().getProjectType() == 1) {
            return;
        }
        // For a row, the SIG mesh group info is fetched first, and the dialog opens whether that
        // call succeeds or fails. The group dialog opens at once.
        if (!isGroup) {
            ProgressUtils.showLoadingViewFullPage(appCompatActivity.get());
            // The project id here comes from ProjectManager, while the other calls in this class
            // use the module's project id.
            TuyaCommercialLightingArea.getLightingAreaManager().getAreaSigMeshGroupsInfo(ProjectManager.getInstance().getCurrentProjectId(), areaBeanWrapper.getAreaBean().getAreaId(), new ITuyaResultCallback<AreaSigMeshGroupBean>() {
                @Override
                public void onSuccess(AreaSigMeshGroupBean result) {
                    ProgressUtils.hideLoadingViewFullPage();
                    areaControlView.showAreaDpControlDialog(finalAreaBeanWrapper);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ProgressUtils.hideLoadingViewFullPage();
                    areaControlView.showAreaDpControlDialog(finalAreaBeanWrapper);

                }
            });
        } else {
            areaControlView.showAreaDpControlDialog(finalAreaBeanWrapper);
        }

    }

    /**
     * Opens the add_area page with area_type 2, using the selected area as the current area of the
     * new sub-area.
     */
    public void addSubArea() {
        UrlBuilder urlBuilder = new UrlBuilder(appCompatActivity.get(), "add_area");
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", dataModule.getProjectId());
        bundle.putInt("area_type", 2);
        bundle.putLong("current_area_id", selectedAreaId);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void gotoAreaListPage() {
        AreaBean areaBean = dataModule.getAreaBeanById(selectedAreaId);
        if (areaBean == null) {
            SimpleAreaBean simpleAreaBean = dataModule.getSimpleAreaBeanById(selectedAreaId);
            if (simpleAreaBean == null) {
                return;
            }
            dataModule.requestAreaBeanListById(simpleAreaBean.getParentAreaId(), new IAreaRequestListener() {
                @Override
                public void onSuccess(List<AreaBean> list) {
                    AreaBean sonAreaBean = dataModule.getAreaBeanById(selectedAreaId);
                    jump2AreaManagementPage(sonAreaBean);
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        } else {
            jump2AreaManagementPage(areaBean);
        }

    }

    /**
     * Opens area_manage for the selected area id.
     */
    private void jump2AreaManagementPage(AreaBean areaBean) {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", dataModule.getProjectId());
        bundle.putLong("current_area_id", selectedAreaId);
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity.get(), "area_manage", bundle));
    }

    @Override
    public void gotoLightingChart() {
        Bundle bundle = new Bundle();
        bundle.putLong("projectId", dataModule.getProjectId());
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity.get(), "LightingChart", bundle));
    }

    @Override
    public void switchProject() {
        if (appCompatActivity.get() == null || appCompatActivity.get().isFinishing()) {
            return;
        }
        try {
            AbsFamilyListService familyListService = (AbsFamilyListService)
                    MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
            familyListService.show(appCompatActivity.get(), appCompatActivity.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the rows, leaving out those of type UN_SUBAREA that have no clients. For example,
     * four rows with one empty UN_SUBAREA give 3. Null rows stay in the count, and a null or empty
     * list gives 0.
     */
    private int getAreaCount(List<AreaBeanWrapper> areaBeanWrapperList) {
        if (areaBeanWrapperList != null && areaBeanWrapperList.size() > 0) {
            int count = areaBeanWrapperList.size();
            for (AreaBeanWrapper areaBeanWrapper : areaBeanWrapperList) {
                if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null
                        && areaBeanWrapper.getAreaBean().getAreaType() == AreaType.UN_SUBAREA
                        && areaBeanWrapper.getAreaBean().getClientCount() <= 0) {
                    count--;
                }
            }
            return count;
        }
        return 0;
    }

    private void onAreaRemoved(SimpleAreaBean areaBean) {
        onAreaChanged(areaBean);
    }

    private void onAreaCreated(SimpleAreaBean areaBean) {
        onAreaChanged(areaBean);
    }

    /**
     * Reloads only when the changed area is a direct child of the selected area. A null area is
     * ignored.
     */
    private void onAreaChanged(SimpleAreaBean areaBean) {
        if (areaBean == null) {
            return;
        }
        if (selectedAreaId == areaBean.getParentAreaId()) {
            requestAreaBeanListById();
        }
    }

    /**
     * Runs after each successful load, on the main thread. It clears the loader and
     * pull-to-refresh and runs the mesh check before the asynchronous lookup. If the selected area
     * is found, the device list fragment, the child rows and the area count are shown. A null
     * result leaves the view as it was, and an error shows a toast.
     */
    private void refreshList() {
        ProgressUtils.hideLoadingViewFullPage();
        areaControlView.stopRefresh();
        checkMeshGroup();
        dataModule.getSimpleAreaBeanById(selectedAreaId, new ITuyaResultCallback<SimpleAreaBean>() {
            @Override
            public void onSuccess(SimpleAreaBean simpleAreaBean) {
                if (simpleAreaBean == null) {
                    return;
                }
                areaControlView.showDeviceListFragment(selectedAreaId, false);
                areaControlView.showSubAreaList(null, dataModule.getAreaBeanList());
                areaControlView.setAreaCount(getAreaCount(dataModule.getAreaBeanList()));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(appCompatActivity.get(), errorMessage);
            }
        });
    }

    // Runs the Bluetooth/location check once if any area holds a group of type 1.
    private void checkMeshGroup() {
        if (hasCheckedPermission) {
            return;
        }
        List<AreaBeanWrapper> areaBeanList = dataModule.getAreaBeanList();
        for (AreaBeanWrapper areaBeanWrapper : areaBeanList) {
            AreaBean areaBean = areaBeanWrapper.getAreaBean();
            if (areaBean == null || areaBean.getAreaGoups() == null) {
                continue;
            }
            List<GroupBean> groupBeanList = areaBean.getAreaGoups();
            for (GroupBean groupBean : groupBeanList) {
                if (groupBean.getType() == 1) {
                    // The flag is set whatever checkPermission returns, so a denied or pending
                    // prompt is not shown again until the selection changes.
                    checkPermission();
                    hasCheckedPermission = true;
                    return;
                }
            }
        }
    }

    /**
     * Releases the module, drops the queued main-thread posts and unregisters from the event bus
     * registered in the constructor. It also tells the family list service, opened by
     * switchProject, to clean up.
     */
    public void onDestroy() {
        dataModule.onDestroy();
        handler.removeCallbacksAndMessages(null);
        TuyaSdk.getEventBus().unregister(this);

        AbsFamilyListService familyListService = (AbsFamilyListService)
                MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
        familyListService.onDestroy();
    }

    @Override
    public void onEvent(AreaSyncModel model) {
        areaControlView.getAreaList();
    }

    @Override
    public void gotoAreaPageById(AreaBeanWrapper areaBeanWrapper) {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", dataModule.getProjectId());
        bundle.putLong("current_area_id", areaBeanWrapper.getAreaBean().getAreaId());
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity.get(), "edit_area", bundle));
    }

    @Override
    public void gotoChildrenAreaListPage(AreaBeanWrapper areaBeanWrapper) {
        areaControlView.gotoChildrenAreaListPage(areaBeanWrapper);
    }

    @Override
    public void onRefreshHomepageSuccess(boolean switchProject) {

    }

    @Override
    public void onNonProject() {

    }

    @Override
    public void onDropDownMenuClick() {

    }

    @Override
    public void onUpdateFavorListSuccess(List<? extends AreaBean> list) {

    }

    /**
     * Reloads at once, with no delay or loader, unlike device list events.
     */
    @Override
    public void onDeviceAreaChanged(long areaId) {
        requestAreaBeanListById();
    }

    @Override
    public void onAreaCollectionStatusChanged(final AreaSetting areaSetting) {
    }

    @Override
    public void onAreaQuickSwitchStatusChanged(final AreaSetting areaSetting) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (areaSetting != null) {
                    dataModule.toggleAreaSetting(areaSetting.getAreaId(), areaSetting);
                    areaControlView.showSubAreaList(null, dataModule.getAreaBeanList());
                }
            }
        });
    }

    @Override
    public void onCurrentProjectRemoved(final ProjectBean projectBean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The notice appears only when someone other than the current user removed the
                // project. Its confirm handler takes no further action.
                if (projectBean != null && !projectBean.isByCurrentUser()) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity.get(), "",
                            StringUtils.format(MicroContext.getApplication(), R.string.ty_remove_out_family, projectBean.getProjectName()),
                            new FamilyDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onProjectNameChanged(final String projectName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // isGraphic is false for empty or all-whitespace text, so blank names do not
                // replace the shown name.
                if (TextUtils.isGraphic(projectName)) {
                    areaControlView.setProjectName(projectName);
                }
            }
        });
    }

    @Override
    public void onUpdateGroupControlDps() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                areaControlView.setControlView(dataModule.getGroupAreaBean());
            }
        });
    }

    /**
     * Creating or removing an area and adding, removing or changing a device all reload the
     * selected area's list at once.
     */
    @Override
    public void onCreateAreaSuccess() {
        requestAreaBeanListById();
    }

    @Override
    public void onRemoveAreaSuccess() {
        requestAreaBeanListById();
    }

    @Override
    public void onDeviceRemoved() {
        requestAreaBeanListById();
    }

    @Override
    public void onDeviceAdded() {
        requestAreaBeanListById();
    }

    @Override
    public void onDeviceChanged() {
        requestAreaBeanListById();
    }

    @Override
    public void onProjectChanged(HomeBean homeBean) {

    }

    @Override
    public void onUpdateAreaDps(AreaBeanWrapper areaBeanWrapper) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                areaControlView.notifyDataChanged();
            }
        });
    }

    @Override
    public void onAreaCurrentBrightnessChanged(AreaSetting areaSetting) {

    }

    @Override
    public void onGetAreaListSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setGroupBean();
                refreshList();
            }
        });
    }
}
