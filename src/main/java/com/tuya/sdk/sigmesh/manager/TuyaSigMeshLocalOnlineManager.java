/*
 * One shared instance registers itself as a message listener when the class loads.
 * setDevOfflineTimer arms an 8-second timer per mesh address and remembers that address's mesh id.
 * onMessage cancels the sender's timer and marks the node online, while a timer that fires marks
 * it offline. Both paths set the local-online flag on matching devices in the cached mesh device
 * list.
 */
package com.tuya.sdk.sigmesh.manager;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local online state of SIG mesh nodes: a node sent a command that it does not answer in time is
 * locally offline; any message from it makes it locally online again (on the loaded device).
 */
public class TuyaSigMeshLocalOnlineManager implements SigMeshLocalManager.IMessageListener {
    static final long OFFLINE_TIMEOUT = 8000;
    private static final TuyaSigMeshLocalOnlineManager INSTANCE = new TuyaSigMeshLocalOnlineManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending offline timers and mesh ids, each keyed by the node's 16-bit address as an int.
     */
    private final Map<Integer, Runnable> mTimers = new ConcurrentHashMap<>();
    private final Map<Integer, String> mMeshIds = new ConcurrentHashMap<>();

    private TuyaSigMeshLocalOnlineManager() {
        SigMeshLocalManager.getInstance().addMessageListener(this);
    }

    public static TuyaSigMeshLocalOnlineManager getInstance() {
        return INSTANCE;
    }

    public void setDevOfflineTimer(final String meshId, final String meshAddress) {
        // The address arrives as hex, so "0012" becomes 18, matching the int built from a
        // message's two source bytes.
        final int address = ByteUtils.hexToInt(meshAddress);
        mMeshIds.put(address, meshId);
        // Replacing the pending timer means only the deadline of the latest command counts.
        Runnable old = mTimers.remove(address);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                // The entry is removed before the node is marked, so a later message finds no
                // stale timer to cancel.
                mTimers.remove(address);
                setLocalOnline(meshId, address, false);
            }
        };
        mTimers.put(address, timer);
        mHandler.postDelayed(timer, OFFLINE_TIMEOUT);
    }

    @Override
    public void onMessage(AccessMessage message) {
        int address = ByteHelper.byte2ToInt(message.getSrc());
        Runnable timer = mTimers.remove(address);
        if (timer != null) {
            mHandler.removeCallbacks(timer);
        }
        // An address never passed to setDevOfflineTimer falls back to the id of the currently
        // loaded mesh.
        String meshId = mMeshIds.get(address);
        setLocalOnline(meshId == null ? SigMeshLocalManager.getInstance().getMeshId() : meshId, address, true);
    }

    private static void setLocalOnline(String meshId, int address, boolean online) {
        // Without a mesh id there is no device list to update.
        if (meshId == null) {
            return;
        }
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getMeshDeviceList(meshId)) {
            // Node ids are parsed as hex and compared as ints, and devices without a node id are
            // skipped.
            if (device.getNodeId() != null && ByteUtils.hexToInt(device.getNodeId()) == address) {
                device.setIsLocalOnline(online);
            }
        }
    }
}
