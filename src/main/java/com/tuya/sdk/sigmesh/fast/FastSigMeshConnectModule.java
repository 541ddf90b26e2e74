/*
 * Connects to one sig mesh device from a candidate list, negotiates the MTU and then enables the
 * fast-provisioning notification, reporting either the connected device or a failure once through
 * ComponentCallback. Each attempt arms a 30-second timeout on a main-looper Handler. Connection,
 * MTU, notification and timeout failures all go to retryAfterConnectFail, which moves on to the
 * next device until TRY_DEVICE_COUNT devices have been tried. The timeout and the delayed MTU and
 * notify steps share that Handler, so clearing its queue cancels all of them together. After
 * success, ComponentNotification keeps receiving notify PDUs until onDestroy clears both
 * listeners.
 */
package com.tuya.sdk.sigmesh.fast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.MtuConfigAction;
import com.tuya.sdk.sigmesh.action.SigMeshNotificationAction;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

/**
 * 连接 sigMesh 设备，并打开快速配网通知
 */
public class FastSigMeshConnectModule implements IConnectAndLoginListener, IFastMeshConnectModule {

    private static final String TAG = "SigMeshBatchConnectModule";
    private ConnectSigMesh mConnectMesh;
    private ComponentCallback componentCallback;
    private ComponentNotification componentNotification;
    /**
     * Index of the device currently being tried in deviceBeanList; it also counts the attempts
     * made so far.
     */
    private int offsetIndex = 0;
    /**
     * Caps attempts by list position: with five candidates, only indices 0 and 1 are ever
     * connected.
     */
    private static final int TRY_DEVICE_COUNT = 2;
    private List<SigMeshSearchDeviceBean> deviceBeanList;
    private SearchDeviceBean mConnectedBean = null;
    /**
     * Set by onDestroy so that a late failure cannot start another device.
     */
    private boolean isStop = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Per-device budget in milliseconds, re-armed by every startConnectDevice. It is not cancelled
     * in onSuccess, so it covers connect, MTU and notify together.
     */
    private static final int CONNECT_PER_TIME_OUT = 30 * 1000;


    //连接与通知结果的外层回调
    public interface ComponentCallback {

        /**
         * The module nulls componentCallback after either method fires, so only one of them is
         * delivered per run.
         */
        void onConnectAndNotificationSuccess(SearchDeviceBean searchDeviceBean);

        void onModuleFail(String code, String msg);

    }

    //用于传出 Notify
    public interface ComponentNotification {

        void onUnSecretNotify(byte[] pdu);

        /**
         * Raised when a failure arrives after the outcome was already reported, for example when
         * the link drops after success.
         */
        void onConnectBreak();

    }

    public FastSigMeshConnectModule(ComponentNotification componentNotification, ComponentCallback componentCallback) {
        this.componentNotification = componentNotification;
        this.componentCallback = componentCallback;
    }

    @Override
    public void startConnectModule(List<SigMeshSearchDeviceBean> deviceList) {
        isStop = false;
        deviceBeanList = deviceList;
        // An empty or null list fails at once, without arming the timeout or connecting.
        if (deviceBeanList == null || deviceBeanList.size() == 0) {
            if (componentCallback != null) {
                componentCallback.onModuleFail("error", "device list is empty");
                componentCallback = null;
            }
            return;
        }
        //从第一个设备开始连接
        offsetIndex = 0;
        startConnectDevice(deviceBeanList.get(offsetIndex));
    }

    /**
     * 连接失败后尝试下一个设备，最多尝试 TRY_DEVICE_COUNT 个设备，超过则回调失败
     */
    private void retryAfterConnectFail(String code, String msg) {
        // A null callback means the result was already delivered, so a later failure is treated as
        // a broken link rather than a reason to retry.
        if (componentCallback == null) {
            if (componentNotification != null) {
                componentNotification.onConnectBreak();
            }
            return;
        }
        L.d(TAG, "retryAfterConnectFail() called with: code = [" + code + "], msg = [" + msg + "]" + "offsetIndex = " + offsetIndex);
        // With three candidates, the first failure moves the index from 0 to 1 and retries device
        // 1. The second failure makes it 2, which is not below 2, so the failure is reported with
        // the last code.
        offsetIndex = offsetIndex + 1;
        if (!isStop && offsetIndex < TRY_DEVICE_COUNT && deviceBeanList.size() > offsetIndex) {
            startConnectDevice(deviceBeanList.get(offsetIndex));
        } else {
            // Drops the pending timeout and any delayed MTU or notify step before reporting.
            mHandler.removeCallbacksAndMessages(null);
            if (componentCallback != null) {
                componentCallback.onModuleFail(code, msg);
                componentCallback = null;
            }
            // Releases the connection and both listeners after the final failure.
            onDestroy();
        }
    }

    /**
     * 开始连接设备
     */
    private void startConnectDevice(SigMeshSearchDeviceBean bean) {
        // Clearing the queue discards the previous attempt's timeout and delayed steps, so only
        // this device's timeout stays armed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(connectTimeoutRunnable, CONNECT_PER_TIME_OUT);
        // The old ConnectSigMesh is destroyed first, so only one connection object reports into
        // this module.
        if (null != mConnectMesh) {
            mConnectMesh.onDestroy();
            mConnectMesh = null;
        }
        // The result comes back through onSuccess or onFail on this instance.
        mConnectMesh = new ConnectSigMesh(this);
        mConnectMesh.setConnectStatusListener(this);
        L.d(TAG, "startConnectDevice:" + "bean  = " + bean.getMacAdress());
        mConnectMesh.connectDevice(bean);
    }

    @Override
    public void onDestroy() {
        // Nulling both listeners makes any callback that arrives later from an in-flight action do
        // nothing.
        isStop = true;
        mHandler.removeCallbacksAndMessages(null);
        componentCallback = null;
        componentNotification = null;
        if (null != mConnectMesh) {
            mConnectMesh.onDestroy();
            mConnectMesh = null;
        }
    }

    @Override
    public void onStep(SearchDeviceBean bean, String stepCode) {
        L.d(TAG, "onStep() address = [" + bean.getMacAdress() + "], stepCode = [" + stepCode + "]");
    }

    @Override
    public void onSuccess(SearchDeviceBean mConnectedBean, boolean isReConnect) {
        L.i(TAG, "----prepare3----connectDevice: onSuccess = " + mConnectedBean.getMacAdress() + ", isReConnect = " + isReConnect);
        // Kept for openNotify and for the final success report.
        this.mConnectedBean = mConnectedBean;
        mtuConfig(mConnectedBean.getMacAdress());  //连接成功
    }

    @Override
    public void onServerFound(List<BleGattService> services) {
        L.d(TAG, "onServerFound: ");
    }

    @Override
    public void onFail(SearchDeviceBean errorDevice, String errorCode, String errorMsg) {
        L.e(TAG, "onFail() called with: searchDeviceBean = [" + errorDevice.getMacAdress() + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        retryAfterConnectFail(errorCode, errorMsg);
    }

    private void mtuConfig(String MacAddress) {
        // Asks for an MTU of 517. The size actually granted is stored in SigMeshLocalManager
        // before notifications are opened.
        MtuConfigAction mtuAction = new MtuConfigAction(MacAddress, 517, new MtuConfigAction.IMtuAction() {
            @Override
            public void onSuccess(Integer mtuSize) {
                L.i(TAG, "----prepare4----mtuConfig  mtu = " + mtuSize);
                SigMeshLocalManager.getInstance().setMtuSize(mtuSize);
                openNotify();
            }

            @Override
            public void onFailure(String code, String message) {
                retryAfterConnectFail(code, message);
            }
        });
        //延时后再进行 MTU 交换
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mtuAction.configMtu();
            }
        }, 500);

    }

    private void openNotify() {
        SigMeshNotificationAction action = new SigMeshNotificationAction(mConnectedBean.getMacAdress(), new SigMeshNotificationAction.INotificationAction() {
            @Override
            public void onUnSecretNotify(byte[] pdu) {
                L.d(TAG, "Notify onUnSecretNotify pdu --> " + ArraysUtils.bytesToHexString(pdu, ":"));
                // PDUs keep being forwarded after success for as long as the notification listener
                // is set.
                if (componentNotification != null) {
                    componentNotification.onUnSecretNotify(pdu);
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void enableNotificationSuccess(String type) {
                L.i(TAG, "----prepare6----enableNotificationSuccess: type = " + type);
                // Only the fast-provision type completes the sequence; other types are only
                // logged. Clearing the queue here also stops the connection timeout.
                if (TextUtils.equals(type, SigMeshNotificationAction.NOTIGY_FAST_PROVISION_TYPE)) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (componentCallback != null) {
                        componentCallback.onConnectAndNotificationSuccess(mConnectedBean);
                        componentCallback = null;
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                retryAfterConnectFail(code, msg);
            }
        });

        // The 1000 ms delay runs on the shared Handler, so it is cancelled by the same queue
        // clearing as the other steps.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延时打开快速配网通知
                L.i(TAG, "----prepare5----enableFastProvisionNotification");
                action.enableFastProvisionNotification();
            }
        }, 1000);

    }

    /**
     * A timeout counts as a failure of the current device. Its ConnectSigMesh is then destroyed
     * either by the next startConnectDevice or by onDestroy.
     */
    private Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            retryAfterConnectFail("error", "connect timeout");
        }
    };

}
