/*
 * Runs one encrypted BLE protocol for a Tuya device on top of the shared delegate base: it builds
 * the GATT connection, derives the session keys and sends each command as a queued X1Request.
 * Incoming frames arrive in onFrameReceived, are parsed by the native library and are routed by
 * onReceiveData. That method completes the device-info and pairing calls, uploads data points,
 * acks reports, answers device requests and drives firmware upgrade. The usual order is
 * fetchDeviceInfoRet, which yields srand, then pairDevice, then commands signed with key flag 5.
 * Key 5 needs both the login key and srand, so commands sent before those are known use an empty
 * key.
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
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.channel.ChannelController;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.v1.V1PlusDataReceiver;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1DataModel;
import com.tuya.sdk.ble.core.sender.X1Request;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Also serves as the ISecretKey source, so native frame parsing can request the same keys this
 * class uses when sending.
 */
public class P1SecurityProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {

    private static final String TAG = "tyble_P1SecurityDelegate";
    /**
     * Created by otaDevice and read by sendOtaV1Data while packages are sent, so it must be set
     * before the device answers the upgrade request.
     */
    private OtaV1DataModel mOtaV1Model;
    /**
     * Handles frames from the data-channel notify characteristic, which skip native parsing, and
     * is told the MAC and devId once pairing succeeds.
     */
    private ChannelController mChannelController = new ChannelController();
    private V1PlusDataReceiver dataReceiver;


    public P1SecurityProtocolDelegate(String address) {
        super(address);
        // The receiver is given this object as its key source, so parsing can decrypt with the
        // current keys.
        dataReceiver = new V1PlusDataReceiver(this);

    }

    /**
     * Maps a security flag to a session key. Flags 1, 2, 4 and 5 are supported; any other value
     * yields an empty array. Each helper also returns an empty array when the inputs it needs are
     * missing.
     */
    @Override
    public byte[] getSecretKey(int secretFlag) {

        if (secretFlag == 1) {
            return getSecretKey1();
        } else if (secretFlag == 2) {
            return getSecretKey2();
        } else if (secretFlag == 4) {
            return getSecretKey4();
        } else if (secretFlag == 5) {
            return getSecretKey5();
        }
        return new byte[0];
    }

    private byte[] getSecretKey1() {
        L.d(TAG, "getSecretKey1() called");
        // The cloud auth key is stored as a hex string and decoded to raw bytes. With no key, the
        // result is empty.
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKey)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKey);
        }
        return new byte[0];
    }

    private byte[] getSecretKey2() {
        L.d(TAG, "getSecretKey2() called");
        // authKey is checked only as a presence test; the key is built from the cloud auth key
        // bytes followed by srand. If cloudAuthKey is empty, only srand goes into getSecurityKey.
        if (securityRaw.srand == null || securityRaw.authKey == null) {
            return new byte[0];
        }
        return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(getSecretKey1(), securityRaw.srand));
    }

    private byte[] getSecretKey4() {
        L.d(TAG, "getSecretKey4() called");
        if (TextUtils.isEmpty(securityRaw.loginKey)) {
            return new byte[0];
        }
        // Unlike key 1, the login key is converted with stringToByte rather than hex decoding.
        return TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(securityRaw.loginKey));
    }

    private byte[] getSecretKey5() {
        L.d(TAG, "getSecretKey5() called");
        // Key 5 is the login key bytes followed by srand. Nearly every post-pairing command signs
        // with this key, so it stays empty until both values are set.
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null) {
            return new byte[0];
        }
        return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(TByteUtil.stringToByte(securityRaw.loginKey), securityRaw.srand));
    }


    /**
     * Supplies the IV for the first-time device-info request sent with flag 1; it is hex-decoded
     * like the cloud auth key.
     */
    private byte[] getSecretKey1Random() {
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKeyRandom)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKeyRandom);
        }
        return new byte[0];
    }


    @Override
    public void onFrameReceived(UUID service, UUID character, byte[] byteRet) {
        // Data-channel notifications are handed straight to the channel controller and never reach
        // onReceiveData.
        if (TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID.equals(character)) {
            mChannelController.onNotificationReceived(byteRet);
            return;
        }
        // Other frames are decoded natively; a null result means nothing is dispatched.
        Object object = BLEJniLib.getInstance().parseReceived(byteRet, dataReceiver);
        if (object != null) {
            onReceiveData(object);
        }
    }


    /**
     * Reduces each parsed bean to a type and a subType, then switches on type. Both start at -1,
     * so an unrecognised object reaches the default branch and is ignored. OTA status beans are
     * handled and returned before the switch.
     */
    public void onReceiveData(Object object) {
        int type = -1;
        int subType = -1;
        if (object instanceof BLEDevInfoBean) {
            type = 0;
        } else if (object instanceof NormalResponseBean) {
            subType = ((NormalResponseBean) object).getData();
            type = ((NormalResponseBean) object).getType();
        } else if (object instanceof ExtTypeResponseBean) {
            subType = ((ExtTypeResponseBean) object).subType;
            type = ((ExtTypeResponseBean) object).type;
        } else if (object instanceof TimeDpResponseBean) {
            subType = ((TimeDpResponseBean) object).subType;
            type = ((TimeDpResponseBean) object).type;
        } else if (object instanceof BLEDpResponseBean) {
            type = ((BLEDpResponseBean) object).getType();
        } else if (object instanceof NormalResponseSecretBean) {
            type = ((NormalResponseSecretBean) object).getType();
            // The result code of this bean is encrypted. It is decrypted with key 5 and parsed as
            // a decimal integer. An empty result leaves subType at -1, and a non-numeric string
            // makes Integer.parseInt throw NumberFormatException.
            String ret = BLEUtil.bleAesDecrypt(((NormalResponseSecretBean) object).getData(), getSecretKey(5), false);
            if (!TextUtils.isEmpty(ret))
                subType = Integer.parseInt(ret);
        } else if (object instanceof BLEOtaBean) {
            //OTA状态变更
            L.d(TAG, "notify BLEOtaBean   .... status " + ((BLEOtaBean) object).getStatus());
            // Status 0 reports success with code 0. Status 1 and every other value report error
            // 205214 and differ only in message.
            switch (((BLEOtaBean) object).getStatus()) {
                case 0:
                    //更新成功
                    onOtaSuccess(0);
                    break;
                case 1:
                    onOtaError(205214, "status error");
                    break;
                default:
                    onOtaError(205214, "status error,fail unknown");
                    break;
            }
            return;
        }

        L.d(TAG, "type  " + type + "  normalRet " + subType);
        switch (type) {
            // Answer to the code-0 request sent by fetchDeviceInfoRet. The device random becomes
            // srand, which keys 2 and 5 depend on. devId and mcuVersion are left empty.
            case 0:
                L.d(TAG, "type  FRA_QRY_DEV_INFO_RESP " + type + "  normalRet " + subType);
                if (object instanceof BLEDevInfoBean) {
                    BLEDevInfoBean devInfoBean = ((BLEDevInfoBean) object);
                    DeviceInfoRep rep = new DeviceInfoRep();
                    rep.deviceVersion = devInfoBean.getDeviceVersionString();
                    rep.protocolVersion = devInfoBean.getProtocalVersionString();
                    rep.srand = devInfoBean.getRandom();
                    rep.authKey = devInfoBean.getAuthKeyString();
                    rep.newAuthKey = true;
                    rep.devId = "";
                    rep.mcuVersion = "";
                    superFetchDeviceInfoRetSuccess(rep);
                }

                break;

            // Answer to pairDevice. A subType of 0 means bound and also gives the channel
            // controller the MAC and devId. Any other subType still completes the pair call, with
            // bindStatus false.
            case 1: // only pair the device

                L.d(TAG, "type  PAIR_RESP " + type + "  normalRet " + subType);
                if (subType == 0) {
                    mChannelController.setInfo(mMac, securityRaw.devId);
                }
                PairRsp rsp = new PairRsp();
                rsp.bindStatus = (subType == 0);
                superPairDeviceSuccess(rsp);
                break;

            // The ack is sent even when the object is not a data-point bean, because the device
            // expects it for this report type.
            case 3: // dp report, needs an ack
                if (object instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, (BLEDpResponseBean) object);
                }
                replyAck();
                break;
            // Same upload as type 3, but no ack is sent.
            case 4:
                if (object instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, (BLEDpResponseBean) object);
                }
                break;
            // Device-originated requests keyed by subType. 129 and 130 pass a DevRequest to the
            // listener, differing only in the second argument, and nothing happens when no
            // listener is set. 132 opens the data channel with no listener. 133 carries a
            // timestamped data point: it is uploaded with its dpTime, and the device gets a
            // success or failure ack depending on whether the bean holds a response.
            case 10:

                //输入数据类型： long
                if (subType == 129) {
                    if (onBleDeviceRequestListener != null) {
                        onBleDeviceRequestListener.onRequest(new DevRequest(0, 0));
                    }
                } else if (subType == 130) {
                    if (onBleDeviceRequestListener != null) {
                        onBleDeviceRequestListener.onRequest(new DevRequest(0, 1));
                    }
                } else if (subType == 132) {
                    mChannelController.openDataChannel(null);
                } else if (subType == 133) {
                    if (object instanceof TimeDpResponseBean) {
                        TimeDpResponseBean data = (TimeDpResponseBean) object;
                        int dpTime = data.dpTime;
                        BLEDpResponseBean response = data.dpResponseBean;
                        if (response != null) {
                            superUploadBleDps(0, dpTime, response);
                            replayTimeDpAck(true);
                        } else {
                            replayTimeDpAck(false);
                        }
                    }
                } else {
                    L.e(TAG, "onNotificationReceived: unhandled subtype  = " + subType);
                }
                break;
            case 2:
                if (subType == 0) {
                    L.d(TAG, "cmd send success ");
                }
                break;

            // Answer to requestOTA. A subType of 0 starts the package loop in sendOtaV1Data; any
            // other value aborts with the value in the message.
            case 12:
                if (subType == 0) {
                    //开始发送升级包
                    sendOtaV1Data();
                } else {
                    //升级品拒绝
                    onOtaError(205214, "upgrade reject. ret = " + subType);
                }
                break;

            default:
                break;
        }
    }

    @Override
    ConnectBuilder assembleConnectBuilder() {
        // Connects on the write characteristic and subscribes to the main notify service and the
        // data-channel notify service, with the extra false flag on the latter. The timeout is 40
        // * 1000 = 40000, and this object is registered as both notify delegate and status
        // listener.
        return new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_WRITE_SERVICE, TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_NOTIFY_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.DC_NOTIFY_SERVICE, TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID, false))
                .setNotifyDelegate(this)
                .setTimeout(40 * 1000l)
                .setStatusChangedListener(this)
                .build();
    }


    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, final ActionResponse<DeviceInfoRsp> actionResponse) {
        super.fetchDeviceInfoRet(inputParam, actionResponse);
        byte[] bytes = new byte[0];

        int secretFlag; // 1 or 4
        byte[] secretKey;
        byte[] iv = null;
        if (inputParam.reconnect) {
            secretFlag = 4;
            iv = null;
            secretKey = getSecretKey4();
        } else {
            secretFlag = 1;
            iv = getSecretKey1Random();
            secretKey = getSecretKey1();
        }

        X1Request request = new X1Request.Builder()
                .setCode(0)
                .setInput(bytes)
                .setInputLength(bytes.length)
                .setSecretKey(secretKey)
                .setIv(iv)
                .setSecurityFlag(secretFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception exception) {
                        superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
                    }

                    // Left empty because success is signalled by the device's info reply, not by
                    // the write completing.
                    @Override
                    public void onCommandSuccess() {

                    }
                })
                .builder();
        addXRequest(request);
    }


    @Override
    public void pairDevice(PairParam pairParam, final ActionResponse<PairRsp> actionResponse) {
        super.pairDevice(pairParam, actionResponse);
        byte[] uuidBytes = TByteUtil.stringToByte(pairParam.uuid);
        byte[] loginKeyBytes = TByteUtil.stringToByte(pairParam.loginKey);
        List<byte[]> pairParams = new ArrayList<byte[]>();
        pairParams.add(uuidBytes);
        pairParams.add(loginKeyBytes);
        byte[] input = ByteUtil.mergeByteList(pairParams);
        byte[] secretKey;
        int securityFlag;
        if (pairParam.reconnect) {
            secretKey = getSecretKey5();
            securityFlag = 5;
        } else {
            secretKey = getSecretKey2();
            securityFlag = 2;
        }
        X1Request request1 = new X1Request.Builder()
                .setCode(1)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(securityFlag)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request1);
    }

    @Override
    public void syncDeviceAllDps(final ActionResponse<String> actionResponse) {
        X1Request request1 = new X1Request.Builder()
                .setCode(4)
                .setInput(new byte[0])
                .setInputLength(0)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception exception) {
                        L.e(TAG, "onError: " + exception.getMessage());
                        if (actionResponse != null) {
                            actionResponse.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        if (actionResponse != null) {
                            actionResponse.onSuccess("");
                        }

                    }
                })
                .builder();
        addXRequest(request1);
    }

    /**
     * Empty code-3 reply that acknowledges a type-3 data-point report.
     */
    private void replyAck() {
        X1Request request = new X1Request.Builder()
                .setCode(3)
                .setInput(new byte[0])
                .setInputLength(0)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * Two-byte code-10 body: the 0x85 subcommand byte followed by 0x00 on success or 0x01 on
     * failure.
     */
    private void replayTimeDpAck(boolean success) {
        byte[] cmdType = new byte[]{(byte) 0x85};

        byte[] res;
        if (success) {
            res = new byte[]{0x00};
        } else {
            res = new byte[]{0x01};
        }

        byte[] input = ByteUtil.mergeBytes(cmdType, res);
        X1Request request = new X1Request.Builder()
                .setCode(10)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    @Override
    public void publishDps(DpsSender.Combine combine, final ActionResponse<Boolean> actionResponse) {
        byte[] input;
        // Rejects null lists or an empty id list with 205203 before anything is sent.
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            if (actionResponse != null) {
                actionResponse.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }

        // Values whose type is 0x02 have their byte order reversed in place, which changes the
        // caller's Combine. Publishing the same Combine twice would reverse those values back.
        for (int i = 0; i < combine.dpTypeList.size(); i++) {
            int dpType = (int) combine.dpTypeList.get(i);
            if (dpType == 0x02) {//v_value
                combine.valueList.get(i).reversalByteArray();
            }
        }

        // The native packer takes parallel arrays, so the i-th id, type, length and data must line
        // up. It is packed without encryption because the X1Request applies key 5 itself.
        byte[][] dvalue = new byte[combine.valueList.size()][];
        int[] dvalue_len = new int[combine.valueList.size()];
        for (int i = 0; i < combine.valueList.size(); i++) {
            dvalue[i] = combine.valueList.get(i).getData();
            dvalue_len[i] = combine.valueList.get(i).getLen();
        }

        input = BLEJniLib.getInstance().getCombineDpsNoEncrypt(
                V1V2Compat.getIntArrayFromList(combine.dpIdList),
                V1V2Compat.getIntArrayFromList(combine.dpTypeList),
                dvalue_len,
                dvalue);

        X1Request request = new X1Request.Builder()
                .setCode(2)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception exception) {
                        L.e(TAG, "onError: " + exception.getMessage());
                        if (actionResponse != null) {
                            actionResponse.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        if (actionResponse != null) {
                            actionResponse.onSuccess(true);
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }


    @Override
    public void unbindDevice(final ActionResponse<Boolean> actionResponse) {
        resetDevice(actionResponse);
    }

    @Override
    public void resetDevice(final ActionResponse<Boolean> actionResponse) {
        byte[] input;
        input = new byte[0];
        X1Request request = new X1Request.Builder()
                .setCode(6)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception exception) {
                        L.e(TAG, "onError: " + exception.getMessage());
                        if (actionResponse != null) {
                            actionResponse.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess: ");
                        if (actionResponse != null) {
                            actionResponse.onSuccess(true);
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    @Override
    public void otaDevice(BleOtaParam bleOtaParam, ActionOtaResponse response) {
        // The firmware model is built before requesting the upgrade, because the device's type-12
        // reply starts reading it.
        super.otaDevice(bleOtaParam, response);
        mOtaV1Model = new OtaV1DataModel(bleOtaParam.firmwareData);
        requestOTA();
    }


    @Override
    public void startDataChannel(DataChannelListener listener) {
        mChannelController.openDataChannel(listener);
    }

    @Override
    public void stopDataChannel() {
        mChannelController.closeDataChannel();
    }

    @Override
    public void syncDeviceTime(DevRequest devRequest, ActionResponse<Boolean> actionResponse) {
        if (devRequest.getDr_code() == 0) {//timestamp form
            if (devRequest.getInput() instanceof Long) {
                sendTimestampToDevice((Long) devRequest.getInput());
            }
        } else if (devRequest.getDr_code() == 1) {//calendar date form
            if (devRequest.getInput() instanceof Long) {
                sendTimeToDevice((Long) devRequest.getInput());
            }
        }
    }


    /**
     * 发送时间戳(utcTimeMillis)以及时区(timezoneOffsetHour)给设备用于同步
     *
     * @param utcTimeMillis 时间戳，不足13位时前补0
     */
    private void sendTimestampToDevice(long utcTimeMillis) {
        // Left-pads the decimal value to 13 digits, e.g. 123456789012 becomes 0123456789012.
        // Longer values are kept as they are. The body is 0x81, the ASCII digits and two timezone
        // bytes, so 16 bytes for a 13-digit value.
        String operate = String.valueOf(utcTimeMillis);
        StringBuilder timeMillis = new StringBuilder(operate);
        for (int i = operate.length(); i < 13; i++) {
            timeMillis.insert(0, "0");
        }

        //ascii时间戳
        byte[] asciiTimestamp = ASCUtils.stringToByte(timeMillis.toString());
        //时区：兼容本地时区小数（分钟）描述utcTimeMillis
        int timezoneOffsetHour = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        //字节时区
        byte[] byteTimeZone = TByteUtil.int2TwoBytes(timezoneOffsetHour);
        //通讯类型
        byte[] cmdType = new byte[]{(byte) 0x81};
        byte[] input = ByteUtil.mergeBytes(cmdType, ByteUtil.mergeBytes(asciiTimestamp, byteTimeZone));
        X1Request request = new X1Request.Builder()
                .setCode(10)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * 发送标准时间(yyyy-MM-dd HH:mm:ss) 以及时区(timezoneOffsetHour)给设备用于同步
     */
    private void sendTimeToDevice(long utcTimeMillis) {
        // Calendar.getInstance uses the default time zone, so the fields are local time, and the
        // offset follows them.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(utcTimeMillis);

        byte[] date = new byte[7];
        // Year is stored as an offset from 2000. MONTH is zero-based, so the first month is sent
        // as 1. DAY_OF_WEEK minus 1 sends Sunday (1) as 0. Together with 0x82 and two timezone
        // bytes, the body is 10 bytes.
        date[0] = (byte) (time.get(Calendar.YEAR) - 2000);
        date[1] = (byte) (time.get(Calendar.MONTH) + 1);
        date[2] = (byte) (time.get(Calendar.DATE));
        date[3] = (byte) (time.get(Calendar.HOUR_OF_DAY));
        date[4] = (byte) (time.get(Calendar.MINUTE));
        date[5] = (byte) (time.get(Calendar.SECOND));
        date[6] = (byte) (time.get(Calendar.DAY_OF_WEEK) - 1);
        //时区：兼容本地时区小数（分钟）描述utcTimeMillis
        int timezoneOffsetHour = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        //字节时区
        byte[] byteTimeZone = TByteUtil.int2TwoBytes(timezoneOffsetHour);
        //通讯类型
        byte[] cmdType = new byte[]{(byte) 0x82};
        byte[] input = ByteUtil.mergeBytes(cmdType, ByteUtil.mergeBytes(date, byteTimeZone));
        X1Request request = new X1Request.Builder()
                .setCode(10)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    ///////////////////////////////////////////////////////////////////////OTA
    void requestOTA() {
        byte[] input = new byte[0];
        X1Request request = new X1Request.Builder()
                .setCode(12)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * Reports progress, then writes the next package on the OTA characteristic. Each successful
     * write schedules the next call 30 ms later on mHandler, so packages go out one at a time.
     * When the model has no more packages, a send-over request is built from the index, file
     * length and CRC32, and the loop stops. Any write error reports 205214.
     */
    private void sendOtaV1Data() {
        onOtaPercentUpdate(mOtaV1Model.getUpgradePercent());
        byte[] cmdDate = mOtaV1Model.getRequestPackageData();
        XRequest request = null;
        if (cmdDate == null) {//sendSendOver
            //发送SendOver
            cmdDate = BLEJniLib.getInstance().getUpgradeSendOverRequest(mOtaV1Model.getIndex(),
                    mOtaV1Model.getFileLength(),
                    mOtaV1Model.getCrc32OfFile());
            request = new XRequest(cmdDate, new XResponse() {
                @Override
                public void onError(Exception exception) {
                    onOtaError(205214, "send Error");
                }

                // The loop ends here; the final outcome arrives as a BLEOtaBean status in
                // onReceiveData.
                @Override
                public void onCommandSuccess() {

                }

            });
        } else {
            request = new XRequest(cmdDate, new XResponse() {
                @Override
                public void onError(Exception exception) {
                    onOtaError(205214, "send Error");
                }

                @Override
                public void onCommandSuccess() {
                    //for gap
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaV1Data();
                        }
                    }, 30);
                }
            });
        }
        // Both request kinds go to the OTA service and characteristic instead of the default write
        // characteristic.
        request.setServiceUuid(TuyaUUIDs.OTA_V1_SERVICE);
        request.setCharacterUuid(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID);
        addXRequest(request);
    }

    @Override
    public boolean needCloudAuthKey() {
        return true;
    }

    @Override
    public void startDataChannel(String appUuid, int appType, DataChannelListener listener) {
        if (listener != null) {
            listener.onFail(205201, "FUNCTION_NOT_SUPPORT");
        }
    }
}
