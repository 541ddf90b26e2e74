/*
 * Bluetooth provisioning of mesh devices. SIG mesh devices are provisioned for real by the SIG
 * mesh layer's fast batch activator (SigMeshFastActivator). The classic mesh and the mesh
 * gateway joining Wi-Fi are a stand-in: their protocol is not in the tree, so a run reports every
 * searched device as failed with NO_BLUETOOTH_RADIO, then finishes; a run stopped first reports
 * nothing.
 */
package com.tuya.smart.android.blemesh;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.sigmesh.fast.SigMeshFastActivator;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshConfig;

import java.util.ArrayList;
import java.util.List;

public class TuyaBlueMeshConfig implements ITuyaBlueMeshConfig {
    public static final String ERROR_NO_RADIO = "NO_BLUETOOTH_RADIO";

    @Override
    public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder) {
        return new Activator(builder.getSearchDeviceBeans(), builder.getTuyaBlueMeshActivatorListener());
    }

    @Override
    public ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder builder) {
        return new SigMeshFastActivator(builder);
    }

    @Override
    public ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder) {
        return new Activator(builder.getSearchDeviceBeans(), builder.getTuyaBlueMeshActivatorListener());
    }

    private static final class Activator implements ITuyaBlueMeshActivator, Runnable {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<SearchDeviceBean> mDevices;
        private final ITuyaBlueMeshActivatorListener mListener;

        Activator(List<SearchDeviceBean> devices, ITuyaBlueMeshActivatorListener listener) {
            mDevices = devices == null ? new ArrayList<SearchDeviceBean>() : new ArrayList<>(devices);
            mListener = listener;
        }

        @Override
        public void startActivator() {
            mHandler.post(this);
        }

        @Override
        public void stopActivator() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (mListener == null) {
                return;
            }
            for (SearchDeviceBean device : mDevices) {
                mListener.onError(device.getMacAdress(), ERROR_NO_RADIO, "no Bluetooth radio to reach the device");
            }
            mListener.onFinish();
        }
    }
}
