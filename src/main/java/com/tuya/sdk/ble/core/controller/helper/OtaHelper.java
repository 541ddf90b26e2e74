/*
 * Loads a firmware file from disk on a background executor, then runs a BLE over-the-air update
 * through the protocol flow. It reports progress and outcome to two optional listeners. start
 * reads the file and posts code 302 or 303 to the supplied Handler. handlerCallback takes those
 * same codes and either begins the transfer with startOta or reports a load failure. The
 * AtomicBoolean status marks a run in progress: start sets it and success or the first failure
 * clears it, so failure listeners fire at most once per run. Instances are made through the nested
 * Builder.
 */
package com.tuya.sdk.ble.core.controller.helper;

import android.os.Handler;

import com.tuya.sdk.ble.core.protocol.ITuyaBleFlow;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class OtaHelper {

    private static final String TAG = "tyble_OtaHelper";
    private ITuyaBleFlow tuyaProtocol;
    private Handler handler;

    private String productId;
    private int type;
    private String firmwareVersion;

    /**
     * Filled by the background read in start and handed to the protocol in startOta; null until
     * start has read the file.
     */
    private byte[] firmwareData;
    /**
     * Length of firmwareData after the read, reported to onOtaHelperCallback on success and on
     * failure; stays 0 if the read never completes.
     */
    private long firmwareSize;
    private String binPackagePath;

    private OnBleUpgradeListener onUpgradeListener;
    private OnOtaHelperCallback onOtaHelperCallback;

    /**
     * True from start until onOtaSuccess or the first onFailure; isRunning reads it, and onFailure
     * uses it to suppress repeat reports.
     */
    private AtomicBoolean status;

    private OtaHelper(ITuyaBleFlow tuyaProtocol, Handler handler, String productId, int type,
                      String firmwareVersion, String binPackagePath, OnBleUpgradeListener onUpgradeListener,
                      OnOtaHelperCallback onOtaHelperCallback) {
        this.tuyaProtocol = tuyaProtocol;
        this.handler = handler;

        this.productId = productId;
        this.type = type;
        this.firmwareVersion = firmwareVersion;
        this.binPackagePath = binPackagePath;

        this.onUpgradeListener = onUpgradeListener;
        this.onOtaHelperCallback = onOtaHelperCallback;

        status = new AtomicBoolean(false);

    }

    public void start() {
        L.d(TAG, "start.");
        // Marked running before the read is queued, so a load failure reported through 303 still
        // passes onFailure's status check.
        status.set(true);
        // The file read happens inside this task, and its result reaches the rest of the class
        // only as a 302 or 303 message on handler.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "getExecutorService ...execute  mPackagePath " + binPackagePath);
                    File binFile = new File(binPackagePath);
                if (!binFile.exists()) {
                    L.d(TAG, "bin file not exist. ");
                    //通知兼容层，文件加载失败
                    handler.sendEmptyMessage(303);
                } else {
                    try {
                        long fileSize = binFile.length();
                        // The whole file goes into one buffer sized from File.length(); a 0-byte
                        // file yields an empty array and takes the 303 branch below.
                        firmwareData = new byte[(int) fileSize];
                        FileInputStream fis = new FileInputStream(binFile);
                        fis.read(firmwareData);
                        fis.close();

                        firmwareSize = firmwareData.length;
                        // An empty file is treated like a missing one and posts 303 rather than
                        // starting an update with no data.
                        if (0 == firmwareData.length) {
                            //通知兼容层，文件加载失败
                            handler.sendEmptyMessage(303);
                        } else {
                            //通知兼容层，开始升级
                            handler.sendEmptyMessage(302);
                        }
                    } catch (Exception e) {
                        // Any exception here, for example the file being removed between exists()
                        // and opening it, ends in the same load-failure code.
                        e.printStackTrace();
                        //通知兼容层，文件加载失败
                        handler.sendEmptyMessage(303);
                    }
                }
            }
        });
    }

    // 302: file loaded, start ota; 303: file load failed
    public void handlerCallback(int type) {
        // Any code other than 302 or 303 is ignored.
        switch (type) {
            case 302:
                startOta();
                break;
            case 303:
                onFailure("BLE_OTA_FILE_LOAD_FAIL");
                break;
        }
    }

    public boolean isRunning() {
        return status.get();
    }

    /**
     * Routes a lost connection through onFailure, so it is reported only while a run is active and
     * is ignored after success or an earlier failure.
     */
    public void deviceDisconnect(String error) {
        onFailure(error);
    }

    /**
     * Copies the loaded data and the identifiers given to the Builder into a BleOtaParam; the
     * anonymous response relays the protocol's callbacks to the listeners.
     */
    private void startOta() {
        BleOtaParam bleOtaParam = new BleOtaParam();
        bleOtaParam.firmwareData = this.firmwareData;
        bleOtaParam.productId = this.productId;
        bleOtaParam.type = this.type;
        bleOtaParam.version = this.firmwareVersion;
        tuyaProtocol.otaDevice(bleOtaParam, new ActionOtaResponse() {

            @Override
            public void onOtaReady(int type) {
                // Only onOtaHelperCallback hears the ready event; onUpgradeListener gets nothing
                // here.
                if (null != onOtaHelperCallback) {
                    onOtaHelperCallback.onReady(type);
                }
            }
            @Override
            public void onOtaError(int code, String msg) {
                L.d(TAG, "otaDevice onOtaError code:" + code + ", msg:" + msg);
                onFailure(msg);
            }

            @Override
            public void onOtaSuccess(int type) {
                L.d(TAG, "otaDevice onOtaSuccess type:" + type);
                // Cleared before notifying, so a disconnect or error arriving after success no
                // longer triggers onFailure.
                status.set(false);
                if (null != onUpgradeListener) {
                    onUpgradeListener.onSuccess();
                }
                if (null != onOtaHelperCallback) {
                    onOtaHelperCallback.onSuccess(firmwareSize, firmwareVersion);
                }
            }

            @Override
            public void onOtaPercent(int percent) {
                L.d(TAG, "otaDevice onOtaPercent percent:" + percent);
                if (null != onUpgradeListener) {
                    onUpgradeListener.onUpgrade(percent);
                }

            }
        });

    }

    private void onFailure(String errorCode) {
        // getAndSet checks and clears in one step, so if an error and a disconnect both arrive,
        // only the first reaches the listeners.
        if (status.getAndSet(false)) {
            if (null != onUpgradeListener) {
                // onUpgradeListener always receives the fixed code "304" with the error text as
                // its message, while onOtaHelperCallback receives the text directly.
                onUpgradeListener.onFail("304", errorCode);
            }
            if (null != onOtaHelperCallback) {
                onOtaHelperCallback.onFailure(errorCode, firmwareSize, firmwareVersion);
            }
        }
    }

    /**
     * Collects the constructor arguments without validation, so any field left unset reaches
     * OtaHelper as null or 0.
     */
    public static class Builder {
        private ITuyaBleFlow tuyaProtocol;
        private Handler handler;

        private String productId;
        private int type;
        private String firmwareVersion;

        private String binPackagePath;

        private OnBleUpgradeListener onUpgradeListener;
        private OnOtaHelperCallback onOtaHelperCallback;

        public Builder withTuyaProtocol(ITuyaBleFlow tuyaProtocol) {
            this.tuyaProtocol = tuyaProtocol;
            return this;
        }

        public Builder withHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder withProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
            return this;
        }

        public Builder withBinPackagePath(String binPackagePath) {
            this.binPackagePath = binPackagePath;
            return this;
        }

        public Builder withOnUpgradeListener(OnBleUpgradeListener onUpgradeListener) {
            this.onUpgradeListener = onUpgradeListener;
            return this;
        }

        public Builder withOnOtaHelperCallback(OnOtaHelperCallback onOtaHelperCallback) {
            this.onOtaHelperCallback = onOtaHelperCallback;
            return this;
        }

        public OtaHelper build() {
            return new OtaHelper(tuyaProtocol, handler, productId, type, firmwareVersion,
                    binPackagePath, onUpgradeListener, onOtaHelperCallback);
        }
    }


    /**
     * Receives the same outcomes as OnBleUpgradeListener and also carries the firmware size and
     * version for success and failure.
     */
    public interface OnOtaHelperCallback {

        void onReady(int type);

        void onSuccess(long packSize, String firmwareVersion);

        void onFailure(String errorMsg, long packSize, String firmwareVersion);

    }
}
