/*
 * Drives the lighting homepage: it builds a LightingPageModule with itself as the data listener,
 * asks that module for homepage data, and turns the module's ILightingDataListener callbacks into
 * calls on IHomepageControlView. The constructor shows a full-page loader, fires a domain query
 * and subscribes to the SDK event bus; onRefreshHomepageSuccess hides the loader, and onDestroy
 * undoes the subscription and tears the module down. Most listener callbacks post to mHandler, and
 * refreshes go through refreshHomePage, which drops every pending message on that handler and
 * waits 500 ms. As a result, a burst of change events collapses into one module request. The
 * remaining methods check permissions (Bluetooth, location, add-device) or build Bundles for
 * UrlRouter routes.
 */
package com.tuya.smart.lighting.presenter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.mvp.presenter.IPresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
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
import com.tuya.smart.lighting.combo.LightingComboUseCase;
import com.tuya.smart.lighting.combo.bean.ComboStatus;
import com.tuya.smart.lighting.group.usecase.LightingAddPermissionUserCase;
import com.tuya.smart.lighting.homepage.base.module.ILightingDataListener;
import com.tuya.smart.lighting.homepage.base.module.PageType;
import com.tuya.smart.lighting.homepage.base.module.event.AreaSyncEvent;
import com.tuya.smart.lighting.homepage.base.module.event.AreaSyncModel;
import com.tuya.smart.lighting.module.LightingPageModule;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaSigMeshGroupBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.view.IHomepageControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.transfer_api.AbsTransferDeviceService;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 首页视图的presenter
 *
 */
public class HomepageFragmentPresenter extends BasePresenter implements IPresenter, IHomepagePresenter, AreaSyncEvent, ILightingDataListener {
    private final static String TAG = "HomepageFragmentPresenter";

    /**
     * Request codes passed with the permission check, the location-settings screen and the
     * Bluetooth-enable prompt that checkPermission starts.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    private static final int GPS_REQUEST_CODE = 223;
    private static final int REQUEST_OPEN_BLE = 224;
    /**
     * Three results of checkBluetooth: no BLE support, Bluetooth on, Bluetooth off;
     * checkPermission reacts only to the off value.
     */
    private static final int MESH_BLUETOOTH_NULL = 235;
    private static final int MESH_BLUETOOTH_OPEN = 236;
    private static final int MESH_BLUETOOTH_CLOSE = 237;



    //数据处理层实现类
    private LightingPageModule homepageModule;
    /**
     * Serves as Context, dialog host and router origin for every method here; checkBluetooth and
     * switchProject test it for null before use.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Receives every UI update this presenter makes, both directly and from runnables posted to
     * mHandler.
     */
    private IHomepageControlView homepageControlView;
    private CheckPermissionUtils mCheckPermission;
    private LightingAddPermissionUserCase mAddPermissionUseCase;

    /**
     * The order matters: the module gets this presenter as its listener before the event bus
     * registration, and the loader shown here stays up until onRefreshHomepageSuccess hides it.
     */
    public HomepageFragmentPresenter(AppCompatActivity appCompatActivity, IHomepageControlView homepageControlView) {
        this.appCompatActivity = appCompatActivity;
        this.homepageControlView = homepageControlView;
        this.homepageModule = new LightingPageModule(appCompatActivity, PageType.TYPE_HOMEPAGE, this);
        mAddPermissionUseCase = new LightingAddPermissionUserCase();
        ProgressUtils.showLoadingViewFullPage(appCompatActivity);
        // Fire-and-forget; the outcome is only logged and does not hold up anything after it.
        queryAllBizDomails();
        // Subscribes to the SDK event bus, which delivers the two onEvent overloads; onDestroy
        // unregisters the same instance.
        TuyaSdk.getEventBus().register(this);
        mCheckPermission = new CheckPermissionUtils(appCompatActivity);
    }

    /**
     * 检测蓝牙权限，打开蓝牙和地理位置信息
     */
    private boolean checkPermission() {
        // API 18 is the first Android level with BLE, so older devices get a toast and a false
        // result.
        if (Build.VERSION.SDK_INT >= 18) {
            if (!appCompatActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                ToastUtil.shortToast(appCompatActivity, "This version not support bluetooth");
                return false;
            } else {
                // Only the Bluetooth-off state opens the enable prompt; MESH_BLUETOOTH_NULL and
                // the 0 from a null activity fall through to the location checks.
                if (checkBluetooth() == MESH_BLUETOOTH_CLOSE) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    appCompatActivity.startActivityForResult(enableBtIntent, REQUEST_OPEN_BLE);
                    return false;
                } else {
                    L.d(TAG, "check location permission");
                    // Coarse is checked before fine, and the first one that fails returns false,
                    // so a single call stops at the first missing permission.
                    if (!mCheckPermission.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
                        return false;
                    }
                    if (!mCheckPermission.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {
                        return false;
                    }
                    L.d(TAG, "check location gps");
                    // Even with both permissions granted, scanning also needs the GPS provider on,
                    // so that is checked last.
                    LocationManager locationManager =  (LocationManager) appCompatActivity.getSystemService( Context.LOCATION_SERVICE );

                    // With GPS off, the user may confirm to open system location settings under
                    // GPS_REQUEST_CODE; the method returns false at once without waiting for the
                    // dialog.
                    if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
                        FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity, "Tip", "Please Open Gps Service", new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                appCompatActivity.startActivityForResult(intent, GPS_REQUEST_CODE);
                            }
                        });
                        return false;
                    }
                }
            }
            // Reached only when BLE is present, Bluetooth is not off, both location permissions
            // pass and GPS is on.
            return true;
        } else {
            ToastUtil.shortToast(appCompatActivity, "This version not support bluetooth");
            return false;
        }
    }

    /**
     * Maps the BLE state to one of the MESH_BLUETOOTH codes; 0 means there is no activity.
     */
    private int checkBluetooth() {
        if (null == appCompatActivity) {
            return 0;
        }
        if (BluetoothUtils.isBleSupported()) {
            if (BluetoothUtils.isBluetoothEnabled()) {
                return MESH_BLUETOOTH_OPEN;
            } else {
                return MESH_BLUETOOTH_CLOSE;
            }
        } else {
            return MESH_BLUETOOTH_NULL;
        }
    }

    @Override
    public void showBottomDialog(boolean lightState, AreaBeanWrapper areaBeanWrapper) {
        //区域关闭  更换模式  不显示弹窗
        if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean()!=null){
            // Example: clientCount 3, lightingClientCount 2, quickSwitchStatus 1, not read-only
            // and projectType 0 lets the dialog open; the same area with quickSwitchStatus 0, or a
            // read-only area, does nothing.
            if(areaBeanWrapper.getAreaBean().getClientCount() >0 //当存在设备时
                    && areaBeanWrapper.getAreaBean().getLightingClientCount() > 0 //当存在灯光设备时
                    && areaBeanWrapper.getAreaBean().getQuickSwitchStatus() == 1//如果为开  切快捷开关位置打开
                    && !areaBeanWrapper.getAreaBean().isReadOnly()
                    && homepageModule.getCurrentHomeBean().getProjectType() != 1){//弹窗
                // The SigMesh group query gates the dialog; success and error both hide the loader
                // and show the same dialog, so a failed request never blocks it.
                ProgressUtils.showLoadingViewFullPage(appCompatActivity);
                TuyaCommercialLightingArea.getLightingAreaManager().getAreaSigMeshGroupsInfo(ProjectManager.getInstance().getCurrentProjectId(),
                        areaBeanWrapper.getAreaBean().getAreaId(), new ITuyaResultCallback<AreaSigMeshGroupBean>() {
                            @Override
                            public void onSuccess(AreaSigMeshGroupBean result) {
                                ProgressUtils.hideLoadingViewFullPage();
                                homepageControlView.showAreaDpControlDialog(areaBeanWrapper);
                            }
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ProgressUtils.hideLoadingViewFullPage();
                                homepageControlView.showAreaDpControlDialog(areaBeanWrapper);
                            }
                        });
            }
        }
    }

    /**
     * Only logs success or the error message; no state here depends on the result.
     */
    private void queryAllBizDomails() {
        TuyaHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d(TAG, "queryAllBizDomails->onSuccess");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.d(TAG, "queryAllBizDomails->onError:" + errorMessage);
            }
        });
    }

    //扫描新的设备
    @Override
    public void configDevices() {
        // Users without add-device rights get a dialog telling them to contact a manager instead
        // of the permission check.
        if (homepageModule.isAddDeviceEnable()) {
            checkAddProjectPermission();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity, appCompatActivity.getString(R.string.ty_member_not_operate), appCompatActivity.getString(R.string.ty_contact_manager));
        }
    }

    /**
     * Shows a loader, then asks the use case about the current home from AbsFamilyService; the
     * first callback carries alert info for a refusal dialog, and the second starts device
     * configuration. Both hide the loader first.
     */
    public void checkAddProjectPermission() {
        ProgressUtils.showLoadingViewFullPage(appCompatActivity);
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

        mAddPermissionUseCase.checkAddDevicePermission(absFamilyService.getCurrentHomeId(), new Function1<ValidateAlertInfoBean, Unit>() {
            @Override
            public Unit invoke(ValidateAlertInfoBean validateAlertInfoBean) {
                ProgressUtils.hideLoadingViewFullPage();
                showAddDeviceAlertDialog(validateAlertInfoBean);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ProgressUtils.hideLoadingViewFullPage();
                startAddDevice();
                return null;
            }
        });


    }

    /**
     * Uses the server-supplied title and message as they are.
     */
    private void showAddDeviceAlertDialog(ValidateAlertInfoBean validateAlertInfoBean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity, validateAlertInfoBean.title, validateAlertInfoBean.message);
    }

    private void startAddDevice() {
        AbsTransferDeviceService service = ((AbsTransferDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsTransferDeviceService.class.getName()));
        // Writes -1 as the transfer service's current area id, not any area shown on the homepage,
        // before opening the config_device route.
        service.setCurrentAreaId(-1);
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "config_device"));
    }

    //刷新首页内容
    @Override
    public void refreshHomePage(final boolean reloadMeshInfo) {
        // Clears every pending message on mHandler, not just earlier refreshes, then schedules one
        // request 500 ms later. Example: refresh(true) followed 200 ms later by refresh(false)
        // yields a single requestHomepage(false), and the mesh reload is lost.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                homepageModule.requestHomepage(reloadMeshInfo);
            }
        }, 500);
    }

    @Override
    public void setSwitch(final AreaBeanWrapper areaBeanWrapper, final boolean open) {
        // The wrapper's switch flag changes only on success; on error the redraw shows the
        // wrapper's unchanged state.
        homepageModule.setSwitchByClound(homepageModule.getProjectId(), areaBeanWrapper, open, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                homepageControlView.notifyDataChanged();
            }

            @Override
            public void onSuccess() {
                areaBeanWrapper.setSwitchOpen(open);
                homepageControlView.notifyDataChanged();
            }
        });
    }

    @Override
    public void setAreaBrightness(final AreaBeanWrapper bean, int progress) {
        // A null area is ignored; no request or toast follows.
        if (bean == null) {
            return;
        }
        homepageModule.setBrightness(homepageModule.getProjectId(), bean, progress, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A brightness failure is shown only when the SDK supplies a non-empty message.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showToast(appCompatActivity, error);
                }
            }

            @Override
            public void onSuccess() {
                // After the brightness is set, an area in any other DP mode is moved to
                // white-light mode; failures of that second call are silently ignored, and the
                // local mode is updated only when it succeeds.
                if (bean.getAreaDpMode() != AreaDpMode.MODE_WHITE_LIGHT) {
                    homepageModule.setDpMode(bean, AreaDpMode.MODE_WHITE_LIGHT, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                        }

                        @Override
                        public void onSuccess() {
                            bean.setAreaDpMode(AreaDpMode.MODE_WHITE_LIGHT);
                            L.d(TAG, "switch to white light mode successful");
                        }
                    });
                }
            }
        });
    }

    //设备发生改变刷新首页
    @Override
    public void onEvent(DeviceListChangedEvent deviceListChangedEvent) {
        // Device list changes trigger the debounced refresh without reloading mesh info.
        LogUtil.d(TAG, "onEvent");
        refreshHomePage(false);
    }


    //进入区组的区域列表
    @Override
    public void gotoFloorListInGroundPage(AreaBean areaBeanWrapper) {
        // Converts the SDK area to a wrapper and goes through the wrapper overload, which looks up
        // its children.
        gotoFloorListInGroundPage(homepageModule.convertAreaBean2Wrapper(areaBeanWrapper));
    }

    //进入区组的区域列表
    @Override
    public void gotoFloorListInGroundPage(SimpleAreaBean areaBeanWrapper) {
        if (areaBeanWrapper == null) return;
        // Example: an area of type 1 with three children opens the area list; type 2, or any area
        // with a null or empty child list, goes straight to its device list.
        if (areaBeanWrapper.getType() != 2 &&
                areaBeanWrapper.getAreas() != null && areaBeanWrapper.getAreas().size() > 0) {
            homepageControlView.gotoAreaListPage(areaBeanWrapper.getAreaId(), false);
        } else {
            //区域无子区域  直接进入区域
            gotoAreaDeviceListPageBySimpleArea(false, false, areaBeanWrapper);
        }
    }

    @Override
    public void gotoFloorListInGroundPage(AreaBeanWrapper areaBeanWrapper) {
        // A null wrapper or inner bean ends the call with no navigation.
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) return;
        long areaId = areaBeanWrapper.getAreaBean().getAreaId();

        // The module's SimpleAreaBean supplies the child list; an id it does not know ends the
        // call silently.
        SimpleAreaBean simpleAreaBean = homepageModule.getSimpleAreaBeanById(areaId);
        if (null == simpleAreaBean) return;

        if (simpleAreaBean.getType() != 2 &&
                simpleAreaBean.getAreas() != null && simpleAreaBean.getAreas().size() > 0) {
            homepageControlView.gotoAreaListPage(areaBeanWrapper.getAreaBean().getAreaId(), false);
        } else {
            //区域无子区域  直接进入区域
            gotoAreaDeviceListPage(false, false, areaBeanWrapper);
        }
    }

    /**
     * 仅更新子区域UI switch
     */
    private void switchChildArea(boolean lightState) {
        // Only LOCAL control mode updates the UI; every area wrapper takes the same switch state
        // and the list is redrawn once.
        HomeBean home = TuyaHomeSdk.newHomeInstance(homepageModule.getProjectId()).getHomeBean();
        //本地控制 控制区域内的子区域界面
        if (home != null && TextUtils.equals(home.getControlMode(), ControlModeEnum.LOCAL.getType())) {
            List<AreaBeanWrapper> areaBean = homepageModule.getAreaBeanList();
            if (areaBean != null && !areaBean.isEmpty()) {
                for (AreaBeanWrapper bean : areaBean) {
                    bean.setSwitchOpen(lightState);
                }
                homepageControlView.notifyDataChanged();
            }
        }
    }

    @Override
    public void gotoAreaDeviceListPage(boolean isAllLightingDevice, boolean isErrorMeshDevice, AreaBeanWrapper areaBean) {
        // areaType 0 opens the project-wide list with the errorSeleted flag and ignores areaBean;
        // areaType 1 needs a non-null areaBean with an inner bean for its id.
        if (isAllLightingDevice) {
            Bundle bundle = new Bundle();
            bundle.putInt("areaType", 0);
            bundle.putBoolean("errorSeleted", isErrorMeshDevice);
            UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "page_project_device_list", bundle));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("areaType", 1);
            bundle.putLong("areaId", areaBean.getAreaBean().getAreaId());
            UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "page_project_device_list", bundle));
        }

    }

    @Override
    public void gotoAreaDeviceListPageBySimpleArea(boolean isAllLightingDevice, boolean isErrorMeshDevice, SimpleAreaBean areaBean) {
        // Same two routes as gotoAreaDeviceListPage, but with the id read straight from the
        // SimpleAreaBean.
        if (isAllLightingDevice) {
            Bundle bundle = new Bundle();
            bundle.putInt("areaType", 0);
            bundle.putBoolean("errorSeleted", isErrorMeshDevice);
            UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "page_project_device_list", bundle));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("areaType", 1);
            bundle.putLong("areaId", areaBean.getAreaId());
            UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "page_project_device_list", bundle));
        }
    }

    @Override
    public void gotoAreaListPage() {
        Bundle bundle = new Bundle();
        // This route reads the project under the key project_id.
        bundle.putLong("project_id", homepageModule.getProjectId());
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "area_manage", bundle));
    }

    @Override
    public void gotoLightingChart() {
        Bundle bundle = new Bundle();
        // This route uses the key projectId, spelled differently from the project_id key the area
        // routes use.
        bundle.putLong("projectId", homepageModule.getProjectId());
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "LightingChart", bundle));
    }

    //切换工程
    @Override
    public void switchProject() {
        // Skips the picker when the activity is gone or finishing.
        if (appCompatActivity == null || appCompatActivity.isFinishing()) {
            return;
        }
        // A missing family-list service or a failing show is caught and printed, so the picker
        // simply does not appear.
        try {
            AbsFamilyListService absFamilyListService = (AbsFamilyListService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName());
            absFamilyListService.show(appCompatActivity, appCompatActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts wrappers but drops unsub-areas with no clients. Example: five wrappers, two of type
     * UN_SUBAREA with 0 and 4 clients, gives 4. Null wrappers still count.
     */
    private int getAreaCount(List<AreaBeanWrapper> areaBeans) {
        if (areaBeans == null || areaBeans.size() <= 0) {
            return 0;
        } else {
            int areaCount = areaBeans.size();
            for (AreaBeanWrapper areaBeanWrapper : areaBeans) {
                if (areaBeanWrapper != null && areaBeanWrapper.getAreaBean() != null &&
                        areaBeanWrapper.getAreaBean().getAreaType() == AreaType.UN_SUBAREA && areaBeanWrapper.getAreaBean().getClientCount() <= 0) {
                    areaCount--;
                }
            }
            return areaCount;
        }
    }

    /**
     * 检测是否有mesh区组
     * 如果有检测蓝牙权限
     */
    private void checkMeshGroup() {
        // Stops at the first group of type 1 in any area and runs checkPermission once; areas with
        // no bean or group list are skipped.
        List<AreaBeanWrapper> areaList = homepageModule.getAreaBeanList();
        for (AreaBeanWrapper areaBeanWrapper : areaList) {
            AreaBean areaBean = areaBeanWrapper.getAreaBean();
            if (areaBean == null || areaBean.getAreaGoups() == null) {
                continue;
            }
            for (GroupBean groupBean : areaBean.getAreaGoups()) {
                if (groupBean.getType() == 1) {
                    checkPermission();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending debounced refreshes and posted updates are dropped first, so none can reach the
        // module after it is torn down.
        mHandler.removeCallbacksAndMessages(null);
        homepageModule.onDestroy();
        homepageModule.destroyProjectManager();
        TuyaSdk.getEventBus().unregister(this);
        ((AbsFamilyListService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName())).onDestroy();
    }
    /**
     * Delegates to the view's own refresh rather than this presenter's debounced refreshHomePage.
     */
    @Override
    public void onEvent(AreaSyncModel model) {
        homepageControlView.refreshHomePage();
    }

    @Override
    public void gotoAreaPageById(AreaBeanWrapper areaBeanWrapper) {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", homepageModule.getProjectId());
        // Needs a wrapper with a non-null inner bean; there is no null check.
        bundle.putLong("current_area_id", areaBeanWrapper.getAreaBean().getAreaId());
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "edit_area", bundle));
    }

    /**
     * 获取蓝牙mesh权限
     */
    public void getPermission(){
        homepageModule.requestUserPermissions();
    }

    /**
     * check 各种套餐状态
     */
    public void getComboStatus() {
        // UNSELECTED and EXPIRED show their own views and return. NORMAL has no return, so it
        // shows the alert dialog and then falls into default, which also shows the homepage. The
        // error callback shows the homepage.
        LightingComboUseCase lightingComboUseCase = new LightingComboUseCase();
        lightingComboUseCase.getComboStatus(new Function2<ComboStatus, ValidateAlertInfoBean, Unit>() {
                                                @Override
                                                public Unit invoke(ComboStatus comboStatus, ValidateAlertInfoBean validateAlertInfoBean) {
                                                    switch (comboStatus) {
                                                        case UNSELECTED:
                                                            homepageControlView.showChooseComboView(validateAlertInfoBean);
                                                            return null;
                                                        case EXPIRED:
                                                            homepageControlView.showComboExpiredView(validateAlertInfoBean);
                                                            return null;
                                                        case NORMAL:
                                                            homepageControlView.showComboAlertDialog(validateAlertInfoBean);
                                                        default:
                                                            homepageControlView.showHomepageView();
                                                            return null;
                                                    }
                                                }
                                            },
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String s, String s2) {
                        homepageControlView.showHomepageView();
                        return null;
                    }
                }
        );
    }

    public void addNewArea() {
        Bundle bundle = new Bundle();
        bundle.putLong("project_id", homepageModule.getProjectId());
        // Opens the add_area route for the current project with area_type fixed at 3.
        bundle.putInt("area_type", 3);
        UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "add_area", bundle));
    }

    @Override
    public void onDeviceAreaChanged(long areaId) {
        // Calls refreshHomePage directly; its own delay still applies.
        refreshHomePage(false);
    }

    @Override
    public void onAreaCollectionStatusChanged(AreaSetting areaSetting) {
        // Posting first, then the refresh's 500 ms delay, puts the request about 500 ms after the
        // posted runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHomePage(false);
            }
        });
    }

    @Override
    public void onUpdateGroupControlDps() {
    }

    @Override
    public void onAreaCurrentBrightnessChanged(AreaSetting areaSetting) {
    }

    @Override
    public void onAreaQuickSwitchStatusChanged(AreaSetting areaSetting) {
        // A null setting is ignored; otherwise the module updates that area and the full list is
        // redrawn with the current control mode.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (areaSetting != null) {
                    homepageModule.toggleAreaSetting(areaSetting.getAreaId(), areaSetting);
                    homepageControlView.showAreaList(homepageModule.getAreaBeanList(), homepageModule.getCurrentHomeBean().getControlMode());
                }
            }
        });
    }

    @Override
    public void onNonProject() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                homepageControlView.showEmptyProjectView(true);
            }
        });
    }

    @Override
    public void onRefreshHomepageSuccess(final boolean isReloadMesh) {
        // Skips everything, including hiding the loader, when the activity is finishing.
        if (appCompatActivity == null || appCompatActivity.isFinishing()) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hides the loader from the constructor and ends any pull-to-refresh before
                // checking the home, so a null home still clears them.
                ProgressUtils.hideLoadingViewFullPage();
                homepageControlView.stopRefresh();

                HomeBean homeBean = homepageModule.getCurrentHomeBean();
                if (homeBean == null) return;
                homepageControlView.setProjectName(homeBean.getName());
                homepageControlView.showAreaList(homepageModule.getAreaBeanList(), homepageModule.getCurrentHomeBean().getControlMode());
                //不可控的总控制区域不算在区域数量中
                homepageControlView.setAreaCount(homepageModule.getAreaBeanList().size() - 1);

                //检测mesh区组，检测mesh运营权限
                checkMeshGroup();

                //sigmesh 拉去mesh信息,重连蓝牙
                if(isReloadMesh) {
                    // Only refreshes that asked for mesh reload route a meshScan action, which
                    // runs after the mesh group check.
                    UrlRouter.execute(UrlRouter.makeBuilder(appCompatActivity, "meshAction").putString("action", "meshScan"));
                }
            }
        });

    }

    @Override
    public void onUpdateFavorListSuccess(final List<? extends AreaBean> areaBeans) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is cast to List<AreaBean> without copying; null is passed on as null.
                if (areaBeans != null) {
                    homepageControlView.showFavorList((List<AreaBean>) areaBeans);
                } else {
                    homepageControlView.showFavorList(null);
                }
            }
        });
    }

    @Override
    public void onProjectChanged(final HomeBean projectBean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null project switches to the empty-project view; otherwise that view is hidden
                // and the name updated.
                if (projectBean != null) {
                    homepageControlView.showEmptyProjectView(false);
                    homepageControlView.setProjectName(projectBean.getName());
                } else {
                    homepageControlView.showEmptyProjectView(true);
                }
            }
        });
    }

    @Override
    public void onCurrentProjectRemoved(final ProjectBean projectBean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Schedules a refresh with mesh reload, then reads getProjectId at once, before
                // that refresh runs. A value of 0 skips the dialog, and the dialog appears only
                // when the removal was not made by the current user.
                refreshHomePage(true);

                if (homepageModule.getProjectId() == 0) {
                    return;
                }
                if (projectBean != null && !projectBean.isByCurrentUser()) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(appCompatActivity, "", StringUtils.format(MicroContext.getApplication(), R.string.ty_remove_out_family, projectBean.getProjectName()), new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onProjectNameChanged(final String name) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Empty or null names are ignored, so the previous name stays.
                if (!TextUtils.isEmpty(name)) {
                    homepageControlView.setProjectName(name);
                }
            }
        });
    }

    @Override
    public void onCreateAreaSuccess() {
        // Area creation, area removal and device add, remove and change all post a refresh without
        // mesh reload, so a burst of them collapses into one request.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHomePage(false);
            }
        });
    }

    @Override
    public void onRemoveAreaSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHomePage(false);
            }
        });
    }

    @Override
    public void onDeviceRemoved() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHomePage(false);
            }
        });
    }

    @Override
    public void onDeviceAdded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHomePage(false);
            }
        });
    }

    @Override
    public void onDeviceChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHomePage(false);
            }
        });
    }

    @Override
    public void onUpdateAreaDps(AreaBeanWrapper bean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Area DP updates are the only change callback that refreshes with mesh reload.
                refreshHomePage(true);
            }
        });
    }

    @Override
    public void onGetAreaListSuccess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Redraws from data the module already holds; no new request is made.
                homepageControlView.notifyDataChanged();
            }
        });
    }

}
