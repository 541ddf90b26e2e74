/*
 * Implements a BLE device protocol over GATT. Frames arriving on the notify characteristics are
 * parsed by the native library into response beans, and onReceiveData reduces each bean to a
 * numeric type and result code. That pair drives pairing, device info, DP reports, time sync, the
 * data channel and firmware upgrade. Outgoing commands are built by the native library and queued
 * through addXRequest, mostly via addRequest. Pairing and OTA are multi-step exchanges: a public
 * entry point sends only the first request, and later steps are triggered by device responses. The
 * session key used by several requests exists only once securityRaw holds both loginKey and srand.
 */
package com.tuya.sdk.ble.core.protocol;

import android.text.TextUtils;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseSecretBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.channel.ChannelController;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.v1.V1DataReceiver;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1DataModel;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1PlusDataModel;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.BLEUtil;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.core.utils.V1V2Compat;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.utils.L;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class P1NormalProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {

    private static final String TAG = "tyble_P1NormalDelegate";

    /**
     * Owns the separate data-channel link. It receives raw notifications from the data-channel
     * characteristic, is given the MAC and devId once pairing succeeds, and is opened either by
     * the caller or by a device request.
     */
    private ChannelController mChannelController = new ChannelController();

    /**
     * Firmware models are rebuilt from the firmware bytes on every otaDevice call. Both are
     * created, but the version the device reports in its upgrade response decides which one is
     * consumed.
     */
    private OtaV1DataModel mOtaV1Model;
    private OtaV1PlusDataModel mOtaV1PlusModel;

    public P1NormalProtocolDelegate(String mac) {
        super(mac);
    }

    /**
     * Handed to the native parser for every non-data-channel frame and built around this delegate.
     */
    private V1DataReceiver dataReceiver = new V1DataReceiver(this);

    /**
     * Returns an empty array instead of null when no session key can be derived yet, so callers
     * always receive an array.
     */
    @Override
    public byte[] getSecretKey(int type) {
        byte[] sessionKey = getSessionKey();
        if (sessionKey == null) {
            return new byte[0];
        }
        return sessionKey;
    }

    /**
     * Builds srand followed by the loginKey bytes and lets the native library fill a 16-byte
     * buffer from them. Returns null if loginKey is empty or srand is missing, which is the case
     * before device info has been received.
     */
    private byte[] getSessionKey(){
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null) {
            return null;
        }
        byte[] srand = securityRaw.srand;
        byte[] localKey = securityRaw.loginKey.getBytes();
        byte[] keyAndsrand = new byte[localKey.length + srand.length];
        System.arraycopy(srand, 0, keyAndsrand, 0, srand.length);
        System.arraycopy(localKey, 0, keyAndsrand, srand.length, localKey.length);
        byte[] sessionKey = new byte[16];
        BLEJniLib.madeSessionKey(keyAndsrand, 12, sessionKey);
        return sessionKey;
    }

    /**
     * Entry point for every notification because this delegate is registered as the notify
     * delegate. Data-channel frames bypass the protocol parser entirely; everything else may
     * produce no bean (null) for partial frames, in which case nothing is dispatched.
     */
    @Override
    public void onFrameReceived(UUID serviceUUID, UUID characterUUID, byte[] rawReceivedData) {
        if (TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID.equals(characterUUID)) {
            mChannelController.onNotificationReceived(rawReceivedData);
        } else {
            Object channelResponseBean = BLEJniLib.getInstance().parseReceived(rawReceivedData, dataReceiver);
            if (channelResponseBean != null) {
                onReceiveData(channelResponseBean);
            }
        }
    }


    /**
     * Runs in two phases. First each bean class is mapped to a type and a result code, with -1
     * meaning absent. Then the switch acts on the type. Device-info beans are forced to type 0.
     * BLEOtaBean is handled fully in the first phase and returns early. An unrecognised object
     * keeps type -1 and falls through to the default case, which ignores it.
     */
    public void onReceiveData(Object channelResponseBean) {
        int type = -1, normalRet = -1;
        if (channelResponseBean instanceof BLEDevInfoBean) {
            type = 0;
        } else if (channelResponseBean instanceof NormalResponseBean) {
            NormalResponseBean baseResponseBean = (NormalResponseBean) channelResponseBean;
            type = baseResponseBean.getType();
            normalRet = baseResponseBean.getData();
        } else if (channelResponseBean instanceof ExtTypeResponseBean) {
            ExtTypeResponseBean extTypeResponseBean = (ExtTypeResponseBean) channelResponseBean;
            type = extTypeResponseBean.type;
            normalRet = extTypeResponseBean.subType;
        } else if (channelResponseBean instanceof TimeDpResponseBean) {
            TimeDpResponseBean timeDpResponseBean = (TimeDpResponseBean) channelResponseBean;
            type = timeDpResponseBean.type;
            normalRet = timeDpResponseBean.subType;
        } else if (channelResponseBean instanceof BLEDpResponseBean) {
            BLEDpResponseBean bleDpResponseBean = (BLEDpResponseBean) channelResponseBean;
            type = bleDpResponseBean.getType();
        } else if (channelResponseBean instanceof NormalResponseSecretBean) {
            NormalResponseSecretBean responseBean = (NormalResponseSecretBean) channelResponseBean;
            type = responseBean.getType();
            // The encrypted payload is decrypted with the session key and expected to hold a
            // decimal result; an empty decryption leaves normalRet at -1, which every case treats
            // as failure.
            String decrypted = BLEUtil.bleAesDecrypt(responseBean.getData(), getSecretKey(5), false);
            if (!TextUtils.isEmpty(decrypted)) {
                normalRet = Integer.parseInt(decrypted);
            }
        } else if (channelResponseBean instanceof BLEOtaBean) {
            // Final status of the direct-write upgrade path started by sendOtaV1Data, after its
            // send-over request. Status 0 completes the OTA; 1 and any other value end it with an
            // error.
            BLEOtaBean otaBean = (BLEOtaBean) channelResponseBean;
            L.d(TAG, "notify BLEOtaBean   .... status " + otaBean.getStatus());
            switch (otaBean.getStatus()) {
                case 0:
                    // write ok
                    onOtaSuccess(0);
                    break;
                case 1:
                    onOtaError(205214, "status error");
                    break;
                default:
                    // 其他按照失败处理
                    onOtaError(205214, "status error,fail unknown");
                    break;
            }
            return;
        } else if (channelResponseBean instanceof OTA2AccessBean) {
            OTA2AccessBean otaBean = (OTA2AccessBean) channelResponseBean;
            type = otaBean.getType();
            normalRet = otaBean.getStatus();
        } else if (channelResponseBean instanceof OTA2IndexBean) {
            OTA2IndexBean ota2IndexBean = (OTA2IndexBean) channelResponseBean;
            type = ota2IndexBean.getType();
            normalRet = ota2IndexBean.getStatus();
        }
        L.d(TAG, "type  "+type+ "  normalRet " + normalRet);
        switch (type) {
            case 1:
                // pair response
                L.d(TAG, "type  PAIR_RESP "+type+ "  normalRet " + normalRet);
                // Only a successful pair gives the data-channel controller the MAC and devId it
                // needs before a data channel can be opened.
                if (normalRet == 0) {
                    mChannelController.setInfo(mMac, securityRaw.devId);
                }
                // Pair success and failure both go through the success callback, with bindStatus
                // carrying the result.
                PairRsp rsp = new PairRsp();
                rsp.bindStatus = normalRet == 0;
                superPairDeviceSuccess(rsp);
                break;
            case 2:
                if (normalRet == 0) {
                    L.d(TAG, "cmd send success ");//下发Dps成功
                }
                break;
            case 3:
                // 上报DP
                if (channelResponseBean instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, (BLEDpResponseBean) channelResponseBean);
                }
                // Type 3 reports are acknowledged with replyAck, while type 4 reports below are
                // uploaded without any reply.
                replyAck();
                break;
            case 4:
                if (channelResponseBean instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, (BLEDpResponseBean) channelResponseBean);
                }
                break;
            case 0:
                // device info response
                L.d(TAG, "type  FRA_QRY_DEV_INFO_RESP "+type+ "  normalRet " + normalRet);
                if (channelResponseBean instanceof BLEDevInfoBean) {
                    // srand taken from this response is what getSessionKey later combines with
                    // loginKey. devId and mcuVersion are not supplied by this protocol and are
                    // sent as empty strings.
                    BLEDevInfoBean baseResponseBean = (BLEDevInfoBean) channelResponseBean;
                    DeviceInfoRep rep = new DeviceInfoRep();
                    rep.deviceVersion = baseResponseBean.getDeviceVersionString();
                    rep.protocolVersion = baseResponseBean.getProtocalVersionString();
                    rep.srand = baseResponseBean.getRandom();
                    rep.authKey = baseResponseBean.getAuthKeyString();
                    rep.devId = "";
                    rep.mcuVersion = "";
                    superFetchDeviceInfoRetSuccess(rep);
                }
                break;

            case 5:
                // set password response
                L.d(TAG, "type  FRM_PWD_SET_RESP "+type+ "  normalRet " + normalRet);
                // Second step of a first-time pair: after the password is accepted, the actual
                // pair request follows, and its reply arrives as type 1.
                if (normalRet == 0) {
                    requestPaired();
                } else {
                    PairRsp rsp1 = new PairRsp();
                    rsp1.bindStatus = false;
                    superPairDeviceSuccess(rsp1);
                }
                break;
            case 10:
                //扩展协议回复
                if (normalRet == 129) {
                    // 设时间戳
                    if (onBleDeviceRequestListener != null) {
                        // The device asks for the time. The listener is expected to answer through
                        // syncDeviceTime, whose codes 0 and 1 select the timestamp form (subtype
                        // 0x81, which is 129) or the calendar form (0x82, which is 130).
                        DevRequest request = new DevRequest(0, 0);
                        onBleDeviceRequestListener.onRequest(request);
                    }

                } else if (normalRet == 130) {
                    // 设年月日
                    if (onBleDeviceRequestListener != null) {
                        DevRequest request = new DevRequest(0, 1);
                        onBleDeviceRequestListener.onRequest(request);
                    }

                } else if (normalRet == 133) {
                    // 定时上报
                    if (channelResponseBean instanceof TimeDpResponseBean) {
                        TimeDpResponseBean timeDpResponseBean = (TimeDpResponseBean) channelResponseBean;
                        int dpTime = timeDpResponseBean.dpTime;
                        BLEDpResponseBean bleDpResponseBean = timeDpResponseBean.dpResponseBean;
                        // The reply goes back as subtype 0x85, the same value as 133, with 0x00
                        // after the DP is uploaded or 0x01 when the bean carries no DP data.
                        if (bleDpResponseBean != null) {
                            superUploadBleDps(0, dpTime, bleDpResponseBean);
                            // 回复确认
                            replayTimeDpAck(true);
                        } else {
                            replayTimeDpAck(false);
                        }
                    }
                } else if (normalRet == 132) {
                    // 数据通道
                    mChannelController.openDataChannel(null);
                } else {
                    L.e(TAG, "onNotificationReceived: unhandled subtype  = " + normalRet);
                }
                break;
            case 12:
                // ota request response
                if (normalRet == 0) {
                    // Upgrade accepted. The reported version selects the path: 3 uses the
                    // file-info, offset and acknowledged-chunk exchange (types 13, 11, 14, 15).
                    // Any other version streams chunks to the OTA write characteristic through
                    // sendOtaV1Data.
                    NormalResponseBean baseResponseBean = (NormalResponseBean)channelResponseBean;
                    int otaVersion = baseResponseBean.getVersion();
                    L.d(TAG, "[start][WARNING] upgrade start ,OTA version = " + otaVersion);
                    onOtaReady(otaVersion);
                    if (otaVersion == 3) {
                        // The device's maximum must be set before packageFileInfo and chunking
                        // run, as it governs the later data packages.
                        mOtaV1PlusModel.setMaximum(baseResponseBean.getMaximum());
                        setOTAV2FileInfo();
                    } else {
                        sendOtaV1Data();
                    }
                } else {
                    onOtaError(205214, "upgrade reject. ret = " + normalRet);
                }
                break;
            case 15:
                // ota 2.0 result
                if (normalRet == 0) {
                    onOtaSuccess(0);
                } else {
                    onOtaError(205214, " ota 2.0  result error ");
                }
                break;
            case 13:
                // ota 2.0 file info response
                if (normalRet == 0) {
                    // The device's file-access reply decides where the transfer resumes; the
                    // computed index is sent back and confirmed as type 11.
                    otaV2QueryRealFileOffset((OTA2AccessBean) channelResponseBean);
                } else {
                    onOtaError(205214, "ota 2.0 file info check error ret = " + normalRet);
                }
                break;
            case 11:
                // ota 2.0 file offset response
                if (normalRet == 0) {
                    OTA2IndexBean otaBean = (OTA2IndexBean) channelResponseBean;
                    // The confirmed offset becomes the model's starting point, so the first chunk
                    // sent continues from it rather than from the file start.
                    mOtaV1PlusModel.setOffsetIndex(otaBean.getIndex());
                    otaV2SendData();
                } else {
                    onOtaError(205214, "ota 2.0 upgrade can't update for index check error");
                }
                break;
            case 14:
                // ota 2.0 data response
                if (normalRet == 0) {
                    // Each acknowledged chunk triggers the next one. When the model has no data
                    // left, otaV2SendData sends the send-over request, and the final result
                    // arrives as type 15.
                    otaV2SendData();
                } else {
                    onOtaError(205214, "send ota check data error!");
                }
                break;

            default:
                break;
        }
    }



    @Override
    ConnectBuilder assembleConnectBuilder() {

        // Subscribes to the protocol notify characteristic and the data-channel notify
        // characteristic, writes commands to the write characteristic, and routes both
        // notifications and status changes back to this delegate. The connect timeout is 40000 ms.
        return new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(new ConnectOptions.TuyaUUID(
                        TuyaUUIDs.TUYA_WRITE_SERVICE,
                        TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(
                        TuyaUUIDs.TUYA_NOTIFY_SERVICE,
                        TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(
                        TuyaUUIDs.DC_NOTIFY_SERVICE,
                        TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID, false))
                .setNotifyDelegate(this)
                .setTimeout(40000L)
                .setStatusChangedListener(this)
                .build();
    }

    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> response) {
        super.fetchDeviceInfoRet(inputParam, response);
        byte[] deviceInfoRequest = BLEJniLib.getInstance().getDeviceInfoRequest();
        addXRequest(new XRequest(deviceInfoRequest, new XResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
                superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess: ");
            }
        }));
    }

    @Override
    public void pairDevice(PairParam pairParam, ActionResponse<PairRsp> response) {
        // A first-time pair sets the password first and pairs from the type 5 response; a
        // reconnect skips straight to the pair request, since the password is already set.
        super.pairDevice(pairParam, response);
        if (!pairParam.reconnect) {
            pairWithSetPassword();
        } else {
            requestPaired();
        }
    }

    private void requestPaired() {
        // Needs the session key, so it can only succeed after device info has supplied srand.
        List<RequestPackage> pairRequest = BLEJniLib.getInstance().getPairRequest(securityRaw.uuid, securityRaw.loginKey, getSessionKey());

        addRequest(pairRequest);
    }

    private void pairWithSetPassword() {
        addRequest(BLEJniLib.getInstance().getSetPasswordRequest(securityRaw.loginKey));
    }

    @Override
    public void syncDeviceAllDps(ActionResponse<String> response) {
        // The response is never completed here; resulting DP values come back as reports through
        // onReceiveData.
        addRequest(BLEJniLib.getInstance().getDeviceStatusQuery());
    }

    private void replyAck() {
        List<RequestPackage> requestPackages = BLEJniLib.getInstance().getReplayAckRequest();
        addRequest(requestPackages);
    }

    private void replayTimeDpAck(boolean success) {
        // Acknowledgement payload: a single byte, 0x00 for success and 0x01 for failure.
        byte[] data = success ? new byte[]{0x00} : new byte[]{0x01};
        List<RequestPackage> packageList = BLEJniLib.getInstance().generateExtRequest(0x85, data);
        addRequest(packageList);
    }

    @Override
    public void publishDps(DpsSender.Combine combine, ActionResponse<Boolean> response) {
        // Only dpIdList is checked for emptiness; a null response is allowed and simply not
        // notified.
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            if (response != null) {
                response.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }

        for (int i = 0; i < combine.dpTypeList.size(); ++i) {
            int dpType = combine.dpTypeList.get(i);
            // string dp values are byte-reversed before sending
            if (dpType == 2) {
                combine.valueList.get(i).reversalByteArray();
            }
        }

        // Builds parallel arrays indexed like dpIds and dpTypes, so entry i of each describes the
        // same DP.
        byte[][] valuesData = new byte[combine.valueList.size()][];
        int[] valuesLen = new int[combine.valueList.size()];
        for (int i = 0; i < combine.valueList.size(); ++i) {
            valuesData[i] = combine.valueList.get(i).getData();
            valuesLen[i] = combine.valueList.get(i).getLen();
        }


        int[] dpIds = V1V2Compat.getIntArrayFromList(combine.dpIdList);
        int[] dpTypes = V1V2Compat.getIntArrayFromList(combine.dpTypeList);

        // The session key is passed to the native builder, so DPs can only be sent after pairing
        // data is available.
        List<RequestPackage> dpsCommandList = BLEJniLib.getInstance().getDpsCommandList(dpIds, dpTypes, valuesLen, valuesData, getSessionKey());

        addXRequest(new XRequest(V1V2Compat.convertListToArrays(dpsCommandList), new XResponse() {
            @Override
            public void onError(Exception e) {
                if (response != null) {
                    response.onError(205200, "SEND_COMMAND_ERROR");
                }
            }

            @Override
            public void onCommandSuccess() {
                if (response != null) {
                    response.onSuccess(true);
                }
            }
        }));
    }

    @Override
    public void unbindDevice(ActionResponse<Boolean> response) {
        // Unbinding sends the same native request as a reset.
        resetDevice(response);
    }

    @Override
    public void resetDevice(ActionResponse<Boolean> response) {
        List<RequestPackage> unbindDeviceRequest = BLEJniLib.getInstance().getUnbindDeviceRequest();
        addXRequest(new XRequest(V1V2Compat.convertListToArrays(unbindDeviceRequest), new XResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "onError: " + e.getMessage());
                if (response != null) {
                    response.onError(205200, "SEND_COMMAND_ERROR");
                }
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "onCommandSuccess: ");
                if (response != null) {
                    response.onSuccess(true);
                }
            }
        }));
    }

    @Override
    public void otaDevice(BleOtaParam otaParam, ActionOtaResponse response) {
        // Firmware is kept in both models because the protocol version is only known from the
        // device's upgrade response, handled as type 12.
        super.otaDevice(otaParam, response);
        mOtaV1Model = new OtaV1DataModel(otaParam.firmwareData);
        mOtaV1PlusModel = new OtaV1PlusDataModel(otaParam.firmwareData);
        requestOTA();
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        mChannelController.openDataChannel(listener);
    }

    @Override
    public void startDataChannel(String subDevId, int channelId, DataChannelListener listener) {
        // Sub-device data channels are not supported here; the listener is failed immediately with
        // 205201.
        if (listener != null) {
            listener.onFail(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void stopDataChannel() {
        mChannelController.closeDataChannel();
    }



    @Override
    public void syncDeviceTime(DevRequest value, ActionResponse<Boolean> response) {
        // Code 0 sends a millisecond timestamp and code 1 sends calendar fields. Non-Long input or
        // any other code sends nothing, and the response is never called.
        if (value.getDr_code() == 0) {
            if (value.getInput() instanceof Long) {
                sendTimestampToDevice((Long) value.getInput());
            }
        } else if (value.getDr_code() == 1) {
            if (value.getInput() instanceof Long) {
                sendTimeToDevice((Long) value.getInput());
            }
        }
    }

    private void sendTimestampToDevice(long time) {
        // Pads the decimal timestamp with leading zeros to 13 digits, e.g. 1234567890 becomes
        // 0001234567890, then appends the two-byte zone value and sends it as subtype 0x81.
        StringBuilder s = new StringBuilder(String.valueOf(time));
        //时间戳小于13位的时候，需要在前面补0
        int len = s.length();
        while (len < 13) {
            s.insert(0, "0");
            len++;
        }
        byte[] timeBuffer = ASCUtils.stringToByte(s.toString());
        int timeZoneIntValue = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        byte[] zoneBuffer = TByteUtil.int2TwoBytes(timeZoneIntValue);
        byte[] data = ByteUtil.mergeBytes(timeBuffer, zoneBuffer);
        List<RequestPackage> packageList = BLEJniLib.getInstance().generateExtRequest(0x81, data);
        addRequest(packageList);
    }

    private void sendTimeToDevice(long time) {
        // 设年月日时分秒及星期
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);

        // Seven bytes: year offset from 2000, month made 1-based, day, hour, minute, second, and
        // weekday with Sunday as 0. For example, Tuesday 5 March 2024 gives 24, 3, 5 and weekday 3
        // - 1 = 2.
        byte[] timeBuffer = new byte[]{
                (byte) (now.get(Calendar.YEAR) - 2000),
                (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH),
                (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE),
                (byte) now.get(Calendar.SECOND),
                (byte) (now.get(Calendar.DAY_OF_WEEK) - 1)
        };
        int timeZoneIntValue = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        byte[] zoneBuffer = TByteUtil.int2TwoBytes(timeZoneIntValue);

        byte[] data = ByteUtil.mergeBytes(timeBuffer, zoneBuffer);
        // Sent as subtype 0x82 with the two zone bytes appended after the seven calendar bytes.
        List<RequestPackage> packageList = BLEJniLib.getInstance().generateExtRequest(0x82, data);
        addRequest(packageList);
    }


    private void addRequest(List<RequestPackage> requestPackages) {
        // Fire-and-forget helper: the packages are queued with a DefaultXResponse tagged with TAG,
        // so send failures do not reach any ActionResponse.
        addXRequest(new XRequest(V1V2Compat.convertListToArrays(requestPackages), new DefaultXResponse(TAG)));
    }

    void requestOTA() {
        // First OTA step; the device's answer arrives as type 12 and chooses between the two
        // upgrade paths.
        addRequest(BLEJniLib.getInstance().getUpgradeRequest());
    }

    /**
     * Self-scheduling loop. Each successful write posts the next call 20 ms later on mHandler. A
     * null package means the file is exhausted, and the send-over request then carries the index,
     * length and CRC32 for the device to verify. Its outcome arrives as a BLEOtaBean.
     */
    private void sendOtaV1Data() {
        onOtaPercentUpdate(mOtaV1Model.getUpgradePercent());
        byte[] requestPackageData = mOtaV1Model.getRequestPackageData();

        XRequest request;

        if (requestPackageData == null) {
            byte[] overRequest = BLEJniLib.getInstance().getUpgradeSendOverRequest(
                    mOtaV1Model.getIndex(),
                    mOtaV1Model.getFileLength(),
                    mOtaV1Model.getCrc32OfFile()
            );

            request = new XRequest(overRequest, new XResponse() {
                @Override
                public void onError(Exception e) {
                    onOtaError(205214, "send Error");
                }

                @Override
                public void onCommandSuccess() {
                }
            });
        } else {
            request = new XRequest(requestPackageData, new XResponse() {
                @Override
                public void onError(Exception e) {
                    onOtaError(205214, "send Error");
                }

                @Override
                public void onCommandSuccess() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaV1Data();
                        }
                    },20L);
                }
            });
        }
        // Unlike the other commands, these writes go to the dedicated OTA service and
        // characteristic rather than the regular write characteristic.
        request.setServiceUuid(TuyaUUIDs.OTA_V1_SERVICE);
        request.setCharacterUuid(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID);
        addXRequest(request);
    }


    private void setOTAV2FileInfo() {
        // Uses the product id from the OTA parameters stored by otaDevice; the device answers with
        // type 13.
        byte[] fileInfo = mOtaV1PlusModel.packageFileInfo(mBleOtaParam.productId);
        List<RequestPackage> otaInfo = BLEJniLib.getInstance().getOTA2FileInfo(fileInfo, fileInfo.length);
        addRequest(otaInfo);
    }

    private void otaV2QueryRealFileOffset(OTA2AccessBean ota2AccessBean) {
        int fileAccessIndex = mOtaV1PlusModel.getFileAccessIndex(ota2AccessBean);
        // The resume index is sent little-endian; the device confirms it as type 11.
        byte[] data = TByteUtil.intToByteArrayLE(fileAccessIndex);
        List<RequestPackage> offsetRequest = BLEJniLib.getInstance().getOTA2FileOffset(data);
        addRequest(offsetRequest);
    }

    private void otaV2SendData() {
        // Progress is reported after the model yields its next chunk. Once it returns null, the
        // send-over request replaces the data request.
        byte[] fileData = mOtaV1PlusModel.getRequestPackageData();
        onOtaPercentUpdate(mOtaV1PlusModel.getUpgradePercent());

        List<RequestPackage> dataRequest;
        if (fileData != null) {
            dataRequest = BLEJniLib.getInstance().getOTA2FileData(fileData);
            L.d(TAG, "otaV2SendData " + dataRequest.size());
            addRequest(dataRequest);
        } else {
            dataRequest = BLEJniLib.getInstance().getOTA2FileDataSendOver();
            addRequest(dataRequest);
        }
    }

}
