/*
 * Runs one BLE device over an encrypted protocol. It builds the GATT connection, sends every
 * command as an X2Request through addXRequest, and routes each decoded reply by its code in
 * dealWithResponse. Notifications pass from onFrameReceived through PackReceiver to onReceiveData
 * before dispatch. The device-info fetch, the four-step certificate exchange with the cloud
 * through BLEBusiness, the OTA transfer through OtaV2DataModel and the big-data channel backed by
 * V4ChannelDataCache are each chains in which one reply triggers the next request. Keys come from
 * the shared securityRaw fields. Most traffic after the device-info reply uses key 5 with flag 5,
 * which stays empty until that reply has filled srand.
 */
package com.tuya.sdk.ble.core.protocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.channel.DpDataParser;
import com.tuya.sdk.ble.core.channel.V4ChannelDataCache;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.BigDataClearRep;
import com.tuya.sdk.ble.core.packet.bean.BigDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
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
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth1Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth2Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth3Rep;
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
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 涂鸦V4协议，安全+控制芯片，支持预解析
 */
public class P4SecurityProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {

    /**
     * Log tag passed to every logging call in this class.
     */
    private static final String TAG = "tyble_P4SecurityProtocolDelegate";

    /**
     * A beacon key shorter than this is padded with zero bytes up to 16 in pairDevice; a longer
     * one is sent at its own length.
     */
    private static final int BEACON_KEY_LEN = 16;
    /**
     * Requested in assembleConnectBuilder only; requests are framed with mGattMTU from the base
     * class, not with this constant.
     */
    private static final int MAX_MTU = 246;

    /**
     * Built with this object as its ISecretKey, so it can look up decryption keys through
     * getSecretKey when it parses incoming frames.
     */
    private PackReceiver receiver;
    /**
     * Copied from the last fetchDeviceInfoRet input. It decides how the device-info reply is
     * handled and whether the auth steps use key 2 with flag 2 or key 5 with flag 5.
     */
    private boolean reconnect = false;
    /**
     * Sequence number for publishDps. It is incremented before each send and reset to 0 when a
     * pair reply reports bound, so the first DP command after binding carries 1.
     */
    private int dpsSn = 0;
    /**
     * Cloud calls used by the auth chain and by the big-data upload.
     */
    private BLEBusiness mBusiness;
    /**
     * Keeps the device-info reply across the asynchronous auth chain, so that step 4 can report it
     * on success; it is cleared after that report.
     */
    private DeviceInfoRep tempDeviceInfoRep;

    // 数据上报通道相关变量
    private final AtomicBoolean mIsDataChannelRunning = new AtomicBoolean(false);
    /**
     * Big-data transfer state, read and written by the reply codes 0x07 to 0x0a and by the upload
     * loop. Its MAC is fixed here and its device id is set by each startDataChannel.
     */
    private V4ChannelDataCache mDataCache;
    /**
     * Cloud random returned by step 3; step 4 hands it back to the cloud together with the
     * device's signature over it.
     */
    private String serverRandom;
    /**
     * Created anew by each otaDevice; every OTA reply branch in dealWithResponse reads it.
     */
    private OtaV2DataModel otaV2DataModel;


    /**
     * Each delegate serves one MAC. The cache gets the same MAC so that parsed big-data records
     * carry it.
     */
    public P4SecurityProtocolDelegate(String mac) {
        super(mac);
        receiver = new PackReceiver(this);
        mBusiness = new BLEBusiness();
        mDataCache = new V4ChannelDataCache();
        mDataCache.setMac(mac);
    }


    /**
     * The service and characteristic UUIDs are not used. Every notification goes to the receiver,
     * and a null result from it is dropped without dispatch.
     */
    @Override
    public void onFrameReceived(UUID services, UUID characters, byte[] value) {
        Ret parseData = receiver.parseDataReceived(value);
        if (parseData == null) return;

        onReceiveData(parseData);
    }

    /**
     * A reply whose body reports failure keeps its code and sn but gets a plain Reps. The typed
     * instanceof checks in dealWithResponse then no longer match, so handshake and OTA branches
     * stay silent, while the data-channel branches 0x07, 0x08 and 0x09 fall through to their error
     * callbacks.
     */
    public void onReceiveData(Ret data) {
        Reps reps = data.reps;
        if (!reps.success()) {
            //失败返回错误信息
            L.e(TAG, "onReceiveData: not success  = " + reps);
            data.reps = new Reps();
        }
        dealWithResponse(data);
    }


    /**
     * Branches on the reply code. Handshake and OTA branches send the next request of their chain,
     * and data-channel branches restart the channel timeout first. The logging branches only
     * record status values.
     */
    private void dealWithResponse(Ret data) {
        L.i(TAG, "dealWithResponse: ret" + data);
        // The session fields are copied into securityRaw before anything else, because
        // getSecretKey2 and getSecretKey5 derive their keys from srand and authKey.
        if (data.code == 0x00) {
            if (data.reps instanceof DeviceInfoRep) {
                DeviceInfoRep deviceInfoRep = (DeviceInfoRep) data.reps;
                securityRaw.newAuthKey = deviceInfoRep.newAuthKey;
                securityRaw.srand = deviceInfoRep.srand;
                securityRaw.authKey = deviceInfoRep.authKey;
                tempDeviceInfoRep = deviceInfoRep;
                // On a first connection, the auth chain runs only when v4NeedAuth is set;
                // otherwise the info is reported straight away.
                if (!reconnect) {
                    if (deviceInfoRep.v4NeedAuth) {
                        // The device-info timeout is cleared before the cloud certificate fetch;
                        // step1SendServerCert arms it again when it sends to the device.
                        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
                        authIdentityAfterDeviceInfo();
                    } else {
                        superFetchDeviceInfoRetSuccess(deviceInfoRep);
                    }
                } else {
                    // On reconnect, step 1 runs only when both v4NeedAuth and v4NeedServerAuth are
                    // set; if either flag is false, the info is reported directly.
                    if (!deviceInfoRep.v4NeedAuth || !deviceInfoRep.v4NeedServerAuth) {
                        superFetchDeviceInfoRetSuccess(deviceInfoRep);
                    } else {
                        // On reconnect no certificate is fetched; step 1 sends the single byte 0
                        // in its place.
                        step1SendServerCert(true, null);
                    }
                }
            }
        } else if (data.code == 21) {
            // Code 21 is 0x15, the answer to step1SendServerCert. State 0 carries the device
            // random that step 2 sends to the cloud for encryption; any other state fails with
            // 205207.
            if (data.reps instanceof SecurityAuth1Rep) {
                SecurityAuth1Rep authStep1Rep = (SecurityAuth1Rep) data.reps;
                if (authStep1Rep.state == 0) {
                    // 设备认证成功 ，下一步
                    mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
                    step2EncryptDataByServerCert(authStep1Rep.deviceRandom);
                } else {
                    superFetchDeviceInfoRetError(205207, "AUTH_STEP1_DEVICE_ERROR");
                }
            }

        } else if (data.code == 22) {
            // Code 22 is 0x16, the answer to step 2. State 0 carries the device certificate, which
            // the cloud checks in step 3.
            if (data.reps instanceof SecurityAuth2Rep) {
                SecurityAuth2Rep authStep2Rep = (SecurityAuth2Rep) data.reps;
                if (authStep2Rep.state == 0) {
                    // 设备认证成功 ，下一步
                    mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
                    step3AuthDeviceCertByServer(authStep2Rep.deviceCert);
                } else {
                    superFetchDeviceInfoRetError(205209, "AUTH_STEP2_DEVICE_ERROR");
                }
            }
        } else if (data.code == 23) {
            // Code 23 is 0x17, the answer to step 3. State 0 carries the device's signature over
            // the server random, which step 4 asks the cloud to verify.
            if (data.reps instanceof SecurityAuth3Rep) {
                SecurityAuth3Rep authStep3Rep = (SecurityAuth3Rep) data.reps;
                if (authStep3Rep.state == 0) {
                    //设备认证成功，下一步
                    mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
                    step4AuthServerCertEncryptData(authStep3Rep.serverRandomSign);
                } else {
                    superFetchDeviceInfoRetError(205211, "AUTH_STEP3_DEVICE_ERROR");
                }
            }
        } else if (data.code == 0x01) {
            // Every pair reply is reported through the success path. Its bindStatus tells the
            // caller whether binding took hold.
            if (data.reps instanceof PairRep) {
                PairRep pairRep = (PairRep) data.reps;
                PairRsp pairRsp = new PairRsp();
                pairRsp.bindStatus = pairRep.bindStatus;
                // A bound result restarts DP sequence numbering for the new session.
                if (pairRep.bindStatus) {
                    dpsSn = 0;
                }
                superPairDeviceSuccess(pairRsp);

            }
        } else if (data.code == 0x0c) {
            // The OTA chain runs 0x0c start, 0x0d file info, 0x0e offset, then repeated 0x0f data
            // packages, and finally 0x10 result. Each step is sent only after the previous reply
            // arrives.
            if (data.reps instanceof OTAStartRep) {
                // Only a reply that allows the update and uses OTA version 3 goes on. Its maxLimit
                // is handed to the model through setMaximum before the file info is sent.
                if (((OTAStartRep) data.reps).allowUpdate && ((OTAStartRep) data.reps).otaVersion == 3) {
                    otaV2DataModel.setMaximum(((OTAStartRep) data.reps).maxLimit);
                    sendOTAInfo();
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_START");
                }
            }
        } else if (data.code == 0x0d) {
            // An accepted file-info reply gives the model the data it needs to pick the start
            // index. That index is sent back as the offset request.
            if (data.reps instanceof OTAFileRep) {
                if (((OTAFileRep) data.reps).state == 0) {
                    sendOTAOffset(otaV2DataModel.getFileAccessIndex((OTAFileRep) data.reps));
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_FILE");
                }
            }
        } else if (data.code == 0x0e) {
            // The device's offset positions the model before the first data package goes out.
            if (data.reps instanceof OTAOffsetRep) {
                otaV2DataModel.setOffsetIndex(((OTAOffsetRep) data.reps).offset);
                sendOTAData();
            }
        } else if (data.code == 0x0f) {
            // Each accepted package triggers the next one. sendOTAData sends the 0x10 result
            // request once the model has no content left.
            if (data.reps instanceof OTASendRep) {
                if (((OTASendRep) data.reps).state == 0) {
                    sendOTAData();
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_UPGRADE");
                }
            }
        } else if (data.code == 0x10) {
            // The result code ends the OTA, using the type from the current OTA parameters.
            if (data.reps instanceof OTAResultRep) {
                if (((OTAResultRep) data.reps).state == 0) {
                    onOtaSuccess(mBleOtaParam.type);
                } else {
                    onOtaError(205214, "TY_LOG_MSG_RESULT_FAIL");
                }
            }
        } else if (data.code == 5) {
            // Unbind, DP-send and reset replies are only logged here. The callers' callbacks come
            // from the XResponse on each request.
            if (data.reps instanceof UnbindRep) {
                L.i(TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + ((UnbindRep) data.reps).status);
            }
        } else if (data.code == 0x27) {
            if (data.reps instanceof DpsSendRep) {
                L.i(TAG, "dealWithResponse:FUN_SENDER_DPS2, sendDpsRet = " + ((DpsSendRep) data.reps).status);
            }
        } else if (data.code == 6) {
            if (data.reps instanceof ResetRep) {
                L.i(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + ((ResetRep) data.reps).status);
            }
        } else if (data.code == 0x8006) {
            // A report that failed to parse is still acked: the sn is echoed, version, device sn,
            // type and fail code are zero, and the status byte is 1.
            if (!data.reps.success()) {
                L.d(TAG, "dealWithResponse:FUN_RECEIVE_DP2 parse error " + data);
                replayDpsReportAck(data.code, data.sn, 0, 0, 0, 0, false);
            } else if (data.reps instanceof DpsReportRep) {
                DpsReportRep dpsReportRep = (DpsReportRep) data.reps;
                // A good report is acked only when the device sets needAck. The ack echoes its
                // version, device sn, b_type and flag with status 0.
                if (dpsReportRep.needAck) {
                    replayDpsReportAck(data.code, data.sn, dpsReportRep.version, dpsReportRep.sn, dpsReportRep.b_type, dpsReportRep.flag, true);
                }
                // Plain DP reports are handed up with a DP time of 0. The timed variant below
                // passes the device's dpTime instead.
                superUploadBleDps(dpsReportRep.type, dpsReportRep.flag, 0, dpsReportRep.bleDpResponseBean);
            }
        } else if (data.code == 0x8007) {
            // Same handling as 0x8006, but for reports that carry a device timestamp.
            if (!data.reps.success()) {
                L.d(TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP2 parse error " + data);
                replayDpsReportAck(data.code, data.sn, 0, 0, 0, 0, false);
            } else if (data.reps instanceof TimeDpsReportRep) {
                TimeDpsReportRep dpsReportRep = (TimeDpsReportRep) data.reps;
                if (dpsReportRep.needAck) {
                    replayDpsReportAck(data.code, data.sn, dpsReportRep.version, dpsReportRep.sn, dpsReportRep.b_type, dpsReportRep.flag, true);
                }
                // The only difference from the plain report is that dpReportRep.dpTime reaches
                // superUploadBleDps.
                superUploadBleDps(dpsReportRep.type, dpsReportRep.flag, dpsReportRep.dpTime, dpsReportRep.bleDpResponseBean);
            }
        } else if (data.code == 0x8011) {
            // A device time request goes to the listener with its packet sn and a mode: 0 for
            // timestamp plus zone, 1 for broken-down time plus zone. syncDeviceTime maps the same
            // two modes to the two send methods.
            if (data.reps instanceof Time1ReqRep) {
                if (onBleDeviceRequestListener != null) {
                    //APP授时模式为发送时间戳+时区
                    onBleDeviceRequestListener.onRequest(new DevRequest(data.sn, 0));
                }
            }
        } else if (data.code == 0x8012) {
            if (data.reps instanceof Time2ReqRep) {
                if (onBleDeviceRequestListener != null) {
                    //APP授时模式为发送时间+时区
                    onBleDeviceRequestListener.onRequest(new DevRequest(data.sn, 1));
                }
            }
        } else if (data.code == 0x07) {
            // Every data-channel reply restarts the channel timeout, so a long transfer times out
            // only when the device stays quiet for the full interval.
            notifyTimeOutMill();
            //大数据通道商品文件摘要
            if (data.reps instanceof BigDataSummaryRep) {
                mDataCache.setBigDataSummaryRep((BigDataSummaryRep) data.reps);

                // If the cache can resume this file, matched by its total CRC32, fetching
                // continues after the last bulk it stored. For example, with bulkNum 5 and bulk 2
                // stored, 5 > 3 holds and bulk 3 is requested next.
                if (mDataCache.isSupportBreakPointReTrans(((BigDataSummaryRep) data.reps).totalPkgCRC32)) {
                    int bulkNum = mDataCache.getBreakPointReTransBulkNum();
                    // The request is skipped only when the stored bulk is the last index. For
                    // example, with bulkNum 5, stored bulk 4 gives 5 > 5 as false.
                    if (((BigDataSummaryRep) data.reps).bulkNum > bulkNum + 1) {
                        getBulkSummary(((BigDataSummaryRep) data.reps).type, bulkNum + 1);
                    } else {
                        // All bulks are already held, so the choice is between data whose upload
                        // finished, where only the device copy needs clearing, and data not yet
                        // checked and uploaded.
                        if (mDataCache.hasBigDataUploaded(((BigDataSummaryRep) data.reps).totalPkgCRC32)) {
                            //小包已经分批上传，但大包尚未清除
                            clearBigData(((BigDataSummaryRep) data.reps).type);
                            //结果回调
                            onDataChannelSuccess("");
                        } else {
                            // All bulks are cached but not uploaded, so the CRC check, parse and
                            // upload run now.
                            dealWithBigData(((BigDataSummaryRep) data.reps).type);
                        }
                    }
                } else {
                    // A fresh transfer saves the total CRC32 for the later check in
                    // dealWithBigData and starts at bulk 0.
                    L.d(TAG, "not support break point reTrans");
                    // 保存总包CRC32
                    mDataCache.saveBigDataSummaryCRC32(((BigDataSummaryRep) data.reps).totalPkgCRC32);
                    // 获取第一片
                    getBulkSummary(((BigDataSummaryRep) data.reps).type, 0);
                }
            } else {
                // Any other reply type, including a failed reply whose body was replaced with a
                // plain Reps, ends the channel with 205101.
                onDataChannelError(205101, "BIG_DATA_SUMMARY_ERROR");
            }
        } else if (data.code == 0x08) {
            // Only stores the bulk summary and sends nothing. The bulk's package data is handled
            // when 0x09 replies arrive.
            notifyTimeOutMill();
            if (data.reps instanceof BulkDataSummaryRep && data.reps.success()) {
                mDataCache.setCurrentBulkDataSummary((BulkDataSummaryRep) data.reps);
            } else {
                onDataChannelError(205102, "BULK_SUMMARY_ERROR");
            }
        } else if (data.code == 0x09) {
            notifyTimeOutMill();
            if (data.reps instanceof BulkDataRep && data.reps.success()) {
                // The cache decides from the bulk and package index what comes next. Null sends
                // nothing, true moves to the next bulk or finishes, and false re-requests the
                // summary of the bulk just received.
                Boolean needNextBulk = mDataCache.needRequestNextBulk(((BulkDataRep) data.reps).bulkIndex, ((BulkDataRep) data.reps).pkgIndex, ((BulkDataRep) data.reps).pkgValue);
                // A null answer leaves the channel waiting for further 0x09 packages; only the
                // timeout was refreshed.
                if (needNextBulk != null) {
                    if (needNextBulk) {
                        if (mDataCache.getBigDataSummaryRep() != null) {
                            int total = mDataCache.getBigDataSummaryRep().bulkNum;
                            if (mDataCache.getCurrentBulkDataSummary() != null) {
                                short currentBulkIndex = mDataCache.getCurrentBulkDataSummary().bulkIndex;
                                // With bulkNum 4, bulks 0 to 2 each lead to a request for the next
                                // bulk, and bulk 3 ends the transfer.
                                if (total - 1 > currentBulkIndex) {
                                    //当前 bulk 片段收发结束，请求下一个片段
                                    getBulkSummary(mDataCache.getBigDataSummaryRep().type, currentBulkIndex + 1);
                                } else {
                                    // 大数据包收发结束，解析、上传数据到云端，暂不支持透传
                                    if (mDataCache.getBigDataSummaryRep() != null && mDataCache.getBigDataSummaryRep().needParseData) {
                                        // Only summaries flagged needParseData are parsed and
                                        // uploaded; others fail with 205106.
                                        dealWithBigData(mDataCache.getBigDataSummaryRep().type);
                                    } else {
                                        onDataChannelError(205106, "NOT SUPPORT PASS THROUGH");
                                    }
                                }

                            } else {
                                onDataChannelError(205105, "BULK_DATA_SUMMARY_IS_NULL");
                            }

                        } else {
                            onDataChannelError(205104, "BIG_DATA_SUMMARY_IS_NULL");
                        }
                    } else {
                        //请求下一个包
                        if (mIsDataChannelRunning.get()) {
                            // The same bulk index is asked for again, but only while the channel
                            // is still running, so stopDataChannel halts this retry loop.
                            getBulkSummary(mDataCache.getBigDataSummaryRep().type, ((BulkDataRep) data.reps).bulkIndex);
                        }
                    }
                }
            } else {
                onDataChannelError(205103, "PKG_DATA_ERROR");
            }
        } else if (data.code == 10) {
            //删除大数据文件
            if (data.reps instanceof BigDataClearRep && data.reps.success()) {
                // A confirmed clear passes the file's total CRC32 to clearBigDataCache, so the
                // cache drops the state kept for that file.
                if (mDataCache.getBigDataSummaryRep() != null) {
                    mDataCache.clearBigDataCache(mDataCache.getBigDataSummaryRep().totalPkgCRC32);
                } else {
                    onDataChannelError(205104, "BIG_DATA_SUMMARY_IS_NULL");
                }
            }
        }

    }


    /**
     * Writes go to the V4 write characteristic, and replies arrive as notifications delivered to
     * this object. The builder also sets the connect timeout and asks for MAX_MTU.
     */
    @Override
    ConnectBuilder assembleConnectBuilder() {
        return new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(new ConnectOptions.TuyaUUID(
                        TuyaUUIDs.TUYA_V4_WRITE_SERVICE,
                        TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(
                        TuyaUUIDs.TUYA_V4_NOTIFY_SERVICE,
                        TuyaUUIDs.TUYA_V4_NOTIFY_CHARACTER_UUID))
                .setNotifyDelegate(this)
                .setTimeout(40000)
                .setMtu(MAX_MTU)
                .setStatusChangedListener(this)
                .build();
    }

    /**
     * Key lookup by type, matching the security flags used on outgoing requests: 1, 2, 4 and 5.
     * Any other type, including 3, returns null.
     */
    @Override
    public byte[] getSecretKey(int keyType) {
        byte[] secretKey = null;
        if (keyType == 1) {
            secretKey = getSecretKey1();
        } else if (keyType == 2) {
            secretKey = getSecretKey2();
        } else if (keyType == 4) {
            secretKey = getSecretKey4();
        } else if (keyType == 5) {
            secretKey = getSecretKey5();
        }
        return secretKey;
    }

    /**
     * Pairing payload: uuid, loginKey, devId zero-padded to 22 bytes, then one flag byte, 0x10 if
     * a beacon key is wanted and 0 if not. When a key is wanted and supplied, the zero-padded
     * beacon key follows. The reply is handled in the 0x01 branch of dealWithResponse.
     */
    @Override
    public void pairDevice(PairParam param, ActionResponse<PairRsp> response) {
        super.pairDevice(param, response);

        // The uuid and loginKey are converted with stringToByte and sent without any length field,
        // so the device relies on their fixed lengths.
        byte[] uuid = TByteUtil.stringToByte(securityRaw.uuid);
        byte[] loginKey = TByteUtil.stringToByte(securityRaw.loginKey);

        byte[] devId = TByteUtil.stringToByte(securityRaw.devId);
        // The devId pad size is 22 minus its length; a 20-byte id gets 2 zero bytes. The devId
        // must not exceed 22 bytes, or the array size is negative and the allocation throws.
        byte[] devIdFixByte = new byte[22 - devId.length];
        Arrays.fill(devIdFixByte, (byte) 0);
        byte[] needBeaconKey = param.needBeaconKey ? new byte[]{0x10} : new byte[]{0};
        // The beacon key arrives as hex. A blank string yields null, and then only the flag byte
        // is sent, even when a key is wanted.
        byte[] beaconKey = StringUtils.isNotBlank(param.beaconKey) ? TByteUtil.hexStringToBytes(param.beaconKey) : null;

        //加密+控制, 配网请求  uuid loginKey devId{0x0, .... 0x0} needBeaconKey [beaconKey]
        List<byte[]> inputList = new ArrayList<>();
        inputList.add(uuid);
        inputList.add(loginKey);
        inputList.add(devId);
        inputList.add(devIdFixByte);
        inputList.add(needBeaconKey);
        if (param.needBeaconKey && beaconKey != null) {
            inputList.add(beaconKey);
            // A 10-byte beacon key gets 6 zero bytes, bringing it to 16.
            if (BEACON_KEY_LEN > beaconKey.length) {
                byte[] fillBytes = new byte[BEACON_KEY_LEN - beaconKey.length];
                Arrays.fill(fillBytes, (byte) 0);
                inputList.add(fillBytes);
            }
        }
        byte[] inputs = ByteUtil.mergeByteList(inputList);
        X2Request pairRequest = null;
        // A first pairing encrypts with key 2 under flag 2, which is built from the auth key and
        // srand. A reconnect uses key 5 under flag 5, built from loginKey and srand.
        if (!param.reconnect) {
            pairRequest = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(0x01)
                    .setInput(inputs)
                    .setMtu(mGattMTU)
                    .setInputLength(inputs.length)
                    .setSecretKey(getSecretKey2())
                    .setSecurityFlag(2)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        } else {
            pairRequest = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(0x01)
                    .setInput(inputs)
                    .setMtu(mGattMTU)
                    .setInputLength(inputs.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        }

        addXRequest(pairRequest);
    }

    /**
     * Code 0x03 with an empty input. The callback reports only the outcome of sending the command,
     * with an empty string, not DP values.
     */
    @Override
    public void syncDeviceAllDps(ActionResponse<String> response) {
        X2Request queryRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x03)
                .setInput(new byte[]{})
                .setInputLength(0)
                .setMtu(mGattMTU)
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
                            response.onSuccess("");
                        }
                    }
                })
                .builder();
        addXRequest(queryRequest);
    }

    @Override
    public void publishDps(DpsSender.Combine combine, ActionResponse<Boolean> response) {
        L.d(TAG, "publishDps: ");
        if (combine.dpIdList == null || combine.dpTypeList == null ||
                combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            if (response != null) {
                response.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }

        // Incremented before use, so each DP command in a session carries a new number starting at
        // 1.
        dpsSn++;
        // The packet is built from the three parallel lists, which are read index by index.
        byte[] inputs = TuyaDataPacket.generateDpsData(true, dpsSn, combine.dpIdList, combine.dpTypeList, combine.valueList);
        X2Request dpsRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x27)
                .setInput(inputs)
                .setMtu(mGattMTU)
                .setInputLength(inputs.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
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
                })
                .builder();

        addXRequest(dpsRequest);

    }

    /**
     * Code 0x05 with no input under key 5. The device's reply is only logged in dealWithResponse.
     */
    @Override
    public void unbindDevice(ActionResponse<Boolean> response) {
        //加密+控制,解绑请求  code=0x05  input[empty]
        X2Request dataSourceRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x05)
                .setInput(new byte[]{})
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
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

        addXRequest(dataSourceRequest);
    }

    /**
     * Code 0x06 with no input under key 5. As with unbind, the callback tracks only the outcome of
     * sending.
     */
    @Override
    public void resetDevice(ActionResponse<Boolean> response) {
        X2Request resetRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x06)
                .setInput(new byte[]{})
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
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
                })
                .builder();
        addXRequest(resetRequest);
    }

    /**
     * Answers a device time request. dr_code 0 sends a 13-digit timestamp and 1 sends broken-down
     * time; both reply with the request's sn. The input must be a Long of epoch milliseconds,
     * otherwise nothing is sent.
     */
    @Override
    public void syncDeviceTime(DevRequest devRequest, ActionResponse<Boolean> response) {
        if (devRequest.getDr_code() == 0) {
            if (devRequest.getInput() instanceof Long) {
                sendTimestampToDevice((Long) devRequest.getInput(), devRequest.getReq_sn());
            }
        } else if (devRequest.getDr_code() == 1) {
            if (devRequest.getInput() instanceof Long) {
                sendTimeToDevice((Long) devRequest.getInput(), devRequest.getReq_sn());
            }
        }
    }

    /**
     * The first device-info request of a session. It sends the MTU as two bytes, and its reply
     * carries srand and the auth fields that every later key depends on.
     */
    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> response) {
        super.fetchDeviceInfoRet(inputParam, response);
        // Stored before sending, because dealWithResponse and every auth step read it when the
        // reply arrives.
        reconnect = inputParam.reconnect;

        /*加密+控制, 设备信息请求
        code=0x00
        input[mtu]
        首次配网与重连使用的密钥、iv 和 flag 不同*/
        byte[] secretKey;
        byte[] iv = null;
        int flag;
        // A reconnect uses key 4, derived from loginKey, without an IV under flag 4. A first
        // connection uses the cloud auth key with its random as IV under flag 1.
        if (inputParam.reconnect) {
            flag = 4;
            secretKey = getSecretKey4();
        } else {
            flag = 1;
            secretKey = getSecretKey1();
            iv = getSecretKey1Random();
        }
        // The negotiated MTU is reported to the device as two bytes.
        byte[] mtuBytes = ByteUtil.intToByte2(mGattMTU);
        X2Request deviceInfoRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x00)
                .setInput(mtuBytes)
                .setInputLength(mtuBytes.length)
                .setSecretKey(secretKey)
                .setIv(iv)
                .setMtu(mGattMTU)
                .setSecurityFlag(flag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
                    }

                    // Nothing is done on a successful send; the result comes with the 0x00 reply.
                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                })
                .builder();
        addXRequest(deviceInfoRequest);
    }

    /**
     * A new model is built for each OTA, and the chain starts with the 0x0c request. Every later
     * step is driven by replies in dealWithResponse.
     */
    @Override
    public void otaDevice(BleOtaParam bleOtaParam, ActionOtaResponse response) {
        super.otaDevice(bleOtaParam, response);
        // The type comes from the OTA parameters held after the base call, while the version and
        // firmware bytes come from the argument.
        otaV2DataModel = new OtaV2DataModel(mBleOtaParam.type, bleOtaParam.version, bleOtaParam.firmwareData);
        requestOTA();
    }

    /**
     * Sends raw caller bytes as code 0x23 under key 5. Error codes reach IResultCallback as
     * strings.
     */
    @Override
    public void publishTransferData(byte[] data, final IResultCallback iResultCallback) {
        // Null or empty data fails with "205202" and nothing is sent.
        if (data == null || data.length == 0) {
            if (null != iResultCallback) {
                iResultCallback.onError(String.valueOf(205202), "PARAM_ERROR");
            }
            return;
        }
        X2Request TransferDataRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x23)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        if (null != iResultCallback) {
                            iResultCallback.onError(String.valueOf(205200), "SEND_COMMAND_ERROR");
                        }
                    }

                    @Override
                    public void onCommandSuccess() {
                        if (null != iResultCallback) {
                            iResultCallback.onSuccess();
                        }
                    }
                }).builder();
        addXRequest(TransferDataRequest);
    }

    @Override
    public void startDataChannel(final String deviceId, int dataType, DataChannelListener listener) {
        // Only one transfer may run at a time. A second call fails its own listener with 205108;
        // the running transfer keeps its listener.
        if (mIsDataChannelRunning.compareAndSet(false, true)) {
            // The device id is stored before the first request, so parsing and uploads later use
            // it.
            mDataCache.setDevId(deviceId);
            setDataChannelListener(listener);
            // Asks for the big-data summary of the given type with code 0x07. The reply starts the
            // bulk loop in dealWithResponse.
            sendEmptyParamToDevice(dataType, 0x07);
            // 设置超时10s
            mHandler.sendEmptyMessageDelayed(WHAT_DATA_CHANNEL_V4_TIMEOUT, TIME_DATA_CHANNEL_V4_TIMEOUT);
        } else if (listener != null) {
            // Only the second caller is told; the running transfer is not disturbed.
            listener.onFail(205108, "CHANNEL_ON_USING");
        }
    }

    /**
     * Only clears the running flag. Replies still arriving are handled, but the same-bulk retry in
     * the 0x09 branch checks this flag and stops.
     */
    @Override
    public void stopDataChannel() {
        mIsDataChannelRunning.set(false);
    }

    /**
     * First-connection auth begins here with the cloud's public key and CA signature. The chain
     * runs: cloud certificate, device 0x15, cloud encrypts the device random, device 0x16, cloud
     * checks the device certificate, device 0x17, cloud checks the signature, then success.
     */
    private void authIdentityAfterDeviceInfo() {
        L.d(TAG, "authIdentityAfterDeviceInfo.");
        mBusiness.fetchServerSecurityCert(new Business.ResultListener<SecurityServerCert>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, SecurityServerCert securityServerCert, String s) {
                L.e(TAG, " authIdentityAfterDeviceInfo onFailure() called with: getErrorCode = [" + businessResponse.getErrorCode() + "], getErrorMsg = [" + businessResponse.getErrorMsg());
                superFetchDeviceInfoRetError(205206, "AUTH_STEP1_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SecurityServerCert securityServerCert, String s) {
                L.d(TAG, "authIdentityAfterDeviceInfo onSuccess: getPublicKey = " + securityServerCert.getPublicKey() + ", getCaSignature = " + securityServerCert.getCaSignature());
                step1SendServerCert(false, securityServerCert);
            }
        });
    }

    /**
     * Has the cloud encrypt the device random from the 0x15 reply; the result is sent to the
     * device in step 2.
     */
    private void step2EncryptDataByServerCert(String deviceRandom) {
        L.d(TAG, "step2EncryptDataByServerCert random:" + deviceRandom);
        mBusiness.encryptRandomByServerCert(deviceRandom, new Business.ResultListener<SecurityRandomEncrypt>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, SecurityRandomEncrypt securityRandomEncrypt, String s) {
                L.e(TAG, " step2EncryptDataByServerCert onFailure() called with: getErrorCode = [" + businessResponse.getErrorCode() + "], getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
                superFetchDeviceInfoRetError(205208, "AUTH_STEP2_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SecurityRandomEncrypt securityRandomEncrypt, String s) {
                step2SendServerCertEncryptData(securityRandomEncrypt);
            }
        });
    }

    /**
     * Has the cloud validate the device certificate against securityRaw.uuid. The cloud answers
     * with a random string that the device must sign in step 3.
     */
    private void step3AuthDeviceCertByServer(String certEncrypt) {
        L.d(TAG, "step3AuthDeviceCertByServer random:" + certEncrypt);
        mBusiness.validateDeviceCertByServer(certEncrypt, securityRaw.uuid, new Business.ResultListener<String>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                L.e(TAG, "validateDeviceCertByServer onFailure() called with: getErrorCode = [" + businessResponse.getErrorCode() + "], getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
                superFetchDeviceInfoRetError(205210, "AUTH_STEP3_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String bizResult, String apiName) {
                L.d(TAG, "validateDeviceCertByServer bizResult:" + bizResult);
                // Stored before the empty check. An empty result fails with 205210 and never
                // reaches the device.
                serverRandom = bizResult;
                if (TextUtils.isEmpty(bizResult)) {
                    superFetchDeviceInfoRetError(205210, "AUTH_STEP3_SERVER_ERROR");
                } else {
                    step3SendServerRandom(bizResult);
                }
            }
        });
    }

    /**
     * Sends uuid, the stored server random and the device's signature to the cloud. True reports
     * the cached device info, and false or a call failure ends with 205212.
     */
    private void step4AuthServerCertEncryptData(String validate) {
        L.d(TAG, "step4AuthServerCertEncryptData serverEncryptRandom:" + validate);
        mBusiness.validateDeviceCertCorrectByServer(securityRaw.uuid, serverRandom, validate, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "step4AuthServerCertEncryptData onFailure() called with: getErrorCode = [" + businessResponse.getErrorCode() + "], getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
                superFetchDeviceInfoRetError(205212, "AUTH_STEP4_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                L.d(TAG, "onSuccess() called wit, bizResult = [" + bizResult + "], apiName = [" + apiName + "]");
                // Cleared again here because step3SendServerRandom armed the timeout, and the 0x17
                // reply has already cleared it once.
                mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
                if (bizResult) {
                    superFetchDeviceInfoRetSuccess(tempDeviceInfoRep);
                    tempDeviceInfoRep = null;
                } else {
                    superFetchDeviceInfoRetError(205212, "AUTH_STEP4_SERVER_ERROR");
                }
            }
        });
        // The value was already passed as an argument, so clearing the field here does not change
        // the pending cloud check.
        serverRandom = null;
    }

    /**
     * Arms the device-info timeout, which the matching device reply clears in dealWithResponse.
     * The payload is 0x01 followed by the public key and CA signature decoded from hex; without a
     * certificate it is the single byte 0.
     */
    private void step1SendServerCert(boolean noCert, SecurityServerCert securityServerCert) {
        L.d(TAG, "step1SendServerCert noCert:" + noCert);
        mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_INFO_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
        /*
         * 加密+控制, 密钥设备认证请求
         * code=0x15
         * input
         * 0x01 publicKey caSignature
         *
         * 0x00*/
        byte[] sendData;
        if (!noCert) {
            byte[] bytes1 = new byte[]{1};
            byte[] bytes2 = ByteUtil.hexStringToBytes(securityServerCert.getPublicKey());
            byte[] bytes3 = ByteUtil.hexStringToBytes(securityServerCert.getCaSignature());
            List<byte[]> inputList = new ArrayList(3);
            inputList.add(bytes1);
            inputList.add(bytes2);
            inputList.add(bytes3);
            sendData = ByteUtil.mergeByteList(inputList);
        } else {
            // The reconnect path sends only this byte, with no certificate.
            sendData = new byte[]{0};
        }
        L.d(TAG, "step1SendServerCert() called with: cert = [" + ByteUtil.bytesToHexString(sendData) + "]");

        X2Request securityRequest = null;
        // The key follows the session type. Before binding, key 2 with flag 2 is used; on
        // reconnect, key 5 with flag 5.
        if (!reconnect) {
            securityRequest = new X2Request.Builder()
                    .setCode(0x15)
                    .setMtu(mGattMTU)
                    .setInput(sendData)
                    .setInputLength(sendData.length)
                    .setSecretKey(getSecretKey2())
                    .setSecurityFlag(2)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            superFetchDeviceInfoRetError(205207, "AUTH_STEP1_DEVICE_ERROR");
                        }

                        @Override
                        public void onCommandSuccess() {

                        }
                    })
                    .builder();
        } else {
            securityRequest = new X2Request.Builder()
                    .setCode(0x15)
                    .setMtu(mGattMTU)
                    .setInput(sendData)
                    .setInputLength(sendData.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            superFetchDeviceInfoRetError(205207, "AUTH_STEP1_DEVICE_ERROR");
                        }

                        @Override
                        public void onCommandSuccess() {

                        }
                    })
                    .builder();
        }
        addXRequest(securityRequest);
    }

    /**
     * Step 2 payload: a 0 byte, then the cloud's encrypted value decoded from hex. For example,
     * "A1B2" gives {0, 0xA1, 0xB2}. The key choice follows reconnect, as in step 1.
     */
    private void step2SendServerCertEncryptData(SecurityRandomEncrypt securityRandomEncrypt) {
        mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_INFO_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
        /*
         * 设备认证密钥认证请求
         * code=0x16
         * input
         * 0x00 EncryptDeviceSecret*/
        byte[] remainData = new byte[]{0};
        byte[] toSendData = ByteUtil.hexStringToBytes(securityRandomEncrypt.getEncryptedVal());
        byte[] sendData = ByteUtil.mergeBytes(remainData, toSendData);
        L.d(TAG, "step2SendServerCertEncryptData() called with: input = [" + ByteUtil.bytesToHexString(sendData) + "]");

        X2Request securityRequest = null;
        if (!reconnect) {
            securityRequest = new X2Request.Builder()
                    .setCode(0x16)
                    .setMtu(mGattMTU)
                    .setInput(sendData)
                    .setInputLength(sendData.length)
                    .setSecretKey(getSecretKey2())
                    .setSecurityFlag(2)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            superFetchDeviceInfoRetError(205209, "AUTH_STEP2_DEVICE_ERROR");
                        }

                        @Override
                        public void onCommandSuccess() {

                        }
                    })
                    .builder();
        } else {
            securityRequest = new X2Request.Builder()
                    .setCode(0x16)
                    .setMtu(mGattMTU)
                    .setInput(sendData)
                    .setInputLength(sendData.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            superFetchDeviceInfoRetError(205209, "AUTH_STEP2_DEVICE_ERROR");
                        }

                        @Override
                        public void onCommandSuccess() {

                        }
                    })
                    .builder();
        }
        addXRequest(securityRequest);
    }

    /**
     * Step 3 payload: a 0 byte, then the server random from the cloud decoded from hex. The 0x17
     * reply then triggers step 4.
     */
    private void step3SendServerRandom(String random) {
        mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_INFO_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
        /*
         * 设备认证密钥认证请求
         * code=0x17
         * input
         * 0x00 random*/
        byte[] remainData = new byte[]{0};
        byte[] toSendData = ByteUtil.hexStringToBytes(random);
        byte[] sendData = ByteUtil.mergeBytes(remainData, toSendData);
        L.d(TAG, "step3SendServerRandom() called with: input = [" + ByteUtil.bytesToHexString(sendData) + "]");

        X2Request securityRequest = null;
        if (!reconnect) {
            securityRequest = new X2Request.Builder()
                    .setCode(0x17)
                    .setMtu(mGattMTU)
                    .setInput(sendData)
                    .setInputLength(sendData.length)
                    .setSecretKey(getSecretKey2())
                    .setSecurityFlag(2)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            superFetchDeviceInfoRetError(205211, "AUTH_STEP3_DEVICE_ERROR");
                        }

                        @Override
                        public void onCommandSuccess() {

                        }
                    })
                    .builder();
        } else {
            securityRequest = new X2Request.Builder()
                    .setCode(0x17)
                    .setMtu(mGattMTU)
                    .setInput(sendData)
                    .setInputLength(sendData.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            superFetchDeviceInfoRetError(205211, "AUTH_STEP3_DEVICE_ERROR");
                        }

                        @Override
                        public void onCommandSuccess() {

                        }
                    })
                    .builder();
        }
        addXRequest(securityRequest);
    }

    /**
     * Opens the OTA with a single byte holding the firmware type. The reply is the 0x0c branch.
     */
    private void requestOTA() {
        byte[] data = new byte[]{(byte) otaV2DataModel.getType()};
        X2Request requestOTA = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x0c)
                .setInput(data)
                .setMtu(mGattMTU)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(requestOTA);
    }

    /**
     * File info is packed by the model from the product id. An accepted reply leads to the offset
     * request.
     */
    private void sendOTAInfo() {
        byte[] fileInfo = otaV2DataModel.packageFileInfo((mBleOtaParam.productId));
        X2Request otaInfoRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x0d)
                .setInput(fileInfo)
                .setMtu(mGattMTU)
                .setInputLength(fileInfo.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(otaInfoRequest);
    }

    /**
     * The payload is the type byte followed by the index bytes from intToByteArray.
     */
    private void sendOTAOffset(int index) {
        byte[] bytes = new byte[]{(byte) otaV2DataModel.getType()};
        byte[] indexBytes = TByteUtil.intToByteArray(index);

        byte[] fileOffsetInfo = ByteUtil.mergeBytes(bytes, indexBytes);
        X2Request offsetV2Request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x0e)
                .setInput(fileOffsetInfo)
                .setMtu(mGattMTU)
                .setInputLength(fileOffsetInfo.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(offsetV2Request);
    }

    /**
     * Progress is reported before each send, so the caller sees the percentage for the package
     * about to go out.
     */
    private void sendOTAData() {
        onOtaPercentUpdate(otaV2DataModel.getUpgradePercent());
        L.d(TAG, "[send] sendOTAData3 percent = " + otaV2DataModel.getUpgradePercent() + "%, index = " + otaV2DataModel.getIndex());

        byte[] content = otaV2DataModel.getRequestPackageData();
        X2Request otaRequest;
        // A null package means the whole file has been sent. The 0x10 result request with the type
        // byte goes out instead.
        if (content != null) {
            otaRequest = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(0x0f)
                    .setInput(content)
                    .setMtu(mGattMTU)
                    .setInputLength(content.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
            // Data packages are written without response; pacing comes from the 0x0f reply the
            // device sends for each package.
            otaRequest.setWriteNoRsp(true);
        } else {
            byte[] data = new byte[]{(byte) otaV2DataModel.getType()};
            otaRequest = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(0x10)
                    .setInput(data)
                    .setMtu(mGattMTU)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        }

        addXRequest(otaRequest);
    }


    /**
     * The ack reuses the report's code and echoes its packet sn. The payload is the version byte,
     * the device sn as four bytes, then bType, failCode and a status byte, 0 for success and 1 for
     * failure.
     */
    private void replayDpsReportAck(int code, int ackSn, int version, int devSn, int bType, int failCode, boolean success) {
        List<byte[]> dataLists = new ArrayList<>();
        byte[] bytes1 = new byte[]{(byte) version};
        byte[] devSnBytes = ByteUtils.intToByte4(devSn);
        byte[] ackBytes = new byte[]{(byte) bType, (byte) failCode, success ? (byte) 0x00 : (byte) 0x01};
        dataLists.add(bytes1);
        dataLists.add(devSnBytes);
        dataLists.add(ackBytes);
        byte[] input = ByteUtil.mergeByteList(dataLists);

        X2Request dpRequest = new X2Request.Builder()
                .setAck_sn(ackSn)
                .setCode(code)
                .setInput(input)
                .setMtu(mGattMTU)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();

        addXRequest(dpRequest);
    }


    /**
     * Left-pads the decimal timestamp to 13 digits, so 1000 becomes 0000000001000, and sends it as
     * ASCII. The time-zone value, scaled by 100, follows as two bytes. Values longer than 13
     * digits are sent unpadded.
     */
    private void sendTimestampToDevice(long value, int sn) {
        String timeString = String.valueOf(value);
        StringBuilder timeBuilder = new StringBuilder(timeString);
        int timeLen = timeString.length();
        if (timeLen < 13) {
            for (int i = timeLen; i < 13; i++) {
                timeBuilder.insert(0, "0");
            }
        }
        byte[] value1 = ASCUtils.stringToByte(timeBuilder.toString());
        byte[] value2 = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] input = ByteUtil.mergeBytes(value1, value2);

        X2Request timingRequest = new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(0x8011)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(timingRequest);
    }

    /**
     * Builds seven bytes: year minus 2000, month from 1, day, hour, minute, second and weekday
     * with Sunday as 0, followed by the zone value as two bytes.
     */
    private void sendTimeToDevice(long value, int sn) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        int offset = TimeZone.getDefault().getOffset(value);
        // Subtracting the default zone offset at that instant turns the calendar fields into UTC
        // wall time. For example, 10:00 local at +8 hours gives hour 2.
        calendar.add(Calendar.MILLISECOND, -offset);
        byte value1[] = new byte[]{(byte) (calendar.get(Calendar.YEAR) - 2000),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND),
                //星期日为0
                (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1)};
        byte[] value2 = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] input = ByteUtil.mergeBytes(value1, value2);

        X2Request timingRequest = new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(0x8012)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();

        addXRequest(timingRequest);
    }

    /**
     * cloudAuthKey
     */
    private byte[] getSecretKey1() {
        // Key 1 is the hex-decoded cloud auth key. Used with its random as IV, it protects the
        // first device-info request.
        L.i(TAG, "getSecretKey1() called");
        // AuthKey\Random 用于绑定第一步使用
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKey)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKey);
        }
        return new byte[]{};
    }

    /**
     * IV for the first device-info request only; a blank value yields an empty array.
     */
    private byte[] getSecretKey1Random() {
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKeyRandom)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKeyRandom);
        }
        return new byte[]{};
    }

    /**
     * 首次绑定使用，由 (newAuthKey ? cloudAuthKey : authKey 派生密钥) + srand 生成
     */
    private byte[] getSecretKey2() {
        // Key 2 needs srand and authKey from the device-info reply. Until then it is empty.
        L.i(TAG, "getSecretKey2() called");
        if (securityRaw.srand != null && securityRaw.authKey != null) {
            byte[] secretKey;
            // With newAuthKey, the base is the cloud auth key bytes; otherwise it is
            // getSecurityKey of authKey's string bytes. Either base is joined with srand and
            // hashed again.
            if (securityRaw.newAuthKey) {
                secretKey = getSecretKey1();
            } else {
                secretKey = TuyaDataPacket.getSecurityKey(securityRaw.authKey.getBytes());
            }
            return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(secretKey, securityRaw.srand));
        }
        return new byte[]{};
    }

    /**
     * 重连获取设备信息时使用，由 loginKey 生成
     */
    private byte[] getSecretKey4() {
        // Key 4 is getSecurityKey over the loginKey bytes alone. It is empty when loginKey is
        // blank.
        L.i(TAG, "getSecretKey4() called");
        if (TextUtils.isEmpty(securityRaw.loginKey)) {
            return new byte[]{};
        }
        byte[] loginKeys = TByteUtil.stringToByte(securityRaw.loginKey);
        return TuyaDataPacket.getSecurityKey(loginKeys);
    }

    /**
     * 由 loginKey + srand 生成，用于常规通信加密
     */
    private byte[] getSecretKey5() {
        // Key 5 joins loginKey with the device's srand. It is empty until both exist, so requests
        // built before the device-info reply get an empty key.
        L.i(TAG, "getSecretKey5() called");
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null)
            return new byte[]{};

        byte[] loginKeys = TByteUtil.stringToByte(securityRaw.loginKey);
        return TuyaDataPacket.getSecurityKey(ByteUtil.mergeBytes(loginKeys, securityRaw.srand));
    }

    /**
     * 请求指定片的摘要
     *
     * @param dataType  数据类型
     * @param bulkIndex 片序号
     */
    private void getBulkSummary(int dataType, int bulkIndex) {
        // The input is 0, the data type byte, then the bulk index in two bytes. For example, type
        // 1 and bulk 3 give four bytes that end in the encoding of 3.
        byte[] originBytes = new byte[]{0, (byte) dataType};
        byte[] bulkIndexBytes = ByteUtil.int2twoBytes(bulkIndex);
        byte[] data = ByteUtil.mergeBytes(originBytes, bulkIndexBytes);
        X2Request request = new X2Request.Builder()
                .setCode(0x08)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * Uses code 0x0a, which is 10, so the confirmation lands in the code 10 branch of
     * dealWithResponse.
     */
    private void clearBigData(int type) {
        sendEmptyParamToDevice(type, 0x0a);
    }

    /**
     * Despite the name, sends two bytes: 0, then the type. It serves both the 0x07 summary request
     * and the 0x0a clear.
     */
    private void sendEmptyParamToDevice(int type, int code) {
        byte[] data = new byte[]{0, (byte) type};
        X2Request request = new X2Request.Builder()
                .setCode(code)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * Requests that name no service default to the V4 write service and characteristic. Requests
     * that set their own UUIDs keep them.
     */
    @Override
    void addXRequest(XRequest xRequest) {
        if (xRequest.getServiceUuid() == null) {
            xRequest.setServiceUuid(TuyaUUIDs.TUYA_V4_WRITE_SERVICE);
            xRequest.setCharacterUuid(TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID);
        }
        super.addXRequest(xRequest);
    }

    /**
     * Code 0x03 with one byte per requested DP id. An empty or null list sends no input, like
     * syncDeviceAllDps.
     */
    @Override
    public void queryDps(DpsSender.QueryDp queryDp, ActionResponse<Boolean> response) {
        if (queryDp.dpIdList == null) {
            queryDp.dpIdList = new ArrayList<>();
        }
        List<Integer> dpIdList = queryDp.dpIdList;
        byte[] dataSources = new byte[dpIdList.size()];
        for (int i = 0; i < dpIdList.size(); i++) {
            // Null ids become 0. Ids above 127 keep their low 8 bits, so 200 is sent as 0xC8.
            dataSources[i] = (byte) (dpIdList.get(i) == null ? 0 : dpIdList.get(i));
        }

        X2Request dataSourceRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0x03)
                .setInput(dataSources)
                .setInputLength(dataSources.length)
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

        addXRequest(dataSourceRequest);
    }

    /**
     * Joins all received bulk data and checks its CRC32 against the total saved from the summary;
     * a mismatch fails with 205109.
     */
    private void dealWithBigData(int type) {
        byte[] bigData = mDataCache.getTransmittedBulkData();
        long crc32 = ByteUtil.crc32(bigData);

        if (crc32 == mDataCache.getBigDataSummaryCRC32()) {
            DataParseBean parseBean = DpDataParser.parseBigDataV4(mDataCache.getDevId(), mDataCache.getMac(), bigData);

            // Parsed batches are uploaded. When nothing parses, the device copy is cleared and the
            // channel succeeds with an empty result.
            if (parseBean != null && parseBean.batchDps != null && parseBean.batchDps.size() > 0) {
                uploadBigDataToServer(type, mDataCache.getDevId(), parseBean.batchDps);
            } else {
                clearBigData(type);
                onDataChannelSuccess("");
            }
        } else {
            onDataChannelError(205109, "CRC_CHECK_ERROR");
        }
    }

    /**
     * Uploads in slices. getSubsetBatchDps picks the next subset of the full list, and each
     * successful upload calls this method again with the same list. The cache must hand out a
     * different, and finally empty, subset on each call for the loop to end.
     */
    private void uploadBigDataToServer(int type, String devId, List<DataParseBean.BatchDps> batchDpsList) {
        L.d(TAG, "uploadBigDataToServer() called with: deviceId = [" + devId + "], dpsList = [" + batchDpsList.size() + "]");
        List<DataParseBean.BatchDps> subset = mDataCache.getSubsetBatchDps(batchDpsList);
        // An empty subset means every slice is uploaded. The channel succeeds, the file's CRC is
        // marked as uploaded, and the device copy is cleared.
        if (subset.size() == 0) {
            //结果回调
            onDataChannelSuccess("");
            // The uploaded mark lets a later summary with the same CRC take the clear-only path in
            // the 0x07 branch.
            if (mDataCache.getBigDataSummaryRep() != null) {
                //标记当前CRC已完成
                mDataCache.setBigDataUploadedFlag(mDataCache.getBigDataSummaryRep().totalPkgCRC32, true);
            } else {
                onDataChannelError(205104, "BIG_DATA_SUMMARY_IS_NULL");
            }
            //数据上传完成
            clearBigData(type);
            L.d(TAG, "[upload] data upload over");
            return;
        }
        L.d(TAG, "[upload] uploadToServer size = " + subset.size() + ", data = " + JSON.toJSONString(subset));
        // The device id is passed for both id arguments, and the slice is sent as fastjson JSON.
        mBusiness.bleBatchDpsReport(devId, devId, JSON.toJSONString(subset), new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // A failed slice ends the channel with 263 and the cloud's error code and message;
                // slices already uploaded stay uploaded.
                L.d(TAG, "uploadBigDataToServer:[upload][ERROR] size = " + subset.size() + ",  msg = " + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
                //结果回调
                onDataChannelError(263, businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The timeout is restarted before the next slice, so a slow cloud upload does not
                // trip the channel timeout.
                notifyTimeOutMill();
                //小包上传成功，递归一下继续传后续的数据
                uploadBigDataToServer(type, devId, batchDpsList);
                L.d(TAG, "[upload][SUCCESS] upload size = " + subset.size() + "： upload result " + aBoolean);
            }
        });
    }

    /**
     * Clears the running flag after the base callback, so a new startDataChannel can begin once an
     * error is reported.
     */
    @Override
    void onDataChannelError(int errorCode, String errorMsg) {
        super.onDataChannelError(errorCode, errorMsg);
        mIsDataChannelRunning.set(false);
    }

    /**
     * Clears the running flag on success in the same way.
     */
    @Override
    void onDataChannelSuccess(String data) {
        super.onDataChannelSuccess(data);
        mIsDataChannelRunning.set(false);
    }

    /**
     * Removing the pending message before sending a new one leaves at most one channel-timeout
     * message queued.
     */
    public void notifyTimeOutMill() {
        mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(WHAT_DATA_CHANNEL_V4_TIMEOUT, TIME_DATA_CHANNEL_V4_TIMEOUT);
    }

    /**
     * Returns true: getSecretKey1, used by the first device-info request, reads
     * securityRaw.cloudAuthKey and gives an empty key without it.
     */
    @Override
    public boolean needCloudAuthKey() {
        return true;
    }
}
