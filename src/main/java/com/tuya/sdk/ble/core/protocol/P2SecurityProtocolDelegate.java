/*
 * Implements one secured BLE device protocol: it derives per-stage encryption keys, builds
 * X2Request commands and queues them with addXRequest, and turns decoded device frames into
 * callbacks. Incoming notifications go through onFrameReceived, PackReceiver and onReceiveData
 * into dealWithResponse, which branches on the frame code. Device info (code 0) is fetched with
 * key 1 or 4, pairing (code 1) uses key 2 or 5, and the later commands shown all use key 5.
 * Firmware update is a reply-driven chain of codes 12 to 16 that shares otaV2DataModel. Key
 * material comes from the inherited securityRaw, so it must be filled before the matching stage
 * runs.
 */
package com.tuya.sdk.ble.core.protocol;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DataTransferRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAStartRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.Reps;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.StatusDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.StatusTimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.ota.OtaV2DataModel;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class P2SecurityProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {

    private static final String TAG = "tyble_P2SecurityDelegate";
    /**
     * Parses raw notification bytes into Ret objects and asks this delegate for keys through
     * ISecretKey.
     */
    private PackReceiver receiver;
    /**
     * Holds the firmware and progress of the current update; it is null until otaDevice runs, and
     * every OTA reply branch (codes 12 to 15) and sendOTAData read it.
     */
    private OtaV2DataModel otaV2DataModel;

    public P2SecurityProtocolDelegate(String bleAddress) {
        super(bleAddress);
        // The receiver gets this delegate as its ISecretKey, so parsing can call
        // getSecretKey(type) for whichever security flag a frame carries.
        receiver = new PackReceiver(this);
    }

    @Override
    public byte[] getSecretKey(int type) {
        // Only types 1, 2, 4 and 5 are mapped; any other type (for example 3) yields null. A
        // mapped type whose key material is missing yields an empty array instead.
        switch (type) {
            case 1:
                return getSecretKey1();
            case 2:
                return getSecretKey2();
            case 4:
                return getSecretKey4();
            case 5:
                return getSecretKey5();
            default:
                return null;
        }
    }


    /**
     * 获取一级加密
     */
    private byte[] getSecretKey1() {
        L.i(TAG, "getSecretKey1() called");
        // Key 1 is the cloud auth key, hex-decoded by TByteUtil.hexStringToBytes; with no key set
        // it is an empty array.
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKey)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKey);
        } else {
            return new byte[0];
        }
    }

    /**
     * Bytes passed as the IV for the first-stage device info request; empty when
     * cloudAuthKeyRandom is unset.
     */
    private byte[] getSecretKey1Random() {
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKeyRandom)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKeyRandom);
        } else {
            return new byte[0];
        }
    }

    /**
     * 获取二级加密密钥
     */
    private byte[] getSecretKey2() {
        L.i(TAG, "getSecretKey2() called");
        // Needs both srand and authKey; if either is null the key is empty.
        if (securityRaw.srand != null && securityRaw.authKey != null) {
            byte[] secretKeyBase;
            // With newAuthKey the base is key 1; otherwise it is getSecurityKey of the authKey
            // string's bytes. Either base is then joined with srand, base first, and hashed again
            // by getSecurityKey.
            if (securityRaw.newAuthKey) {
                secretKeyBase = getSecretKey1();
            } else {
                secretKeyBase = TuyaDataPacket.getSecurityKey(securityRaw.authKey.getBytes());
            }
            return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(secretKeyBase, securityRaw.srand));
        } else {
            return new byte[0];
        }
    }

    private byte[] getSecretKey4() {
        L.i(TAG, "getSecretKey4() called");
        // Key 4 comes from loginKey alone and is used for device info on reconnect.
        if (TextUtils.isEmpty(securityRaw.loginKey)) {
            return new byte[0];
        }
        return TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(securityRaw.loginKey));
    }

    private byte[] getSecretKey5() {
        L.i(TAG, "getSecretKey5() called");
        // Key 5 needs both loginKey and srand; it is getSecurityKey of loginKey bytes followed by
        // srand. Most commands after pairing use it.
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null) {
            return new byte[0];
        }
        return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(TByteUtil.stringToByte(securityRaw.loginKey), securityRaw.srand));
    }

    @Override
    public void onFrameReceived(UUID service, UUID character, byte[] bytes) {
        // A null result means no complete message could be produced from these bytes, so nothing
        // is dispatched.
        Ret ret = receiver.parseDataReceived(bytes);
        if (ret != null) {
            onReceiveData(ret);
        }
    }

    public void onReceiveData(Ret ret) {
        Reps reps = ret.reps;
        // A failed reply has its reps replaced by a bare Reps. No branch of dealWithResponse
        // matches it, so only codes 32769 and 32771 react, with a failure ack; every other failed
        // reply is dropped silently.
        if (!reps.success()) {
            L.e(TAG, "onReceiveData: not success  = " + reps);
            ret.reps = new Reps();//返回数据异常，返回一个空数据给用户，保证用户那边不返回空指针
        }
        dealWithResponse(ret);
    }

    private void dealWithResponse(Ret msg) {
        L.i(TAG, "dealWithResponse: ret" + msg);
        // Replies to commands this class sent (codes 0 to 16 and 35) and reports the device starts
        // (codes 32769 and up) share this one branch chain. A code with no branch, or a reps of
        // the wrong type, is ignored.
        if (msg.code == 0) {
            if (msg.reps instanceof DeviceInfoRep) {
                superFetchDeviceInfoRetSuccess((DeviceInfoRep) msg.reps);
            }
        } else if (msg.code == 1) {
            // Only bindStatus is copied into the PairRsp; the success callback depends on this
            // reply, not on the write in pairDevice.
            if (msg.reps instanceof PairRep) {
                PairRep pairRep = (PairRep) msg.reps;
                PairRsp rsp = new PairRsp();
                rsp.bindStatus = pairRep.bindStatus;
                superPairDeviceSuccess(rsp);
            }

        } else if (msg.code == 5) {
            if (msg.reps instanceof UnbindRep) {
                UnbindRep unbindResult = (UnbindRep) msg.reps;
                L.i(TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + unbindResult.status);
            }
        } else if (msg.code == 6) {
            if (msg.reps instanceof ResetRep) {
                ResetRep resetResult = (ResetRep) msg.reps;
                L.i(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + resetResult.status);
            }
        } else if (msg.code == 2) {
            if (msg.reps instanceof DpsSendRep) {
                DpsSendRep sendDpsRet = (DpsSendRep) msg.reps;
                L.i(TAG, "dealWithResponse:FUN_SENDER_DPS, sendDpsRet = " + sendDpsRet.status);
            }
        } else if (msg.code == 3) {
            if (msg.reps instanceof DeviceStatusSendRep) {
                DeviceStatusSendRep statusQueryRet = (DeviceStatusSendRep) msg.reps;
                L.d(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS, statusQueryRet = " + statusQueryRet.status);
            }
        } else if (msg.code == 32769) {
            // dp report
            if (msg.reps instanceof DpsReportRep) {
                // The ack echoes the report's sn as its ack_sn and is queued before the data
                // points go up to the caller; dpTime 0 marks a report without a time.
                replayDpsReportAck(32769, msg.sn, true);
                superUploadBleDps(((DpsReportRep) msg.reps).flag, 0, ((DpsReportRep) msg.reps).bleDpResponseBean);
            } else {
                // A report that failed to parse is still acknowledged, with status byte 1.
                replayDpsReportAck(32769, msg.sn, false);
            }
        } else if (msg.code == 32771) {
            // dp report with time
            if (msg.reps instanceof TimeDpsReportRep) {
                replayDpsReportAck(32771, msg.sn, true);
                superUploadBleDps(((TimeDpsReportRep) msg.reps).flag, ((TimeDpsReportRep) msg.reps).dpTime, ((TimeDpsReportRep) msg.reps).bleDpResponseBean);
            } else {
                replayDpsReportAck(32771, msg.sn, false);
            }
        } else if (msg.code == 32772) {
            if (msg.reps instanceof StatusDpsReportRep) {
                StatusDpsReportRep statusDpsReportRep = (StatusDpsReportRep) msg.reps;
                // Status reports echo rsnh, rshl and flag back in the ack. Unlike codes 32769 and
                // 32771, a failed parse sends no ack here.
                replayDpsStatusReportAck(32772, msg.sn, true, statusDpsReportRep.rsnh, statusDpsReportRep.rshl, statusDpsReportRep.flag);
                superUploadBleDps(statusDpsReportRep.flag, 0, statusDpsReportRep.bleDpResponseBean);
            }
        } else if (msg.code == 32773) {
            if (msg.reps instanceof StatusTimeDpsReportRep) {
                StatusTimeDpsReportRep statusTimeDpsReportRep = (StatusTimeDpsReportRep) msg.reps;
                replayDpsStatusReportAck(32773, msg.sn, true, statusTimeDpsReportRep.rsnh
                        , statusTimeDpsReportRep.rshl, statusTimeDpsReportRep.flag);
                superUploadBleDps(statusTimeDpsReportRep.flag, statusTimeDpsReportRep.dpTime, statusTimeDpsReportRep.bleDpResponseBean);
            }
        } else if (msg.code == 32785) {
            // device asks for a timestamp
            if (msg.reps instanceof Time1ReqRep) {
                // The request carries the frame's sn and dr_code 0, the same values syncDeviceTime
                // reads to send back a timestamp with that sn as ack_sn.
                if (onBleDeviceRequestListener != null) {
                    DevRequest request = new DevRequest(msg.sn, 0);
                    onBleDeviceRequestListener.onRequest(request);
                }
            }
        } else if (msg.code == 32786) {
            // device asks for the date and time
            if (msg.reps instanceof Time2ReqRep) {
                if (onBleDeviceRequestListener != null) {
                    // dr_code 1 makes syncDeviceTime reply with calendar fields through
                    // sendTimeToDevice.
                    DevRequest request = new DevRequest(msg.sn, 1);
                    onBleDeviceRequestListener.onRequest(request);
                }
            }
        } else if (msg.code == 12) {
            if (msg.reps instanceof OTAStartRep) {

                // The update continues only when the device allows it and reports OTA version 3.
                // Any other answer ends the flow with error 205214.
                if (((OTAStartRep) msg.reps).allowUpdate && ((OTAStartRep) msg.reps).otaVersion == 3) {
                    otaV2DataModel.setMaximum(((OTAStartRep) msg.reps).maxLimit);
                    sendOTAInfo();
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_START");
                }
            }
        } else if (msg.code == 13) {
            if (msg.reps instanceof OTAFileRep) {
                if (((OTAFileRep) msg.reps).state == 0) {
                    // The model turns the device's file reply into the index to resume from, and
                    // that index is sent as the code-14 offset.
                    int offsetIndex = otaV2DataModel.getFileAccessIndex((OTAFileRep) msg.reps);
                    sendOTAOffset(offsetIndex);
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_FILE");
                }
            }
        } else if (msg.code == 14) {
            if (msg.reps instanceof OTAOffsetRep) {
                // After the device confirms the offset, the model moves to it and packets start
                // streaming.
                otaV2DataModel.setOffsetIndex(((OTAOffsetRep) msg.reps).offset);
                sendOTAData();
            }
        } else if (msg.code == 15) {
            if (msg.reps instanceof OTASendRep) {
                // Each successful code-15 reply sends the next packet, so the transfer runs at the
                // pace of device replies. Once the model has no more data, sendOTAData asks for
                // the result with code 16.
                if (((OTASendRep) msg.reps).state == 0) {
                    sendOTAData();
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_UPGRADE");
                }
            }
        } else if (msg.code == 16) {
            if (msg.reps instanceof OTAResultRep) {
                if (((OTAResultRep) msg.reps).state == 0) {
                    // Success is reported with the type stored when otaDevice started.
                    onOtaSuccess(mBleOtaParam.type);
                } else {
                    onOtaError(205214, "TY_LOG_MSG_RESULT_FAIL");
                }
            }
        } else if (msg.code == 35) {
            // transparent data transfer
            if (msg.reps instanceof DataTransferRep) {
                notifyDataTransferReport(((DataTransferRep) msg.reps).value);
            }
        }
    }

    @Override
    ConnectBuilder assembleConnectBuilder() {
        // Commands are written to the write service and characteristic. Notifications from the
        // notify pair come back through this delegate to onFrameReceived. The connection timeout
        // is 40000 ms.
        ConnectBuilder connectBuilder = new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_WRITE_SERVICE, TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_NOTIFY_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID))
                .setNotifyDelegate(this)
                .setTimeout(40000L)
                .setStatusChangedListener(this)
                .build();
        return connectBuilder;
    }

    @Override
    public void fetchDeviceInfoRet(InputParam param, ActionResponse<DeviceInfoRsp> response) {
        // The super call stores the response. The outcome arrives later through dealWithResponse
        // code 0 or through onError below.
        super.fetchDeviceInfoRet(param, response);

        byte[] secretKey;
        byte[] randomKey = null;
        int securityFlag;
        // A fresh connection uses flag 1 with key 1 and the cloud random bytes as IV. A reconnect
        // uses flag 4 with key 4 and no IV, since randomKey stays null.
        if (param.reconnect) {
            securityFlag = 4;
            secretKey = getSecretKey4();
        } else {
            securityFlag = 1;
            secretKey = getSecretKey1();
            randomKey = getSecretKey1Random();
        }

        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(secretKey)
                .setIv(randomKey)
                .setSecurityFlag(securityFlag)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception e) {
                        // Only a failed send is reported here. onCommandSuccess just logs, because
                        // the device info itself comes back as a code-0 frame.
                        superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(xReq);
    }

    @Override
    public void pairDevice(PairParam param, ActionResponse<PairRsp> response) {
        super.pairDevice(param, response);
        L.d(TAG, "pairDevice() called with: param = [" + param + "], response = [" + response + "]");
        byte[] secretKey;
        int securityFlag;
        // A reconnect pairs with key 5 (flag 5); a first pairing uses key 2 (flag 2), which needs
        // srand already set.
        if (param.reconnect) {
            securityFlag = 5;
            secretKey = getSecretKey5();
        } else {
            securityFlag = 2;
            secretKey = getSecretKey2();
        }
        byte[] uuidBytes = TByteUtil.stringToByte(param.uuid);
        byte[] loginKeyBytes = TByteUtil.stringToByte(param.loginKey);
        byte[] devIdBytes = TByteUtil.stringToByte(param.devId);
        // Pads devId with zeros to 22 bytes, so a 20-byte devId gets 2 zero bytes. A devId longer
        // than 22 bytes gives a negative size, and Java throws NegativeArraySizeException.
        byte[] holder = new byte[22 - devIdBytes.length];
        Arrays.fill(holder, (byte) 0);
        List<byte[]> bytesList = new ArrayList<>();
        bytesList.add(uuidBytes);
        bytesList.add(loginKeyBytes);
        bytesList.add(devIdBytes);
        bytesList.add(holder);
        // Payload order is uuid, loginKey, devId, padding, with no length fields between them.
        byte[] request = ByteUtil.mergeByteList(bytesList);
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(1)
                .setInput(request)
                .setInputLength(request.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(securityFlag)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }

    @Override
    public void syncDeviceAllDps(final ActionResponse<String> response) {
        L.d(TAG, "syncDeviceAllDps: ");
        // An empty code-3 payload asks for status with no data point ids listed; queryDps sends
        // ids under the same code.
        byte[] inputDPS = new byte[0];

        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(inputDPS)
                .setInputLength(inputDPS.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        if (response != null) {
                            // Success here only means the command was sent; the status data itself
                            // comes back as report frames.
                            response.onSuccess("");
                        }
                    }
                }).builder();
        addXRequest(xReq);
    }

    @Override
    public void publishDps(DpsSender.Combine combine, final ActionResponse<Boolean> response) {
        L.d(TAG, "publishDps: ");
        // Any null list or an empty id list fails with 205203 and sends nothing. The three lists
        // are otherwise passed as they are to generateDpsData.
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null
                || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            if (response != null) {
                response.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }
        byte[] input = TuyaDataPacket.generateDpsData(combine.dpIdList, combine.dpTypeList, combine.valueList);

        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(2)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "publishDps onError: " + e.getMessage());

                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }
                }).builder();
        addXRequest(xReq);

    }

    /**
     * Builds a 4-byte ack: rsnh, rshl, the low byte of flag, then status 0 for success or 1 for
     * failure. Both callers pass success as true.
     */
    private void replayDpsStatusReportAck(int code, int ack_sn, boolean success, byte rsnh, byte rshl, int flag) {
        byte[] input = new byte[4];
        input[0] = rsnh;
        input[1] = rshl;
        input[2] = (byte) flag;
        input[3] = (byte) (success ? 0x00 : 0x01);
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(ack_sn)
                .setCode(code)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }

    /**
     * A one-byte ack, 0 for success or 1 for failure, sent under the report's own code and sn.
     */
    private void replayDpsReportAck(int code, int ack_sn, boolean success) {
        byte[] input = new byte[1];
        input[0] = (byte) (success ? 0x00 : 0x01);
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(ack_sn)
                .setCode(code)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }

    @Override
    public void otaDevice(BleOtaParam param, ActionOtaResponse response) {
        // The super call sets mBleOtaParam, whose type is read here. The model must exist before
        // requestOTA, because the code-12 reply handler uses it.
        super.otaDevice(param, response);
        // The model is rebuilt on every call, so starting a new update drops the progress of the
        // previous one.
        this.otaV2DataModel = new OtaV2DataModel(mBleOtaParam.type, param.version, param.firmwareData);
        requestOTA();
    }

    @Override
    public void unbindDevice(final ActionResponse<Boolean> response) {
        // Success means only that the code-5 write was queued and sent. The device's UnbindRep is
        // just logged in dealWithResponse.
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(5)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "unbindDevice onError: " + e.getMessage());

                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }
                }).builder();
        addXRequest(xReq);
    }

    @Override
    public void resetDevice(final ActionResponse<Boolean> response) {
        // Code 6 with an empty payload; as with unbind, the device's ResetRep is only logged.
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(6)
                .setInput(new byte[0])
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "resetDevice onError: " + e.getMessage());

                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }
                }).builder();
        addXRequest(xReq);
    }


    @Override
    public void syncDeviceTime(DevRequest request, ActionResponse<Boolean> response) {
        // Unknown dr_codes, or an input that is not a Long, send nothing.
        if (request.getDr_code() == 0) {
            if (request.getInput() instanceof Long) {
                sendTimestampToDevice((Long) request.getInput(), request.getReq_sn());
            }
        } else if (request.getDr_code() == 1) {
            if (request.getInput() instanceof Long) {
                sendTimeToDevice((Long) request.getInput(), request.getReq_sn());
            }
        }
    }

    /**
     * 一代时间同步，发送时间戳到设备
     */
    private void sendTimestampToDevice(long timestamp, int reqSn) {
        // Left-pads the decimal timestamp with zeros to 13 digits, so 123456789 becomes
        // "0000123456789". Longer values are not cut.
        String tempTime = String.valueOf(timestamp);
        StringBuilder time = new StringBuilder(tempTime);
        for (int index = tempTime.length(); index < 13; index++) {
            time.insert(0, "0");
        }
        byte[] timeStamp = ASCUtils.stringToByte(time.toString());

        // Two bytes from the TimeZoneUtils value follow the 13 timestamp bytes.
        byte[] timeByte = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] inputData = ByteUtil.mergeBytes(timeStamp, timeByte);

        X2Request xReq = new X2Request.Builder()
                .setAck_sn(reqSn)
                .setCode(32785)
                .setInput(inputData)
                .setInputLength(inputData.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse("tyble_P2SecurityDelegate")).builder();
        addXRequest(xReq);
    }


    private void sendTimeToDevice(long currentUTC, int reqSn) {
        byte[] timeData = new byte[7];

        Calendar calendar = Calendar.getInstance();
        // The calendar is in the default zone. Subtracting that zone's offset at this instant
        // makes the fields read UTC wall time; with a +8 h offset, a local 10:00 reads as 02:00.
        calendar.setTimeInMillis(currentUTC);
        TimeZone tz = TimeZone.getDefault();
        calendar.add(Calendar.MILLISECOND, -tz.getOffset(currentUTC));

        // Year is sent as an offset from 2000. Calendar.MONTH counts from 0, hence the +1.
        timeData[0] = (byte) (calendar.get(Calendar.YEAR) - 2000);
        timeData[1] = (byte) (calendar.get(Calendar.MONTH) + 1);
        timeData[2] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        timeData[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        timeData[4] = (byte) calendar.get(Calendar.MINUTE);
        timeData[5] = (byte) calendar.get(Calendar.SECOND);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the byte runs from 0 for Sunday to 6 for
        // Saturday.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        timeData[6] = (byte) week;

        byte[] timeByte = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        // Seven calendar bytes plus two time zone bytes make a 9-byte payload.
        byte[] publishData = ByteUtil.mergeBytes(timeData, timeByte);

        X2Request xReq = new X2Request.Builder()
                .setAck_sn(reqSn)
                .setCode(32786)
                .setInput(publishData)
                .setInputLength(publishData.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }

    void requestOTA() {
        // Only the low byte of the OTA type is sent; the device answers with code 12.
        byte[] input = new byte[]{(byte) mBleOtaParam.type};
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(12)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }


    private void sendOTAInfo() {
        // The file description comes from the model and the product id. The device answers with
        // code 13, which gives the index to resume from.
        byte[] input = otaV2DataModel.packageFileInfo(mBleOtaParam.productId);
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(13)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }

    private void sendOTAOffset(int fileAccess) {

        // The payload is one type byte followed by the bytes from intToByteArray of the index.
        byte[] type = new byte[]{(byte) otaV2DataModel.getType()};
        byte[] offset = TByteUtil.intToByteArray(fileAccess);

        byte[] input = ByteUtil.mergeBytes(type, offset);
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(14)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder();
        addXRequest(xReq);
    }


    private void sendOTAData() {
        // Progress is reported before each packet and before the final result request.
        onOtaPercentUpdate(otaV2DataModel.getUpgradePercent());
        L.d(TAG, "[send] sendOTAData3 percent = " + otaV2DataModel.getUpgradePercent() + "%, index = " + otaV2DataModel.getIndex());
        // A null result means every package has gone out, and it switches this call to the code-16
        // result request.
        byte[] input = otaV2DataModel.getRequestPackageData();


        X2Request xReq;
        if (input != null) {
            xReq = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(15)
                    .setInput(input)
                    .setInputLength(input.length)
                    .setSecretKey(getSecretKey(5))
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG)).builder();
            // Data packets are marked no-response writes; flow control comes from the device's
            // code-15 replies, each of which triggers the next call.
            xReq.setWriteNoRsp(true);
        } else {
            // all packages sent, ask for the result
            byte[] type = new byte[]{(byte) otaV2DataModel.getType()};
            // The result request carries only the type byte; the code-16 reply ends the update
            // with success or error 205214.
            xReq = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(16)
                    .setInput(type)
                    .setInputLength(type.length)
                    .setSecretKey(getSecretKey(5))
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG)).builder();
        }
        addXRequest(xReq);
    }

    @Override
    public void publishTransferData(byte[] input, final IResultCallback resultCallback) {
        // Null or empty data fails at once with 205202 and sends nothing.
        if (input == null || input.length == 0) {
            if (resultCallback != null) {
                resultCallback.onError(String.valueOf(205202), "PARAM_ERROR");
            }
            return;
        }
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(35)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        if (resultCallback != null) {
                            resultCallback.onError(String.valueOf(205200), "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        if (resultCallback != null) {
                            resultCallback.onSuccess();
                        }
                    }
                }).builder();
        addXRequest(xReq);
    }

    @Override
    public void startDataChannel(String uuid, int channelType, DataChannelListener channelListener) {
        // This protocol has no data channel, so every call fails with 205201.
        if (channelListener != null) {
            channelListener.onFail(205201, "FUNCTION_NOT_SUPPORT");
        }
    }


    @Override
    public boolean needCloudAuthKey() {
        // Key 1 and the fresh-connection IV are read from the cloud auth fields.
        return true;
    }

    @Override
    public void queryDps(DpsSender.QueryDp queryDp, final ActionResponse<Boolean> response) {
        // A null id list is replaced on the caller's object with an empty list, so the request
        // then goes out with an empty payload, as in syncDeviceAllDps.
        if (queryDp.dpIdList == null) {
            queryDp.dpIdList = new ArrayList<>();
        }
        byte[] inputDPS = new byte[queryDp.dpIdList.size()];
        for (int i = 0; i < queryDp.dpIdList.size(); i++) {
            // Each id is cast to one byte, so only its low 8 bits survive (300 becomes 44), and a
            // null entry is sent as 0.
            inputDPS[i] = (byte) (queryDp.dpIdList.get(i) == null ? 0 : queryDp.dpIdList.get(i).intValue());
        }
        X2Request xReq = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(inputDPS)
                .setInputLength(inputDPS.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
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
                }).builder();
        addXRequest(xReq);
    }

}
