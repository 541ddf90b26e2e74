package com.tuya.smart.scan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelapi.AbsPanelService;
import com.tuya.smart.scan.R;
import com.tuya.smart.scan.ScanRouter;
import com.tuyasmart.stencil.bean.scan.ScanBean;
import com.tuya.smart.scan.constants.ScanConstant;
import com.tuya.smart.scan.model.IScanView;
import com.tuya.smart.scan.model.ScanModel;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuyasmart.stencil.event.type.ScanEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 处理扫码结果
 * tuyaSmart 二维码按 host 分发，例如
 * tuyaSmart://addDevice?uuid=xxx
 */
public class ScanPresenter extends BasePresenter {

    private ScanModel mModel;
    private static final String TAG = "ScanPresenter ggg";

    private final static String ACTIVITY_LOGIN_QRLOGIN = "login_qrlogin";

    /**
     * Request code used when opening the QR login route, so the launching activity can recognise
     * that result.
     */
    public static final int REQUEST_QR_AUTH_CODE = 9;


    /**
     * Read once in the constructor. If the extra is absent it is null, and dealDecodeMsg then
     * takes its default branch.
     */
    private String mSourceFrom;


    private final IScanView mView;
    /**
     * Set by getUrlExtraMap on every successful parse, and read by goToPanelOS.
     */
    private Map<String, String> mUrlExtraMap;
    /**
     * Cast to Activity in several places, so the presenter must be built with an Activity context,
     * or the constructor throws ClassCastException.
     */
    private Context mContext;

    private static final String SCAN_ADD_VIRTUAL_DEV = "addVirtualDev";
    private static final String SCAN_ADD_DEVICE = "addDevice";
    private static final String SCAN_QRLOGIN = "qrLogin";
    private static final String SCAN_BROWSER = "browser";
    private static final String SCAN_PANELOS = "panelos";
    private static final String URL_TUYA_SMART = "tuyaSmart://";


    public ScanPresenter(Context context, IScanView view) {
        mContext = context;
        mView = view;
        // The model reports to the handler inherited from BasePresenter, so parse results reach
        // handleMessage below.
        mModel = new ScanModel(context, mHandler);
        // Must run after mContext is set, because initIntent reads the intent through it.
        initIntent();
    }

    private void initIntent() {
        mSourceFrom = ((Activity) mContext).getIntent().getStringExtra(ScanConstant.EXTRA_SOURCE_FROM);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ScanModel.WHAT_SCAN_PARSE_SUCCESS:
                // msg.obj is a Result wrapping the ScanBean that ScanModel passed to
                // resultSuccess.
                startDeviceConfig((ScanBean) ((Result) msg.obj).getObj());
                break;
            case ScanModel.WHAT_SCAN_PARSE_ERROR:
                String scanResult = (String) ((Result) msg.obj).getObj();
                scanParseError(scanResult);
                break;
            case ScanModel.WHAT_SCAN_PARSE_FAILURE:
                Result result = (Result) msg.obj;
                // Prefers the app's localised text for the error code and falls back to the
                // server's own message when there is none.
                String message = NetworkErrorHandler.getErrorMessageByCode(mContext, result.getErrorCode());
                if (TextUtils.isEmpty(message))
                    message = result.getError();
                ToastUtil.showToast(mContext, message);
                mView.finishActivity();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    private void startDeviceConfig(ScanBean bean) {
        Bundle bundle = new Bundle();
        // The action data is turned into a JSON string because the bind screen receives it as a
        // Bundle string extra.
        String actionData = JSONObject.toJSONString(bean.getActionData());
        bundle.putString("action_name", bean.getActionName());
        bundle.putString("action_data", actionData);
        bundle.putString("source_from", mSourceFrom);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, ScanRouter.ACTIVITY_SCAN_PARSE_QRCODE_DEVICE_BIND)
                .putExtras(bundle));
    }

    private void scanParseError(final String scanResult) {
        // The "http" prefix also matches "https". Confirm opens the link in an external viewer,
        // and cancel releases the camera.
        if (scanResult.startsWith("http")) {

            FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                    mContext.getString(R.string.ty_scanning_skip) + scanResult, new FamilyDialogUtils.ConfirmAndCancelListener() {

                        @Override
                        public void onConfirmClick() {
                            try {
                                Uri uri = Uri.parse(scanResult);
                                //打开手机浏览器
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                ActivityUtils.startActivity((Activity) mContext, intent, 0, true);

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            mView.releaseCamera();
                        }
                    });
        } else {
            FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.ty_scanning_fail), new FamilyDialogUtils.ConfirmAndCancelListener() {

                @Override
                public void onConfirmClick() {
                    mView.releaseCamera();
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    public void dealDecodeMsg(String rawResult) {
        L.d(TAG, "dealDecodeMsg: " + rawResult);
        //处理gprs配置
        if (TextUtils.equals(mSourceFrom, ScanConstant.SOURCE_FROM_DEVICE_GPRS)) {
            if (!TextUtils.isEmpty(rawResult)) {
                if (rawResult.startsWith(ScanConstant.SOURCE_URL)) {
                    rawResult = rawResult.replace(ScanConstant.SOURCE_URL, URL_TUYA_SMART);
                }
                Uri uri = Uri.parse(rawResult);
                Map<String, String> mapExtra = getUrlExtraMap(uri);
                String uuid = mapExtra.get("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", uuid);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, ScanRouter.ACTIVITY_SCAN_GPRS_DEVICE_CONFIG)
                            .putExtras(bundle));
                }
            }
            // The screen is closed whether or not a uuid was found.
            mView.finishActivity();
        } else if (TextUtils.equals(mSourceFrom, ScanConstant.SOURCE_FROM_PANEL)) {
            EventSender.scanCallBack(rawResult, mSourceFrom);
            mView.finishActivity();
        } else if (TextUtils.equals(mSourceFrom, ScanConstant.SOURCE_FROM_RN)) {
            ScanEventModel scanEventModel = new ScanEventModel();
            scanEventModel.setResult(rawResult);
            scanEventModel.setSource(mSourceFrom);
            AbsPanelService panelService = (AbsPanelService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsPanelService.class.getName());
            panelService.sendScanResult(scanEventModel);
            mView.finishActivity();
        } else {
            // Example: "tuyaSmart--addDevice?uuid=u1&devId=d1" becomes host "addDevice" with a
            // two-entry map, and dealScanResult opens the add-device route.
            if (rawResult.startsWith(ScanConstant.SOURCE_URL)) {
                rawResult = rawResult.replace(ScanConstant.SOURCE_URL, URL_TUYA_SMART);
                Uri uri = Uri.parse(rawResult);
                String host = getUrlHost(uri);
                Map<String, String> mapExtra = getUrlExtraMap(uri);
                boolean dealFinish = dealScanResult(host, mapExtra);
                // A host that dealScanResult doesn't know is handed to UrlRouter as a full URL.
                // Handled hosts leave closing the screen to their own handler, and only
                // goToPanelOS closes it.
                if (!dealFinish) {
                    UrlRouter.execute(mContext, rawResult);
                    mView.finishActivity();
                }
            } else {
                // This is asynchronous, and the outcome arrives later as a message in
                // handleMessage.
                mModel.parseScanResult(rawResult);
            }
        }
    }

    /**
     * 按 host 处理二维码
     *
     * @param host     host
     * @param mapExtra mapExtra
     * @return true:处理完成，false:未处理
     */
    public boolean dealScanResult(String host, Map<String, String> mapExtra) {
        // The host is first mapped to a type code and then the type is acted on. An empty or
        // unknown host leaves type at -1 and returns false. Keys missing from mapExtra reach the
        // handlers as null.
        if (TextUtils.isEmpty(host))
            return false;

        int type = -1;

        switch (host) {
            case SCAN_ADD_DEVICE:
                type = 0;
                break;

            case SCAN_ADD_VIRTUAL_DEV:
                type = 1;
                break;

            case SCAN_BROWSER:
                type = 2;
                break;

            case SCAN_PANELOS:
                type = 3;
                break;

            case SCAN_QRLOGIN:
                type = 4;
                break;
            default:
                break;

        }
        switch (type) {

            case 0:
                addDevice(mapExtra.get("uuid"), mapExtra.get("devId"));
                return true;

            case 1:
                addVirtualDev(mapExtra);
                return true;

            case 2:
                // Returns true even when browser does nothing because the url parameter is empty.
                browser(mapExtra);
                return true;

            case 3:
                // goToPanelOS copies mUrlExtraMap, not mapExtra. The two are the same map only
                // when getUrlExtraMap was the last call before this one, as it is in
                // dealDecodeMsg.
                goToPanelOS(mapExtra.get("devId"), true);
                return true;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putString("token", mapExtra.get("token"));
                // Opens "<scheme>://login_qrlogin" with the token and REQUEST_QR_AUTH_CODE, so the
                // login result comes back to the launching activity.
                UrlRouter.execute(mContext, UrlRouter.getScheme() + "://" + ACTIVITY_LOGIN_QRLOGIN, bundle, REQUEST_QR_AUTH_CODE);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 进入面板
     *
     * @param devId      devId
     * @param isFromScan isFromScan
     */
    private void goToPanelOS(String devId, boolean isFromScan) {
        // Posts the device-open event on the SDK event bus with isPanelOS set to the flag plus
        // every query parameter as a string extra, then closes the scan screen.
        DevControlPanelEventModel devControlModel = new DevControlPanelEventModel(devId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPanelOS", isFromScan);
        Set<Map.Entry<String, String>> entryHashMap = mUrlExtraMap.entrySet();
        for (Map.Entry<String, String> entry : entryHashMap) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        devControlModel.setExtraInfo(bundle);
        TuyaSmartSdk.getEventBus().post(devControlModel);
        mView.finishActivity();
    }


    /**
     * 浏览器
     *
     * @param mapExtra
     */
    private void browser(Map<String, String> mapExtra) {
        // Asks for confirmation before routing the url through UrlRouter, and cancel releases the
        // camera. With no url, no dialog is shown.
        final String url = mapExtra.get("url");
        if (!TextUtils.isEmpty(url)) {
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title),
                    mContext.getString(R.string.ty_scanning_skip) + url, new FamilyDialogUtils.ConfirmAndCancelListener() {

                        @Override
                        public void onConfirmClick() {
                            UrlRouter.execute(mContext, url);
                        }

                        @Override
                        public void onCancelClick() {
                            mView.releaseCamera();
                        }
                    });
        }
    }

    /**
     * 添加虚拟设备
     *
     * @param mapExtra mapExtra
     */
    private void addVirtualDev(Map<String, String> mapExtra) {
        // isPanelOS is put first, so a query parameter with the same key replaces it with a string
        // value, because later puts to a Bundle key overwrite earlier ones.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPanelOS", false);
        Set<Map.Entry<String, String>> entries = mapExtra.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, ScanRouter.ACTIVITY_SCAN_ADD_VIRTUAL_DEVICE)
                .putExtras(bundle));
    }

    /**
     * 添加设备
     *
     * @param uuid
     * @param devId
     */
    private void addDevice(String uuid, String devId) {
        // Null uuid or devId values are stored as-is when the QR string lacks them.
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, ScanRouter.ACTIVITY_SCAN_ADD_DEVICE)
                .putExtras(bundle));
    }

    private String getUrlHost(Uri uri) {
        if (uri == null)
            return "";
        // Returns null when the Uri has no host, which dealScanResult treats as empty.
        return uri.getHost();
    }

    private Map<String, String> getUrlExtraMap(Uri uri) {
        Map<String, String> mapGet = new HashMap<>();
        try {
            // getQueryParameterNames throws for opaque URIs such as "mailto:x". The catch then
            // returns a fresh empty map and leaves mUrlExtraMap unchanged.
            Set<String> keys = uri.getQueryParameterNames();
            mUrlExtraMap = mapGet;
            if (null == keys || keys.isEmpty()) {
                return mUrlExtraMap;
            }
            for (String key : keys) {
                // getQueryParameter decodes the value and returns only the first one for a
                // repeated key, so "?a=1&a=2" gives a=1.
                mapGet.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            return new HashMap<>();
        }
        return mapGet;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destroy on to the model, which calls ScanBusiness.onDestroy.
        mModel.onDestroy();
    }

}
