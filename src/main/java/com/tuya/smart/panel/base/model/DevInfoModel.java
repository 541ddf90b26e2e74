/*
 * Builds the settings list of device details, such as id, signal, IP, MAC and time zone, and posts
 * it to the presenter. getData starts three asynchronous requests: a device query for the signal
 * whose only reported outcome is an error, a cloud device info request, and a Wi-Fi signal
 * request. The cloud callback appends rows to menuBeen and posts SUCCESS_GET_DATA. The signal
 * listener appends a signal row only when rows already exist and none is titled as signal
 * strength, then posts the list again. So the screen can receive SUCCESS_GET_DATA twice, and a
 * signal value that arrives before the cloud response is dropped.
 */
package com.tuya.smart.panel.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.business.PanelMoreBusiness;
import com.tuya.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.utils.MenuUtils;

import java.util.ArrayList;

public class DevInfoModel extends BaseModel implements IDevInfoModel {

    /**
     * reqType key and sigQry value of the JSON sent by queryData. Integer codes identify each
     * outcome posted to the handler.
     */
    public final static String REQ_TYPE_WIFI_SIGNAL = "sigQry";
    public final static String QUERY_REQ_TYPE = "reqType";
    public final static String QUERY_REQ_DATA = "data";
    public final static int SUCCESS_GET_WIFI_SIGNAL = 4;
    public final static int SUCCESS_GET_DATA = 2;
    public final static int FAILURE_QUERY_WIFI_SIGNAL = 3;
    public final static int FAILURE_GET_WIFI_SIGNAL = 5;
    public final static int FAILURE_GET_DATA = 1;
    private ITuyaDevice iTuyaDevice;
    /**
     * Both the cloud callback and the signal listener append rows here. Nothing in this class
     * clears it between getData calls.
     */
    private ArrayList<IMenuBean> menuBeen = new ArrayList<>();
    private PanelMoreBusiness panelMoreBusiness = new PanelMoreBusiness();

    public DevInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    //获取settings的设备数据
    @Override
    public void getData(final String devId) {
        // The device instance is kept so that onDestroy can release it, which means getData must
        // run before onDestroy.
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        // Sends {"reqType": "sigQry"}. Only a failure is reported, as FAILURE_QUERY_WIFI_SIGNAL,
        // and success does nothing here.
        iTuyaDevice.queryData("{\"" + QUERY_REQ_TYPE + "\": \"" + REQ_TYPE_WIFI_SIGNAL + "\"} ", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(FAILURE_QUERY_WIFI_SIGNAL, code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
        final Business.ResultListener resultListener = new Business.ResultListener<DevInfoBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, DevInfoBean businessData, String apiName) {
                resultError(FAILURE_GET_DATA, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevInfoBean businessData, String apiName) {
                // The device id row is always first. The rows after it are added only when the
                // cloud returned that value.
                menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.virtual_dev_id), devId));
                if (businessData.getDevStrength() != null) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_strength), businessData.getDevStrength().toString()));
                }
                if (!TextUtils.isEmpty(businessData.getIp())) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_ip_addr), businessData.getIp()));
                }
                if (businessData.getMac() != null) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_mac_addr), businessData.getMac().toString()));
                }
                // Time zone comes from the local cached device bean rather than the cloud
                // response.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getTimezoneId())) {
                    menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_panel_device_tz), deviceBean.getTimezoneId()));
                }
                // The rows are converted to the menu type before posting.
                resultSuccess(SUCCESS_GET_DATA, MenuUtils.IMenuBeansChangeToMenuBeen(menuBeen));
            }
        };
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // The cloud query and the signal request run in parallel, and their callbacks may arrive
        // in either order.
        panelMoreBusiness.queryDevInfo(devId, resultListener);
        requestWifiSignal(iTuyaDevice);
    }

    @Override
    public void onDestroy() {
        panelMoreBusiness.onDestroy();
        // iTuyaDevice is assigned only in getData, so it is null if getData was never called.
        iTuyaDevice.onDestroy();
    }

    //获取信号
    public void requestWifiSignal(ITuyaDevice iTuyaDevice) {
        iTuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signalValue) {
                // Empty signal values are ignored and nothing is posted.
                if (!TextUtils.isEmpty(signalValue)) {
                    boolean isStrengthData = false;
                    // Title match against the localized string prevents a second signal row when
                    // several signal values arrive.
                    for (int i = 0; i < menuBeen.size(); i++) {
                        IMenuBean iMenuBean = menuBeen.get(i);
                        String title = iMenuBean.getTitle();
                        if (title.equals(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength))) {
                            isStrengthData = true;
                            break;
                        }
                    }
                    // An empty list means the cloud rows are not there yet, so the value is
                    // discarded instead of becoming the first row.
                    if (!isStrengthData && menuBeen.size() > 0) {
                        int intSignalValue = Integer.valueOf(signalValue);

                        // For example, "45" gives "45%" and "-60" gives "-60dBm". A value of 99 or
                        // more adds no row, but the list is still posted again.
                        if (intSignalValue < 99 && intSignalValue > 0) {
                            menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength), signalValue + "%"));
                        } else if (intSignalValue <= 0) {
                            menuBeen.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength), signalValue + "dBm"));
                        }
                        resultSuccess(SUCCESS_GET_DATA, MenuUtils.IMenuBeansChangeToMenuBeen(menuBeen));
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                // Signal errors are only logged; the presenter is not told.
                L.i("requestWifiSignal", "error" + code + "," + error);
            }
        });
    }

}
