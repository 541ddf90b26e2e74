/*
 * Turns scan results and bind requests into device setup actions. Scanned action data is parsed
 * into ScanActionDataBean and routed by action type. A product scheme opens a confirmation popup
 * that leads to the setup tip page. A multi-version or NB code starts a bind by uuid or id, and a
 * virtual code adds a virtual device. The add and bind paths call ConfigBusiness, query the new
 * device, then close the setup pages, report the device as active and open its panel through
 * notifyRefreshHome. A single lazily created instance holds the guide service that caches gateway
 * choices.
 */
package com.tuya.smart.activator.entrance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.device.list.business.ConfigBusiness;
import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.device.list.contract.presenter.DeviceTypePresenter;
import com.tuya.smart.activator.entrance.bean.ScanActionDataBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.activator.ui.kit.utils.ViewUtilKt;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.CommonDeviceBean;
import com.tuyasmart.stencil.bean.DevVirtualAdd;
import com.tuyasmart.stencil.bean.scan.ScanBean;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TuyaConfigManagerImpl {
    private static TuyaConfigManagerImpl mTuyaConfigManagerImpl;
    /**
     * Compared with the bundle's configInfo in addVirtualDev to decide the universal-panel flag
     * stored for each virtual device.
     */
    private static final String IS_UNIVERSAL_PANEL = "true";//扫码配网支持通用面板

    private TuyaConfigManagerImpl() {
    }

    /**
     * Creates the instance on the first call. Later calls return that same instance.
     */
    public static com.tuya.smart.activator.entrance.TuyaConfigManagerImpl getInstance() {
        if (mTuyaConfigManagerImpl == null) {
            mTuyaConfigManagerImpl = new TuyaConfigManagerImpl();
        }

        return mTuyaConfigManagerImpl;
    }

    /**
     * Looked up once, when the instance is built. It can be null, and parseDeviceCategoryData
     * checks for that before caching gateways.
     */
    private TyGuideDeviceService tyGuideDeviceServiceImpl = (TyGuideDeviceService) MicroServiceManager.getInstance().findServiceByInterface(TyGuideDeviceService.class.getName());

    /**
     * Source values that startQRCodeDeviceBind and startNBConfig compare against to decide whether
     * a uuid is sent as an event or bound here.
     */
    public static final String SOURCE_FROM_DEVICE_QRCODE = "qrcode";
    public static final String SOURCE_FROM_DEVICE_GPRS = "gprs";
    public static final String SOURCE_FROM_DEVICE_NB = "nb_iot";

    public static final String EXTRA_SOURCE_FROM = "extra_source_from";

    public static final String SOURCE_URL = "tuyaSmart--";//扫一扫标识前缀

    /**
     * Parses data as JSON into ScanActionDataBean and stops if that gives null. The multi-version
     * and NB branches cast context to Activity and finish it right after starting the bind, so
     * those types need an Activity. An unrecognised type does nothing.
     */
    public void parseScannedData(final Context context, String type, String data, String sourceFrom) {
        ScanActionDataBean scanActionBean = JSONObject.parseObject(data, ScanActionDataBean.class);
        if (scanActionBean == null) {
            return;
        }
        if (TextUtils.equals(type, "device_net_conn")) {
            parseDeviceCategoryData(context, scanActionBean);
        } else if (TextUtils.equals(type, "device_net_conn_multi_ver")) {
            String uuid = scanActionBean.getUuid();
            startQRCodeDeviceBind((Activity) context, uuid, sourceFrom);
            ((Activity) context).finish();
        } else if (TextUtils.equals(type, "device_net_conn_bind_nb")) {
            //NB配网
            String id = scanActionBean.getId();
            startNBConfig((Activity) context, id, sourceFrom);
            ((Activity) context).finish();
        } else if (TextUtils.equals(type, "device_net_conn_virtual")) {
            //虚拟设备
            String token = scanActionBean.getToken();
            String productId = scanActionBean.getProductId();
            // The bundle carries only productId and token. configInfo is not put into it, so
            // addVirtualDev stores the universal-panel flag as false on this path. Because the
            // bundle is non-null, the device panel is later reached through a posted event rather
            // than opened directly.
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            bundle.putString("token", token);
            addVirtualDev(context, bundle);
        }
    }

    /**
     * Acts only for a non-empty uuid whose source is neither GPRS nor NB. A QR-code source sends
     * the uuid as a scan config event. Any other source, including null, opens the QR-code setup
     * page for it.
     */
    private void startQRCodeDeviceBind(Activity activity, String uuid, String sourceFrom) {
        if (!TextUtils.isEmpty(uuid) && !TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_GPRS) && !TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_NB)) {
            if (TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_QRCODE)) {
                TuyaConfigEventSender.sendQRCodeScanConfigEvent(uuid);
            } else {
                ActivatorUiBody.INSTANCE.skipQRCodeActivatorPage(activity, uuid);
            }
        }
    }


    /**
     * Binds a virtual device into the current home. On success it stores, under a key made of
     * tyrct_universal_panel plus the devId, whether configInfo equals the universal-panel value.
     * It then queries the device and calls notifyRefreshHome with the bundle. The toasts use the
     * application context because the calling Activity may already be finished.
     */
    public void addVirtualDev(Context context, Bundle bundle) {
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        String productId = bundle.getString("productId");
        String token = bundle.getString("token");
        String configInfo = bundle.getString("configInfo");

        ConfigBusiness configBusiness = new ConfigBusiness();
        configBusiness.addVirtualDev(homeId, productId, token, new Business.ResultListener<DevVirtualAdd>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevVirtualAdd devVirtualAdd, String errorMsg) {
                ToastUtil.shortToast(TuyaSdk.getApplication(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevVirtualAdd devVirtualAdd, String errorMsg) {
                PreferencesUtil.set("tyrct_universal_panel" + devVirtualAdd.getDevId(), TextUtils.equals(configInfo, IS_UNIVERSAL_PANEL));
                TuyaHomeSdk.getDataInstance().queryDev(devVirtualAdd.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean device) {
                        notifyRefreshHome(device.getDevId(), bundle);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.shortToast(TuyaSdk.getApplication(), errorMessage);
                    }
                });
            }
        });

        // The Activity is finished as soon as the request is sent, without waiting for its result.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Needs a product scheme, and shows nothing without one. The gateways are cached in the guide
     * service only when a gateway list exists, but they are passed to the popup either way, as
     * null when absent.
     */
    private void parseDeviceCategoryData(Context context, ScanActionDataBean scanActionBean) {
        if (scanActionBean == null) {
            return;
        }
        CategoryLevelThirdBean levelThirdBean = scanActionBean.getProductSchemeData();
        if (levelThirdBean == null) {
            return;
        }

        CategoryLevelThirdBean cableGateway = null;
        CategoryLevelThirdBean wifiGateway = null;
        if (scanActionBean.getWgList() != null) {
            for (CategoryLevelThirdBean wg : scanActionBean.getWgList()) {
                // Each gateway is classed by its first link mode only: mode WN counts as a cable
                // gateway and any other mode as Wi-Fi. When a kind appears more than once, the
                // last one wins. Every gateway must carry at least one link mode.
                if (wg.getLinkModes().get(0).getLinkMode() == ConfigModeEnum.WN.getType()) {
                    //有线网关
                    cableGateway = wg;
                } else {
                    wifiGateway = wg;
                }
            }
            if (tyGuideDeviceServiceImpl != null) {
                tyGuideDeviceServiceImpl.setCacheCableGatewayData(cableGateway);
                tyGuideDeviceServiceImpl.setCacheWifiGatewayData(wifiGateway);
            }
        }
        showConfirmPopWindow(context, levelThirdBean, cableGateway, wifiGateway);
    }

    private void showConfirmPopWindow(final Context context, final CategoryLevelThirdBean levelThirdBean, final CategoryLevelThirdBean cableGateway, final CategoryLevelThirdBean wifiGateway) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The popup width is the screen width minus 60 pixels. Example: a 1080-pixel screen gives
        // a 1020-pixel popup.
        int screenWidth = display.getWidth();

        View rootView = LayoutInflater.from(context).inflate(R.layout.config_prepare_confirm_layout, null);

        final PopupWindow popWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setContentView(rootView);
        popWindow.setWidth(screenWidth - 60);
        popWindow.setTouchable(true);
        // Color 0 has zero alpha, so the popup background is fully transparent.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setAnimationStyle(R.style.style_pop_animation);

        // The context must be an Activity. If it has no window, the Activity is finished and no
        // popup is shown.
        final Activity activity = (Activity) context;
        final Window window = activity.getWindow();
        if (window == null) {
            activity.finish();
            return;
        }
        popWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        // The dim behind the popup is cleared in the dismiss listener, so every path that
        // dismisses the popup also removes it.
        ViewUtilKt.applyDim((ViewGroup) window.getDecorView(), .5f);//设置弹窗的背景半透明
        popWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ViewUtilKt.clearDim((ViewGroup) window.getDecorView());
                    }
                }
        );
        // Touches that reach the content root itself are consumed while the popup is showing.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWindow.isShowing()) {
                    return true;
                }
                return false;
            }
        });

        TextView deviceName = rootView.findViewById(R.id.tv_device_name_view);
        deviceName.setText(levelThirdBean.getName());
        SimpleDraweeView icon = rootView.findViewById(R.id.device_icon_view);
        icon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(levelThirdBean.getIcon())) {
            icon.setImageURI(Uri.parse(levelThirdBean.getIcon()));
        }

        // Close dismisses the popup and finishes the Activity.
        rootView.findViewById(R.id.iv_prepare_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                popWindow.dismiss();
                ((Activity) context).finish();
            }
        });
        // Confirm dismisses the popup and opens the tip page with the chosen gateways. Unlike
        // close, it leaves the Activity open.
        rootView.findViewById(R.id.confirm_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                popWindow.dismiss();
                DeviceTypePresenter.gotoTipActivity(context, levelThirdBean, cableGateway, wifiGateway, null, true);

            }
        });

    }

    /**
     * Acts only when the source is neither GPRS nor QR code. With the NB source, a non-empty uuid
     * is sent as a scan event. With any other source, including the null passed by
     * parseScanResult, the id is bound into the current home with the device time zone. The new
     * device is then queried, and the bind-success page opens for that single device, with an
     * empty second list.
     */
    private void startNBConfig(final Activity activity, String uuid, String sourceFrom) {
        if (!TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_GPRS) && !TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_QRCODE)) {
            if (TextUtils.equals(sourceFrom, SOURCE_FROM_DEVICE_NB)) {
                if (!TextUtils.isEmpty(uuid)) {
                    TuyaConfigEventSender.sendQRCodeScanConfigEvent(uuid);
                }
            } else {
                long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();

                ConfigBusiness configBusiness = new ConfigBusiness();
                configBusiness.startNBConfig(uuid, homeId, CommonUtil.getTimeZone(), new Business.ResultListener<DeviceBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, DeviceBean deviceRespBean, String errorMsg) {
                        ToastUtil.shortToast(activity, bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, DeviceBean deviceRespBean, String errorMsg) {
                        TuyaHomeSdk.getDataInstance().queryDev(deviceRespBean.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                            @Override
                            public void onSuccess(DeviceBean deviceBean) {
                                List<DeviceBean> list = new ArrayList<>();
                                list.add(deviceBean);
                                TyBindSuccessManager.INSTANCE.setDeviceList(list, new ArrayList<>());

                                TyBindSuccessManager.INSTANCE.actionStartPage(activity, 0, false);

                                // The listener opens the device panel only when openPanel is true
                                // and the returned ids do not include this device.
                                TyBindSuccessManager.INSTANCE.registerResultListener(new IResultListener() {
                                    @Override
                                    public void finishAndBackActivity(boolean openPanel, List<String> devIds) {
                                        // 如果用户没有点击查看设备则打开设备控制页面
                                        if (!devIds.contains(deviceBean.getDevId()) && openPanel) {
                                            TuyaDeviceActivatorImpl.getInstance().openDevicePanel(deviceBean.getDevId());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ToastUtil.shortToast(TuyaSdk.getApplication(), errorMessage);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The NB bind action binds the device; a product code (device_net_conn) shows the found
     * product, as a scan does. A failure to convert the NB action data is ignored silently.
     */
    public void parseScanResult(final Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        ConfigBusiness configBusiness = new ConfigBusiness();
        // Sends the raw result away for parsing. Only the NB bind and product actions are handled,
        // and both need an Activity context. Action data is converted by serialising it to JSON
        // and parsing it back as ScanActionDataBean.
        configBusiness.parseScanResult(result, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ScanBean scanBean, String errorMsg) {
                ToastUtil.shortToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanBean scanBean, String errorMsg) {
                if (scanBean == null || TextUtils.isEmpty(scanBean.getActionName())) {
                    return;
                }
                if (scanBean.getActionName().equals("device_net_conn_bind_nb")) {
                    //NB设备配网
                    try {
                        ScanActionDataBean scanActionDataBean = JSONObject.parseObject(JSONObject.toJSONString(scanBean.getActionData()), ScanActionDataBean.class);
                        if (scanActionDataBean != null && context instanceof Activity) {
                            startNBConfig((Activity) context, scanActionDataBean.getId(), null);
                        }
                    } catch (Exception e) {
                    }
                } else if (scanBean.getActionName().equals("device_net_conn") && context instanceof Activity) {
                    parseDeviceCategoryData(context, JSONObject.parseObject(JSONObject.toJSONString(scanBean.getActionData()), ScanActionDataBean.class));
                }
            }
        });
    }

    /**
     * Shows a loading indicator, requests categories for the product pid, and hides the indicator
     * in either callback. Only the first category is launched, for gateway gwId. A null or empty
     * list, or a null first entry, just ends the flow.
     */
    public void gotoGatewaySubConfigActivity(final Context context, String productPid, final String gwId) {
        if (TextUtils.isEmpty(productPid)) {
            return;
        }
        ProgressUtil.showLoading(context, R.string.loading);
        ConfigBusiness configBusiness = new ConfigBusiness();
        configBusiness.requestCategoryLevel1ByPid(productPid, new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> bean, String errorMsg) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ToastUtil.shortToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> categoryLevelThirdBeans, String errorMsg) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                if (categoryLevelThirdBeans == null || categoryLevelThirdBeans.isEmpty()) {
                    return;
                }
                if (categoryLevelThirdBeans.get(0) != null) {
                    ActivatorUiBody.INSTANCE.launch(context, categoryLevelThirdBeans.get(0), gwId, false, -1);
                }
            }
        });
    }

    public void addDevice(Context context, String token, String productId) {
        // A missing product id falls back to the token. Example: token abc with an empty productId
        // binds with productId abc.
        productId = TextUtils.isEmpty(productId) ? token : productId;
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        ConfigBusiness configBusiness = new ConfigBusiness();
        // On success the device is queried and its panel is opened directly, because a null bundle
        // is passed to notifyRefreshHome.
        configBusiness.deviceBind(homeId, token, productId, CommonUtil.getTimeZone(), new Business.ResultListener<CommonDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonDeviceBean deviceRespBean, String errorMsg) {
                ToastUtil.shortToast(TuyaSdk.getApplication(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonDeviceBean deviceRespBean, String errorMsg) {
                TuyaHomeSdk.getDataInstance().queryDev(deviceRespBean.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean device) {
                        notifyRefreshHome(device.getDevId(), null);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtil.shortToast(TuyaSdk.getApplication(), errorMessage);
                    }
                });
            }
        });
        // As in addVirtualDev, the Activity is finished before the bind result arrives.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Closes all setup pages and reports the device as activated. It then posts a panel event
     * carrying the bundle when one is given, or opens the panel directly when the bundle is null.
     */
    private void notifyRefreshHome(String devId, Bundle bundle) {
        List<String> list = new ArrayList<>();
        list.add(devId);
        TuyaConfigEventSender.sentCloseAllPageEvent("close_all");
        TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(list);
        if (bundle != null) {
            DevControlPanelEventModel model = new DevControlPanelEventModel(devId);
            model.setExtraInfo(bundle);
            TuyaSmartSdk.getEventBus().post(model);
        } else {
            TuyaDeviceActivatorImpl.getInstance().openDevicePanel(devId);
        }

    }

    /**
     * An empty uuid is ignored.
     */
    public void notifyGprsConfigUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            TuyaConfigEventSender.sendQRCodeScanConfigEvent(uuid);
        }
    }

}
