/*
 * Wraps one-off reads and commands on a connected Matter device, given its native pointer and an
 * endpoint. The Thread scan races the device's scan response against a main-thread timeout through
 * a one-count latch, so a response that arrives after the timeout is ignored. Thread results are
 * turned into network info beans. The other methods read the feature map, serial number or
 * mesh-local prefix, convert the value, and pass it to the attribute callback with fixed error
 * codes.
 */
package com.calverex.sdk.matterlib;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters.BasicCluster;
import chip.devicecontroller.ChipClusters.CharStringAttributeCallback;
import chip.devicecontroller.ChipClusters.LongAttributeCallback;
import chip.devicecontroller.ChipClusters.NetworkCommissioningCluster;
import chip.devicecontroller.ChipClusters.OperationalCredentialsCluster;
import chip.devicecontroller.ChipClusters.ThreadNetworkDiagnosticsCluster;
import chip.devicecontroller.ChipStructs.NetworkCommissioningClusterThreadInterfaceScanResult;
import chip.devicecontroller.ChipStructs.NetworkCommissioningClusterWiFiInterfaceScanResult;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IMatterAttributeCallback;
import com.calverex.smart.sdk.api.IMatterDeviceNetworkCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThreadNetworkInfoBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

public class MatterNetworkScanner {
    private static final String LOG_TAG = "thing_matter MatterNetworkScanner";
    private static MatterNetworkScanner instance;

    private MatterNetworkScanner() {
    }

    public static MatterNetworkScanner getInstance() {
        if (instance == null) {
            instance = new MatterNetworkScanner();
        }
        return instance;
    }

    public void scanThreadNetworks(long timeout, long devicePointer, IMatterDeviceNetworkCallback callback) {

        // A latch with count 1 acts as a one-shot flag. Whichever of the timeout or a successful
        // scan response counts it down first is the one that reports, and the other then sees a
        // count of 0.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // 添加 scan 超时时间控制
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after timeout ms and reports 3008 only if the scan response has
        // not already counted the latch down.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownLatch != null && countDownLatch.getCount() > 0) {
                    countDownLatch.countDown();
                    callback.onError("3008", "Scan network timeout");
                }
            }
        }, timeout);

        // The scan is sent to the network commissioning cluster on endpoint 0, with the two
        // trailing arguments passed as null.
        new NetworkCommissioningCluster(devicePointer, 0).scanNetworks(new NetworkCommissioningCluster.ScanNetworksResponseCallback() {
            @Override
            public void onSuccess(Integer networkingStatus, Optional<String> debugText,
                                  Optional<ArrayList<NetworkCommissioningClusterWiFiInterfaceScanResult>> wiFiScanResults,
                                  Optional<ArrayList<NetworkCommissioningClusterThreadInterfaceScanResult>> threadScanResults) {
                // timeout 已经通知客户回调
                if (countDownLatch != null && countDownLatch.getCount() < 1) {
                    // Returning here after a timeout keeps the caller from receiving both a
                    // timeout error and a result.
                    return;
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                // java.util.Optional needs API 24 (N), so the scan results are read only on N and
                // above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ArrayList<NetworkCommissioningClusterWiFiInterfaceScanResult> wiFiScanResultsList = new ArrayList<>();
                    if (wiFiScanResults.isPresent()) {
                        wiFiScanResultsList = wiFiScanResults.get();
                    }
                    // A present Thread list counts as success even when it is empty, and then
                    // yields onSuccess with no beans; an absent list gives error 3008.
                    if (threadScanResults.isPresent()) {
                        ArrayList<NetworkCommissioningClusterThreadInterfaceScanResult> threadResults =
                                threadScanResults.get();
                        ArrayList<ThreadNetworkInfoBean> threadNetworkInfoBeans = new ArrayList<>();
                        if (threadResults.size() > 0) {
                            appendThreadNetworks(threadNetworkInfoBeans, threadResults);
                        }
                        callback.onSuccess(threadNetworkInfoBeans);
                    } else {
                        callback.onError("3008", "The no thread network found");
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                L.i(LOG_TAG, "scanNetworks Exception message：" + error.getMessage());
                callback.onError("3008", error.getMessage());
            }
        }, null, null);
    }

    /**
     * Fills the given list from the scan results, first checking the cached device list from the
     * device plugin.
     */
    private void appendThreadNetworks(List<ThreadNetworkInfoBean> threadNetworkInfoBeans, ArrayList<NetworkCommissioningClusterThreadInterfaceScanResult> threadResults) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        List<DeviceBean> localDeviceBeans = devicePlugin.getDevListCacheManager().getDevList();
        // With no cached devices, every scan result becomes one bean, so three results give three
        // beans in scan order.
        if (localDeviceBeans.size() == 0) {
            for (NetworkCommissioningClusterThreadInterfaceScanResult scanResult : threadResults) {
                // Long.toHexString drops leading zeros, so an extended PAN ID of
                // 0x00000000000012AB becomes 12ab, and a negative long such as -1 becomes
                // ffffffffffffffff.
                ThreadNetworkInfoBean bean = new ThreadNetworkInfoBean();
                // Extended PAN ID is rendered as unsigned base 16 text.
                bean.setExtendedPanId(Long.toHexString(scanResult.extendedPanId));
                bean.setPanId(scanResult.panId.intValue());
                bean.setChannel(scanResult.channel);
                threadNetworkInfoBeans.add(bean);
            }
        } else {
            for (DeviceBean deviceBean : localDeviceBeans) {
                if (TextUtils.equals(deviceBean.getDevId(), deviceBean.getCommunicationId())) {
                    for (NetworkCommissioningClusterThreadInterfaceScanResult scanResult : threadResults) {
                    }

                }
            }
        }

    }


    /**
     * Reads the network commissioning feature map on the given endpoint and maps its low 32 bits,
     * kept by the int cast, through MatterDeviceTypeEnum.to. Errors are passed on with an empty
     * code.
     */
    public void readDeviceType(long devicePointer, int endpointID, IMatterAttributeCallback<MatterDeviceTypeEnum> callback) {

        NetworkCommissioningCluster networkCommissioningCluster =
                new NetworkCommissioningCluster(devicePointer, endpointID);
        networkCommissioningCluster.readFeatureMapAttribute(new LongAttributeCallback() {
            @Override
            public void onSuccess(long aLong) {
                MatterDeviceTypeEnum typeEnum = MatterDeviceTypeEnum.to((int) aLong);
                callback.onSuccess(typeEnum);
            }

            @Override
            public void onError(Exception ex) {
                L.i(LOG_TAG, "readFeatureMapAttribute Exception message" + ex.getMessage());
                callback.onError("", ex.getMessage());
            }
        });

    }

    /**
     * Reads the basic information serial number on the given endpoint; a failure uses code 3035
     * with the exception message appended.
     */
    public void readSerialNumber(long devicePointer, int endpoint, IMatterAttributeCallback<String> callback) {
        BasicCluster basicCluster = new BasicCluster(devicePointer, endpoint);
        basicCluster.readSerialNumberAttribute(new CharStringAttributeCallback() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Exception ex) {
                callback.onError("3035", "SerialNumber read fail： " + ex.getMessage());
            }
        });
    }

    /**
     * Reads the Thread diagnostics mesh-local prefix and passes it on as the text
     * HexUtil.bytesToHexString makes from the bytes; a failure uses code 3035.
     */
    public void readMeshLocalPrefix(long devicePointer, int endpoint, IMatterAttributeCallback<String> callback) {
        ThreadNetworkDiagnosticsCluster threadNetworkDiagnosticsCluster =
                new ThreadNetworkDiagnosticsCluster(devicePointer, endpoint);
        threadNetworkDiagnosticsCluster.readMeshLocalPrefixAttribute(new ThreadNetworkDiagnosticsCluster.MeshLocalPrefixAttributeCallback() {
            @Override
            public void onSuccess(@Nullable byte[] value) {
                String result = HexUtil.bytesToHexString(value);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception ex) {
                callback.onError("3035", "mesh local read fail： " + ex.getMessage());
            }
        });
    }

    /**
     * Sends the operational credentials RemoveFabric command for fabricIndex on the given
     * endpoint; inside onSuccess, the response's own fabricIndex parameter shadows this one.
     */
    public void removeFabric2(long devicePointer, final int endpoint, Integer fabricIndex, IMatterAttributeCallback<String> callback) {
        OperationalCredentialsCluster operationalCredentialsCluster =
                new OperationalCredentialsCluster(devicePointer, endpoint);

        operationalCredentialsCluster.removeFabric(new OperationalCredentialsCluster.NOCResponseCallback() {
            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText) {

            }
        }, fabricIndex);
    }


}
