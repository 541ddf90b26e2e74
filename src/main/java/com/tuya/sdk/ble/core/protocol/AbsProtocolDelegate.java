/*
 * Wraps one BLE device, identified by its mac, behind generic flow calls. Each asynchronous step
 * (device info fetch, pairing, OTA, data channel) stores the caller's callback and arms a timeout
 * message on a main-looper handler. A later success or error method clears that message and
 * answers the stored callback, and handleMessage turns an expired timeout into the matching error
 * path. Subclasses supply assembleConnectBuilder and call the super* success and error methods
 * when device replies arrive. securityRaw gathers keys and ids from setSecurityRawKey,
 * fetchDeviceInfoRet, pairDevice and the device info reply, and commands go out through
 * addXRequest only while the link reports connected.
 */
package com.tuya.sdk.ble.core.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.holder.AckSnHolder;
import com.tuya.sdk.ble.core.protocol.holder.SecurityRaw;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.exception.BleConnectionException;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * RawDevice 代理对象，这样上层逻辑只需要泛化调用
 */
public abstract class AbsProtocolDelegate implements ITuyaBleFlow, Handler.Callback, ConnectResponse, INotifyDelegate,
    OnBleConnectStatusChangeListener {
  private static final String TAG = "tyble_AbsProtocolDelegate";

  /**
   * Waits 10 s for a device info reply before handleMessage reports error 205205.
   */
  protected static final long TIME_DEFAULT_CALLBACK_TIMEOUT = 1000 * 10L;

  /**
   * Pairing may take up to 30 s. The OTA timer is restarted on every percent update, so 15 s is
   * the longest allowed silence between progress steps, not a cap on the whole OTA.
   */
  private static final long TIME_DEVICE_PAIR_TIMEOUT = 1000 * 30L;
  private static final long TIME_OTA_STEP_TIMEOUT = 1000 * 15L;

  /**
   * These are instance fields rather than static constants. Id 103 differs from 100 to 102 so
   * handleMessage can tell the four timeouts apart, and the matching delay is 10 s.
   */
  public final int WHAT_DATA_CHANNEL_V4_TIMEOUT = 103;
  public final int TIME_DATA_CHANNEL_V4_TIMEOUT = 10 * 1000;

  /**
   * Message ids posted to mHandler. Each maps in handleMessage to one error path, and the matching
   * success and error methods remove it again.
   */
  protected static final int WHAT_DEVICE_INFO_TIMEOUT = 100;
  private static final int WHAT_DEVICE_PAIR_TIMEOUT = 101;
  private static final int WHAT_OTA_PER_STEP_TIMEOUT = 102;


  protected String mMac = "";
  protected OnBleConnectStatusChangeListener onBleConnectStatusChangeListener;
  private OnBleDpsReceiveListener onBleDpsReceiveListener;
  protected OnBleDeviceRequestListener onBleDeviceRequestListener;
  private final List<OnBleDataTransferListener> transferListenerList = new CopyOnWriteArrayList<>();
  protected DataChannelListener mDataChannelListener;
  private ActionResponse<DeviceInfoRsp> deviceInfoRepActionResponse;
  private ActionResponse<PairRsp> pairRepActionResponse;
  protected ActionOtaResponse actionOtaResponse;
  protected SecurityRaw securityRaw;
  protected ActionResponse<String> connectActionResponse;
  protected Handler mHandler;
  protected BleOtaParam mBleOtaParam;
  /**
   * Holds the last OTA percentage passed to the callback, so repeated values are dropped. It
   * starts at 0, so an initial 0 percent is not reported.
   */
  private int lastPercent;
  /**
   * Usable write payload in bytes. It stays 20 until onConnectSuccess sets it from the negotiated
   * MTU, for example 185 - 3 = 182.
   */
  protected int mGattMTU = 20;


  /**
   * The handler is bound to the main looper, so every timeout and the error callback it triggers
   * run on the main thread.
   */
  protected AbsProtocolDelegate(String mac) {
    this.lastPercent = 0;
    this.mMac = mac;
    mHandler = new Handler(Looper.getMainLooper(), this);
    securityRaw = new SecurityRaw();
  }

  @Override
  public boolean handleMessage(Message msg) {
    L.d(TAG,
        "handleMessage() called with: msg = [" + msg.what + "]");
    switch (msg.what) {
      case WHAT_DEVICE_INFO_TIMEOUT:
        superFetchDeviceInfoRetError(205205, "FETCH_DEVICE_INFO_TIMEOUT");
        break;
      case WHAT_DEVICE_PAIR_TIMEOUT:
        superPairDeviceError(205213, "DEVICE_PAIR_ERROR");
        break;
      case WHAT_OTA_PER_STEP_TIMEOUT:
        onOtaError(205215, "WHAT_OTA_PER_STEP_TIMEOUT");
        break;

      case WHAT_DATA_CHANNEL_V4_TIMEOUT:
        onDataChannelError(205107, "TIMEOUT");
        break;
      default:
        break;
    }
    return false;
  }

  @Override
  public void registerConnectStatusListener(OnBleConnectStatusChangeListener listener) {
    this.onBleConnectStatusChangeListener = listener;
  }

  @Override
  public void registerDpsReceiveListener(OnBleDpsReceiveListener listener) {
    this.onBleDpsReceiveListener = listener;
  }

  @Override
  public void registerDeviceRequestListener(OnBleDeviceRequestListener listener) {
    this.onBleDeviceRequestListener = listener;
  }

  @Override
  public void setSecurityRawKey(String loginKey, String cloudAuthKey, String cloudAuthKeyRandom) {
    // These keys may later be overwritten: pairDevice replaces loginKey, and the device info reply
    // fills the other security fields.
    securityRaw.cloudAuthKey = cloudAuthKey;
    securityRaw.cloudAuthKeyRandom = cloudAuthKeyRandom;
    securityRaw.loginKey = loginKey;
  }

  @Override
  public void onStatusChanged(String mac, String status) {
    L.d(TAG, "onStatusChanged() called with: mac = [" + mac + "], state = [" + status + "]");
    if (onBleConnectStatusChangeListener != null) {
      onBleConnectStatusChangeListener.onStatusChanged(mac, status);
    }
  }

  @Override
  public void otaDevice(BleOtaParam bleOtaParam, ActionOtaResponse actionOtaResponse) {
    this.mBleOtaParam = bleOtaParam;
    this.actionOtaResponse = actionOtaResponse;
    mHandler.sendEmptyMessageDelayed(WHAT_OTA_PER_STEP_TIMEOUT, TIME_OTA_STEP_TIMEOUT);
    onOtaReady(-1);
  }

  void onOtaReady(int based) {
    L.d(TAG, "onOtaReady version:" + based);

    if (actionOtaResponse != null) {
      actionOtaResponse.onOtaReady(based);
    }
  }

  /**
   * Clears the step timer first, so a pending timeout cannot report a second OTA error after this
   * one.
   */
  void onOtaError(int code, String message) {
    L.e(TAG,
        "onOtaError() called with: code = [" + code + "], msg = [" + message + "]");
    mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
    if (actionOtaResponse != null) {
      actionOtaResponse.onOtaError(code, message);
    }
  }

  void onOtaSuccess(int based) {
    mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
    L.d(TAG, "onOtaSuccess: ");
    if (actionOtaResponse != null) {
      actionOtaResponse.onOtaSuccess(based);
    }
  }

  /**
   * Every call restarts the 15 s timer, even for an unchanged value, but the callback fires only
   * on change. For example, updates 10, 10, 11 restart the timer three times and report 10 and 11.
   */
  void onOtaPercentUpdate(int based) {
    L.d(TAG, "onOtaPercentUpdate: percent = " + based);
    mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
    mHandler.sendEmptyMessageDelayed(WHAT_OTA_PER_STEP_TIMEOUT, TIME_OTA_STEP_TIMEOUT);
    if (lastPercent != based) {
      lastPercent = based;
      if (actionOtaResponse != null) {
        actionOtaResponse.onOtaPercent(based);
      }
    }
  }


  /**
   * The listener is nulled after it is answered. A later success, error or timeout therefore finds
   * no listener and answers nothing.
   */
  void onDataChannelError(int code, String message) {
    L.d(TAG, "onDataChannelError,code:" + code + ",msg:" + message);
    mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
    if (mDataChannelListener != null) {
      mDataChannelListener.onFail(code, message);
      mDataChannelListener = null;
    }
  }

  void onDataChannelSuccess(String message) {
    L.d(TAG, "onDataChannelSuccess msg:" + message);
    mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
    if (mDataChannelListener != null) {
      mDataChannelListener.onSuccess(message);
      mDataChannelListener = null;
    }
  }

  @Override
  public void startConnectAction(ActionResponse<String> actionResponse) {
    L.d(TAG,
        "startConnectAction() called.");
    connectActionResponse = actionResponse;
    TuyaConnectService.getService().connectBleDevice(assembleConnectBuilder(), this);
  }

  @Override
  public void onConnectSuccess(String mac, int gattMtu) {
    L.d(TAG, "onConnectSuccess() called with: mac = [" + mac + "]");
    // usable payload size is the ATT MTU minus the 3-byte ATT header
    mGattMTU = gattMtu - 3;
    // Resets the ack sequence number kept for this mac, so numbering restarts on each new
    // connection.
    AckSnHolder.getInstance().resetSn(mMac);
    if (connectActionResponse != null) {
      connectActionResponse.onSuccess(mac);
    }
  }

  @Override
  public void onConnectError(int code, String msg) {
    L.e(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
    if (connectActionResponse != null) {
      connectActionResponse.onError(code, msg);
    }
  }

  @Override
  public void disconnectBleConnectAction() {
    L.i(TAG, "disconnectBleConnectAction: ");
    TuyaConnectService.getService().disconnectBleDevice(mMac);
  }


  @Override
  public int getBlePhyConnectStatus() {
    return TuyaConnectService.getService().getConnectStatus(mMac);
  }

  @Override
  public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> actionResponse) {
    L.i(TAG, "superFetchDeviceInfoRet: ");
    securityRaw.uuid = inputParam.uuid;
    this.deviceInfoRepActionResponse = actionResponse;
    mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_INFO_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
  }

  /**
   * @return 是否需要进行云端认证密钥的校验
   */
  @Override
  public boolean needCloudAuthKey() {
    return false;
  }

  @Override
  public void queryDps(DpsSender.QueryDp dps, ActionResponse<Boolean> response) {
    // The base class answers at once with 205201 (not supported); a protocol that supports dp
    // queries must override this.
    if (response != null) {
      response.onError(205201, "FUNCTION_NOT_SUPPORT");
    }
  }

  protected void superUploadBleDps(int protocol, int group, BLEDpResponseBean dp) {
    // Uses -1 as the source type when the caller gives none.
    superUploadBleDps(-1, protocol, group, dp);
  }

  protected void superUploadBleDps(int sourceType, int protocol, int group, BLEDpResponseBean dp) {
    if (onBleDpsReceiveListener != null) {
      onBleDpsReceiveListener.onDpsUpload(new BleDps(sourceType, protocol, group, dp));
    }
  }

  protected void superFetchDeviceInfoRetError(int code, String message) {
    L.e(TAG,
        "superFetchDeviceInfoRetError() called with: code = [" + code + "], msg = [" + message + "]");
    mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
    if (deviceInfoRepActionResponse != null) {
      deviceInfoRepActionResponse.onError(code, message);
    }
  }

  protected void superFetchDeviceInfoRetSuccess(DeviceInfoRep rep) {
    L.i(TAG, "superFetchDeviceInfoRetSuccess: rep " + rep);
    // The keys and srand go into securityRaw before the reply is mapped, so later steps such as
    // pairing can use them. The timer is removed before the success callback.
    securityRaw.newAuthKey = rep.newAuthKey;
    securityRaw.srand = rep.srand;
    securityRaw.authKey = rep.authKey;
    DeviceInfoRsp info = new DeviceInfoRsp();
    info.deviceVersion = rep.deviceVersion;
    info.protocolVersion = rep.protocolVersion;
    info.flag = rep.flag;
    info.isBind = rep.isBind;
    info.newAuthKey = rep.newAuthKey;
    info.hardwareVersion = rep.hardwareVersion;
    info.authKey = rep.authKey;
    info.devId = rep.devId;
    info.mcuVersion = rep.mcuVersion;
    info.mcuHardVersion = rep.mcuHardVersion;
    info.needBeaconKey = rep.needBeaconKey;
    mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
    if (deviceInfoRepActionResponse != null) {
      deviceInfoRepActionResponse.onSuccess(info);
    }
  }

  @Override
  public void stopDataChannel() {

  }

  @Override
  public void pairDevice(PairParam pairParam, ActionResponse<PairRsp> actionResponse) {
    // Overwrites the loginKey set by setSecurityRawKey with the one in the pair parameters, then
    // waits up to 30 s for superPairDeviceSuccess or superPairDeviceError.
    securityRaw.uuid = pairParam.uuid;
    securityRaw.devId = pairParam.devId;
    securityRaw.loginKey = pairParam.loginKey;
    this.pairRepActionResponse = actionResponse;
    mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_PAIR_TIMEOUT, TIME_DEVICE_PAIR_TIMEOUT);
  }

  protected void superPairDeviceError(int code, String message) {
    L.e(TAG,
        "superPairDeviceError() called with: code = [" + code + "], msg = [" + message + "]");
    mHandler.removeMessages(WHAT_DEVICE_PAIR_TIMEOUT);
    if (pairRepActionResponse != null) {
      pairRepActionResponse.onError(code, message);
    }
  }

  protected void superPairDeviceSuccess(PairRsp pairRsp) {
    L.d(TAG, "superPairDeviceSuccess.");
    mHandler.removeMessages(WHAT_DEVICE_PAIR_TIMEOUT);
    if (pairRepActionResponse != null) {
      pairRepActionResponse.onSuccess(pairRsp);
    }
  }

  @Override
  public void registerTransferListener(OnBleDataTransferListener listener) {
    // Null and already registered listeners (compared with equals) are ignored, so each listener
    // receives a payload at most once.
    if (listener != null && !transferListenerList.contains(listener)) {
      transferListenerList.add(listener);
    }
  }

  @Override
  public void unregisterTransferListener(OnBleDataTransferListener listener) {
    if (listener != null) {
      transferListenerList.remove(listener);
    }
  }

  @Override
  public int requestRssi(final BleRssiListener listener) {
    // The RSSI read is asynchronous, and 0 is returned at once whatever happens. The listener
    // later gets success as code == 0, plus the reading.
    BLEToolManager.getInstance().getTool().readRssi(mMac, new BleReadRssiResponse() {
      @Override
      public void onResponse(int code, Integer data) {
        if (null != listener) {
          // code 0 means the read succeeded
          listener.onResult(code == 0, data);
        }
      }
    });
    return 0;
  }


  @Override
  public void publishTransferData(byte[] data, final IResultCallback callback) {
    if (null != callback) {
      callback.onError(String.valueOf(205201), "FUNCTION_NOT_SUPPORT");
    }
  }

  @Override
  public void startDataChannel(DataChannelListener listener) {
    if (listener != null) {
      listener.onFail(205201, "FUNCTION_NOT_SUPPORT");
    }
  }

  void notifyDataTransferReport(byte[] payload) {
    // Null or empty payloads are dropped and no listener is called.
    if (payload == null || payload.length == 0) {
      return;
    }

    synchronized (transferListenerList) {
      // Iterates over a copy taken at this moment, so listeners added or removed during delivery
      // do not change who gets this payload.
      List<OnBleDataTransferListener> tmpLst = new ArrayList<>(transferListenerList);
      Iterator<OnBleDataTransferListener> iterator = tmpLst.iterator();
      while (iterator.hasNext()) {
        iterator.next().onReceive(payload);
      }
    }
  }

  /**
   * 发送命令给设备
   */
  void addXRequest(XRequest xRequest) {
    // When no service is set, the request defaults to the write service and characteristic. The
    // characteristic is only set in that case, so a request with its own service keeps its own
    // characteristic.
    if (xRequest.getServiceUuid() == null) {
      xRequest.setServiceUuid(TuyaUUIDs.TUYA_WRITE_SERVICE);
      xRequest.setCharacterUuid(TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID);
    }
    xRequest.setMac(mMac);
    // status 2: connected
    if (TuyaConnectService.getService().getConnectStatus(mMac) == 2) {
      TuyaConnectService.getService().addRequest(xRequest);
    } else {
      xRequest.deliverError(new BleConnectionException("connect break."));
    }
  }

  void setDataChannelListener(DataChannelListener listener) {
    mDataChannelListener = listener;
  }

  /**
   * Supplies the connection settings that startConnectAction hands to the connect service.
   */
  abstract ConnectBuilder assembleConnectBuilder();
}
