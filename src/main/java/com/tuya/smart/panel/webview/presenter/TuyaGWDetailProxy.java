/*
 * Bridges JavaScript calls from a device panel web page to one device, its gateway and the app's
 * native UI. execute maps each action name to a handler, and most handlers parse their params as
 * JSON with fastjson. Results go back to the page through the CallBackContext that was passed in.
 * initialize fills the shared state from a positional array and then pushes the device properties
 * to the page straight away. Device commands and property calls go through the ITuyaDevice handle,
 * and title, button, full-screen and top-bar changes go to SmartDevicePresenter. Asynchronous
 * handlers answer only when their SDK or network callback fires, so the page may get its reply
 * later.
 */
package com.tuya.smart.panel.webview.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.webview.utils.AlertPickDialog;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.ShakeAndVoiceHolder;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuyasmart.stencil.app.Wgine;
import com.tuyasmart.stencil.bean.AlertPickBean;
import com.tuyasmart.stencil.bean.GWDetailMenuBean;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.business.StencilHomeBusiness;
import com.tuyasmart.stencil.component.webview.BrowserHybridWebView;
import com.tuyasmart.stencil.component.webview.jsbridge.ApiPlugin;
import com.tuyasmart.stencil.component.webview.jsbridge.CallBackContext;
import com.tuyasmart.stencil.component.webview.jsbridge.Result;
import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;
import com.tuyasmart.stencil.global.model.TuyaSmartTasteDevice;
import com.tuyasmart.stencil.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Registered with the hybrid web view as an ApiPlugin; every field below is set once in initialize
 * and then shared by all handlers.
 */
public class TuyaGWDetailProxy extends ApiPlugin {

    private String mGwId;
    private String mDevId;
    private SmartDevicePresenter mSmartDevicePresenter;
    private BrowserHybridWebView mWebView;
    private ITuyaDevice mDevice;
    private ShakeAndVoiceHolder mShakeAndVoiceHolder;
    private static final String TAG = "TuyaGWDetailProxy";
    /**
     * When true, getDevInfo reads the device from TuyaSmartTasteDevice and tags it as virtual
     * instead of reading it from the home data cache.
     */
    private boolean mIsTasteDevice = false;
    private static final int OPTION_SHAKE = 1;
    private static final int OPTION_VOICE = 2;
    private static final int OPTION_VOICE_SHAKE = 3;

    @Override
    public void initialize(Context mContext, TuyaWebView webView, Object[] objects) {
        this.mContext = mContext;
        if (objects != null) {
            mWebView = (BrowserHybridWebView) objects[0];
            mSmartDevicePresenter = (SmartDevicePresenter) objects[1];
            mGwId = (String) objects[2];
            mDevId = (String) objects[3];
            mDevice = (ITuyaDevice) objects[4];
            mIsTasteDevice = (Boolean) objects[5];
        }
        // Uses a fresh CallBackContext bound to the web view, so the page receives the device
        // properties without having asked for them.
        getDevProperty(new CallBackContext(mWebView));
    }

    /**
     * Expects JSON with "command", the dp payload string passed to publishDps, and "option".
     * Option is unboxed to int, so it must be present. The shake or voice feedback plays before
     * publishing, whether or not the publish later succeeds.
     */
    public void putDpData(String params, final CallBackContext callBackContext) {
        JSONObject mappingDps = JSONObject.parseObject(params);
        String command = mappingDps.getString("command");
        int option = mappingDps.getInteger("option");
        playShakeAndVoice(option);
        mDevice.publishDps(command, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK error code is mapped by PanelUtils.checkCommandErrorCode before it
                // reaches the page; the error text is dropped.
                callBackContext.error(new Result(PanelUtils.checkCommandErrorCode(code)));
            }

            @Override
            public void onSuccess() {
                callBackContext.success();
            }
        });
    }

    /**
     * Same contract as putDpData, but the dps are published in local mode rather than through the
     * default publish path.
     */
    public void putLocalDpData(String params, final CallBackContext callBackContext) {
        JSONObject mappingDps = JSONObject.parseObject(params);
        String command = mappingDps.getString("command");
        int option = mappingDps.getInteger("option");
        playShakeAndVoice(option);
        mDevice.publishDps(command, TYDevicePublishModeEnum.TYDevicePublishModeLocal, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBackContext.error(new Result(PanelUtils.checkCommandErrorCode(code)));
            }

            @Override
            public void onSuccess() {
                callBackContext.success();
            }
        });
    }

    /**
     * The holder is created on first use and reused for every later publish, so one instance
     * exists per plugin until onDestroy releases it.
     */
    private void playShakeAndVoice(int option) {
        if (mShakeAndVoiceHolder == null)
            mShakeAndVoiceHolder = new ShakeAndVoiceHolder();
        mShakeAndVoiceHolder.action(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder only exists once a dp has been published, so a plugin that never published
        // has nothing to release.
        if (mShakeAndVoiceHolder != null)
            mShakeAndVoiceHolder.destroy();
    }

    public void getDpHisTimeIndex(String params, String platform) {
        L.d(TAG, "getDpHisTimeIndex");
    }

    public void getDpHisTimeData(String params, String startTime, String endTime, String v) {
        L.d(TAG, "getDpHisTimeData");
    }

    /**
     * Reads "titleName"; empty params are ignored and no reply is ever sent back to the page.
     */
    public void setWebViewTitle(String params) {
        L.d(TAG, "setWebViewTitle");
        if (!TextUtils.isEmpty(params)) {
            JSONObject titleJson = JSONObject.parseObject(params);
            String title = titleJson.getString("titleName");
            mSmartDevicePresenter.setTitle(title);
        }
    }

    public void setLeftButton(String params) {
        L.d(TAG, "setLeftButton");
        if (!TextUtils.isEmpty(params)) {
            JSONObject leftButtonJson = JSONObject.parseObject(params);
            String text = leftButtonJson.getString("text");
            // "isShow" is unboxed to boolean, so params that omit it fail here.
            boolean isShow = leftButtonJson.getBoolean("isShow");
            String action = leftButtonJson.getString("action");
            mSmartDevicePresenter.setLeftButton(text, isShow, action);
        }
    }

    /**
     * Empty devInfo means the device was not found, and the page then gets an empty object "{}".
     * If the string cannot be parsed as JSON, the exception is only printed and the page gets no
     * reply.
     */
    public void getDevInfo(CallBackContext callBackContext) {
        L.d(TAG, "getDevInformation");
        String devInfo = "";
        if (mIsTasteDevice) {
            devInfo = getTasteDeviceJsonInfo();
        } else {
            devInfo = getRealDeviceJsonInfo();
        }
        L.d(TAG, devInfo);
        if (TextUtils.isEmpty(devInfo)) {
            callBackContext.success(new Result("{}"));
        } else {
            try{
                Result result = new Result();
                org.json.JSONObject deviceJSON = new org.json.JSONObject(devInfo);
                result.setData(deviceJSON);
                callBackContext.success(result);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forces the virtual device bean online and adds "isVDevice": true, so the page can tell it
     * apart from a real device.
     */
    private String getTasteDeviceJsonInfo() {
        DeviceBean device = TuyaSmartTasteDevice.getInstance().getDev(mDevId);
        if (device == null) {
            return "";
        }
        device.setIsOnline(true);
        JSONObject deviceJSON = JSON.parseObject(JSON.toJSONString(device));
        deviceJSON.put("isVDevice", true);
        return deviceJSON.toJSONString();
    }

    private String getRealDeviceJsonInfo() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return "";
        }
        // The bean is serialised to a JSON string and parsed back so that extra keys can be added.
        // The schema is then written under "schema" from getSchema().
        JSONObject deviceJSON = JSON.parseObject(JSON.toJSONString(deviceBean));
        deviceJSON.put("schema", deviceBean.getSchema());
        return JSON.toJSONString(deviceJSON);
    }

    public void setRightButton(String params) {
        L.d(TAG, "setRightButton");
        if (!TextUtils.isEmpty(params)) {
            JSONObject leftButtonJson = JSONObject.parseObject(params);
            // "rightMenuList" is read as a JSON array string and bound to GWDetailMenuBean items
            // before it is handed to the presenter.
            String menulist = leftButtonJson.getString("rightMenuList");
            ArrayList<GWDetailMenuBean> rightMenuList = (ArrayList<GWDetailMenuBean>) JSON.parseArray(menulist, GWDetailMenuBean.class);
            mSmartDevicePresenter.setRightButton(rightMenuList);
        }
    }

    public void setFullScreen(String params) {
        L.d(TAG, "setFullScreen");
        if (!TextUtils.isEmpty(params)) {
            JSONObject leftButtonJson = JSONObject.parseObject(params);
            // "isFullScreen" must be present, because it is unboxed to a primitive boolean.
            boolean isFullScreen = leftButtonJson.getBoolean("isFullScreen");
            mSmartDevicePresenter.setFullScreen(isFullScreen);
        }
    }

    /**
     * The raw params string is passed on unparsed as "extra_dp", together with the gateway and
     * device ids, to the "alarm" route.
     */
    public void goToAlarmListActivity(String params) {
        if (!TextUtils.isEmpty(params)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_gwid", mGwId);
            bundle.putString("extra_devid", mDevId);
            bundle.putString("extra_dp", params);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "alarm", bundle));
        }
    }

    /**
     * The dialog needs the web view's context to be an Activity. Cancelling still reports success,
     * with an empty "selectedKey", so the page must treat the empty string as "nothing chosen".
     */
    public void alertPickerView(String params, final CallBackContext callBackContext) {
        if (!TextUtils.isEmpty(params)) {
            JSONObject mappingDps = JSONObject.parseObject(params);
            String pickBean = mappingDps.getString("alertPickBean");
            AlertPickBean alertPickBean = JSONObject.parseObject(pickBean, AlertPickBean.class);
            AlertPickDialog.showAlertPickDialog((Activity) mWebView.getContext(), alertPickBean, new AlertPickDialog.AlertPickCallBack() {
                @Override
                public void confirm(String selectedKey) {
                    L.d(TAG, selectedKey);
                    Result result = new Result();
                    result.addData("selectedKey", selectedKey);
                    callBackContext.success(result);
                }

                @Override
                public void cancel() {
                    Result result = new Result();
                    result.addData("selectedKey", "");
                    callBackContext.success(result);
                }
            });
        }
    }

    /**
     * Reads "dpId" and asks the device to report that dp. The success reply carries no data,
     * because the dp value itself is not part of this callback.
     */
    public void queryDpData(String params, final CallBackContext callBackContext) {
        L.d(TAG, "queryDpData");
        if (!TextUtils.isEmpty(params)) {
            JSONObject queryJson = JSONObject.parseObject(params);
            final String dpid = queryJson.getString("dpId");
            mDevice.getDp(dpid, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    callBackContext.error(new Result(PanelUtils.checkCommandErrorCode(code)));
                }

                @Override
                public void onSuccess() {
                    callBackContext.success();
                }
            });
        }
    }

    /**
     * The property map is serialised with fastjson and reparsed into an org.json object, because
     * Result.setData takes that type. A parse failure is only printed, and the page gets no reply.
     */
    private void getDevProperty(final CallBackContext callBackContext) {
        mDevice.getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                Result result = new Result();
                String value = JSON.toJSONString((HashMap) map);
                try {
                    org.json.JSONObject FFCJSON = new org.json.JSONObject(value);
                    result.setData(FFCJSON);
                    callBackContext.success(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callBackContext.error(new Result(PanelUtils.checkCommandErrorCode(errorCode)));
            }
        });
    }

    /**
     * Reads "code" and "value", both as strings. Empty params return before any reply is sent.
     */
    private void setDevProperty(String params, final CallBackContext callBackContext) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSONObject devPropJson = JSONObject.parseObject(params);
        String code = devPropJson.getString("code");
        String value = devPropJson.getString("value");
        mDevice.saveDeviceProperty(code, value, new IResultCallback() {
            @Override
            public void onSuccess() {
                callBackContext.success();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callBackContext.error(new Result(PanelUtils.checkCommandErrorCode(errorCode)));
            }
        });
    }

    private void setTopBar(String params) {
        // "backgroundColor" must be a JSON array of integers. It is converted to Integer[] for the
        // presenter's colorChange.
        JSONArray mappingDps = JSONObject.parseObject(params).getJSONArray("backgroundColor");
        mSmartDevicePresenter.colorChange(mappingDps.toArray(new Integer[mappingDps.size()]));
    }


    /**
     * "a" names the API, "v" is its version, and "postData" is sent as the request body. The call
     * is made on behalf of this gateway and device. A missing or empty "a" is rejected at once
     * with "api error", before any network call is made.
     */
    public void apiRequest(String params, final CallBackContext callBackContext) {
        JSONObject paramsJson = JSONObject.parseObject(params);
        String a = paramsJson.getString("a");
        final String postData = paramsJson.getString("postData");
        String v = paramsJson.getString("v");
        if (TextUtils.isEmpty(a)) {
            callBackContext.error(new Result("api error"));
            return;
        } else {
            new StencilHomeBusiness().apiRequest4Json(mGwId, mDevId, a, v, postData, new Business.ResultListener<JSONObject>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject object, String s) {
                    callBackContext.error(new Result(PanelUtils.checkCommandErrorCode(businessResponse.getErrorCode())));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject object, String s) {
                    Result result = new Result();
                    // The fastjson JSONObject is a Map, so org.json copies it through its Map
                    // constructor.
                    org.json.JSONObject datas = new org.json.JSONObject(object);
                    result.setData(datas);
                    callBackContext.success(result);
                }
            });
        }
    }

    /**
     * Decodes "value" from hex and Base64-encodes the bytes. For example, "0aff" becomes the bytes
     * 0x0A 0xFF and then "Cv8=". Any exception, such as bad hex, is reported as an error carrying
     * its message. Empty params get no reply.
     */
    private void toBase64(String params, CallBackContext callBackContext) {
        try {
            if (!TextUtils.isEmpty(params)) {
                JSONObject json = JSONObject.parseObject(params);
                String value = json.getString("value");
                byte[] data = HexUtil.hexStringToBytes(value);
                byte[] encoded = Base64.encodeBase64(data);
                Result result = new Result();
                result.addData("value", new String(encoded, "utf-8"));
                callBackContext.success(result);
            }
        } catch (Exception e) {
            callBackContext.error(new Result(e.getMessage()));
        }

    }

    @Override
    public boolean execute(String action, String params, CallBackContext callbackContext) {
        if ("putDpData".equals(action)) {
            putDpData(params, callbackContext);
            return true;
        } else if ("setWebViewTitle".equals(action)) {
            setWebViewTitle(params);
            return true;
        } else if ("getDevInfo".equals(action)) {
            getDevInfo(callbackContext);
            return true;
        } else if ("queryDpData".equals(action)) {
            queryDpData(params, callbackContext);
            return true;
        } else if ("alertPickerView".equals(action)) {
            alertPickerView(params, callbackContext);
            return true;
        } else if ("setFullScreen".equals(action)) {
            setFullScreen(params);
            return true;
        } else if ("setRightButton".equals(action)) {
            setRightButton(params);
            return true;
        } else if ("goToAlarmListActivity".equals(action)) {
            goToAlarmListActivity(params);
            return true;
        } else if ("setLeftButton".equals(action)) {
            setLeftButton(params);
            return true;
        } else if ("setDevProperty".equals(action)) {
            setDevProperty(params, callbackContext);
            return true;
        } else if ("getDevProperty".equals(action)) {
            getDevProperty(callbackContext);
            return true;
        } else if ("setTopBar".equals(action)) {
            setTopBar(params);
            return true;
        } else if ("apiRequest".equals(action)) {
            apiRequest(params, callbackContext);
            return true;
        } else if ("toBase64".equals(action)) {
            toBase64(params, callbackContext);
            return true;
        } else if ("handlerUrl".equals(action)) {
            handlerUrl(params);
            return true;
        } else if ("getMobileInfo".equals(action)) {
            getMobileInfo(callbackContext);
            return true;
        } else if ("putLocalDpData".equals(action)) {
            putLocalDpData(params, callbackContext);
            return true;
        } else {
            return false;
        }

    }

    private void handlerUrl(String params) {
        if (!TextUtils.isEmpty(params)) {
            JSONObject mappingDps = JSONObject.parseObject(params);
            String url = mappingDps.getString("url");
            if (url.startsWith("tuyaSmart://")) {
                //handle url
                UrlRouter.execute(MicroContext.getApplication(), url);
            }
        }
    }

    /**
     * Reports the OS, app version, OS release, language, device model, ttid and network region.
     * Latitude and longitude are added only when a LocationService is registered.
     */
    private void getMobileInfo(CallBackContext callbackContext) {
        Result result = new Result();
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("os", "Android");
            json.put("appVersion", Wgine.appVersion);
            json.put("osSystem", Build.VERSION.RELEASE);
            LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
            if (locationService != null) {
                LocationBean location = locationService.getLocation();
                json.put("lat", location.getLat());
                json.put("lon", location.getLon());
            }
            json.put("lang", TuyaUtil.getLang(TuyaSdk.getApplication()));

            // "ele" is always sent as an empty string.
            json.put("ele", "");
            json.put("platform", Build.MODEL);
            json.put("ttid", Wgine.appTtid);
            json.put("service", TuyaSmartNetWork.getRegion());

        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSONException" + e.toString());
        }
        result.setData(json);
        callbackContext.success(result);
    }
}
