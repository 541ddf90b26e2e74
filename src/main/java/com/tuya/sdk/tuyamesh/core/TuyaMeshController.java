/*
 * Sends pass-through vendor commands to a node of the locally connected SIG mesh.
 * passThroughByLocal checks that the mesh is cached and connected and has a provisioned node, then
 * wraps the command in a VendorModelSetAction. sendCommandList schedules each queued action on one
 * shared Timer. When a task runs, it checks the key, sends through the mesh transport, and then
 * stores the current sequence number. Results reach the IResultCallback either directly or through
 * SigMeshCommandCallBack when a reply is awaited.
 */
package com.tuya.sdk.tuyamesh.core;

import android.text.TextUtils;

import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.ConfigMessageAction;
import com.tuya.sdk.sigmesh.action.GenericMessageAction;
import com.tuya.sdk.sigmesh.action.ProxyCommandAction;
import com.tuya.sdk.sigmesh.action.VendorModelSetAction;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.cache.TuyaSigMeshCacheManager;
import com.tuya.sdk.sigmesh.callback.SigMeshCommandCallBack;
import com.tuya.sdk.sigmesh.manager.TuyaSigMeshLocalOnlineManager;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TuyaMeshController {
    private final String TAG = "TuyaMeshController";
    /**
     * Lazily created singleton using double-checked locking; volatile makes the instance safely
     * published to other threads.
     */
    private volatile static TuyaMeshController mController;
    /**
     * Created together with the singleton, so it exists once getInstance has been called. A Timer
     * runs all tasks on one background thread, in delay order.
     */
    private static Timer mCommandTimer;

    public static TuyaMeshController getInstance() {
        if (mController == null) {
            synchronized (TuyaMeshController.class) {
                if (mController == null) {
                    mController = new TuyaMeshController();
                    mCommandTimer = new Timer();
                }
            }
        }
        return mController;
    }

    public void passThroughByLocal(String bluetoothMeshId, String meshAddress, int cmd, int value, byte[] oversizeBytes, IResultCallback callback) {
        // A missing mesh (or one the phone has no link to) and a missing node report the same
        // error code.
        TuyaSigMeshBean tuyaSigMesh = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(bluetoothMeshId);
        if (tuyaSigMesh == null || !bluetoothMeshId.equals(SigMeshLocalManager.getInstance().getMeshId())) {
            if (callback != null) {
                callback.onError("205220", "device is not exist");
            }
            return;
        }
        ProvisionedMeshNode provisionedMeshNode = tuyaSigMesh.getProvisionedMeshNode();
        if (provisionedMeshNode == null) {
            if (callback != null) {
                callback.onError("205220", "device is not exist");
            }
            return;
        }
        VendorModelSetAction action = null;
        // The command is written as a big-endian int and its top two bytes are read back as the
        // vendor model ID: cmd 0x12340056 gives 0x1234.
        ByteBuffer bb = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        bb.putInt(cmd);
        short vendorModelId = bb.getShort(0);
        //指令
        action = new VendorModelSetAction(cmd, vendorModelId, value, value, oversizeBytes);
        List<ProxyCommandAction> sigMeshCommandQueue = new ArrayList<>();
        sigMeshCommandQueue.add(action);
        // A reply is awaited exactly when a callback is supplied.
        sendCommandList(bluetoothMeshId, sigMeshCommandQueue, tuyaSigMesh, tuyaSigMesh.getAppkey(), meshAddress, callback == null ? false : true, callback);
    }

    /**
     * The node, provisioner address and transport are captured when tasks are scheduled, not when
     * they run. Errors for an empty key or a failed send arrive asynchronously on the timer
     * thread.
     */
    private void sendCommandList(final String macInfo, List<ProxyCommandAction> queue,
                                 final TuyaSigMeshBean tuyaSigMeshBean, final String key, String meshAddress,
                                 final boolean isWaitCallback, final IResultCallback callback) {
        final ProvisionedMeshNode provisionedMeshNode = tuyaSigMeshBean.getProvisionedMeshNode();
        final byte[] src = SigMeshLocalManager.getInstance().getProvisionerAddress();
        final MeshTransport transport = SigMeshLocalManager.getInstance().getMeshTransport();
        for (int i = 0; i < queue.size(); i++) {
            final ProxyCommandAction action = queue.get(i);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The key is checked inside each task, so with an empty key every queued
                    // action reports error 11001 after its delay and sends nothing.
                    if (TextUtils.isEmpty(key)) {
                        L.e(TAG, "key is empty");
                        if (callback != null) {
                            callback.onError("11001", "key is empty!!");
                        }
                        return;
                    }

                    if (action instanceof GenericMessageAction) {
                        final GenericMessageAction genericMessageAction = (GenericMessageAction) action;
                        // Generic messages go to the node address from ByteUtils.hexToInt plus the
                        // action's element index.
                        byte[] unicast = AddressUtils.getUnicastAddressBytes(ByteUtils.hexToInt(meshAddress) + genericMessageAction.getElementIndex());
                        genericMessageAction.executeSend(provisionedMeshNode.getNodeMac(), key, transport,
                                src, unicast, new BlueMeshAction.IAction() {
                                    @Override
                                    public void onSuccess() {
                                        if (isWaitCallback) {
                                            // When waiting, success is not reported here; the
                                            // callback is handed to SigMeshCommandCallBack with
                                            // the address and the expected reply opcode.
                                            new SigMeshCommandCallBack(meshAddress, genericMessageAction.getBackOpCode(), callback);
                                        } else {
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String code, String error) {
                                        if (callback != null) {
                                            callback.onError(code, error);
                                        }
                                    }
                                });
                        if (isWaitCallback) {
                            // Started right after executeSend returns, and only when a reply is
                            // awaited.
                            TuyaSigMeshLocalOnlineManager.getInstance().setDevOfflineTimer(macInfo, meshAddress);
                        }
                    } else if (action instanceof ConfigMessageAction) {
                        final ConfigMessageAction configMessageAction = (ConfigMessageAction) action;
                        // Config messages go to the node address without an element offset, and
                        // the key string is converted to bytes and passed as the network key
                        // argument.
                        byte[] unicast = AddressUtils.getUnicastAddressBytes(ByteUtils.hexToInt(meshAddress));
                        byte[] netKey = SigMeshUtil.toByteArray(key);
                        L.d(TAG, "do ConfigMessageAction");
                        configMessageAction.executeSend(provisionedMeshNode.getNodeMac(), transport, src,
                                unicast, netKey, new BlueMeshAction.IAction() {
                                    @Override
                                    public void onSuccess() {
                                        if (isWaitCallback) {
                                            new SigMeshCommandCallBack(meshAddress, configMessageAction.getBackOpCode(), callback);
                                        } else {
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String code, String error) {
                                        if (callback != null) {
                                            callback.onError(code, error);
                                        }
                                    }
                                });
                    }
                    // Runs after every task that passes the key check, whatever the action type,
                    // so the cached sequence number for this mesh ID follows each send.
                    TuyaSigMeshCacheManager.getSigMeshInstance().setSigMeshSeqCache(SigMeshLocalManager.getInstance().getSeqNumber(), macInfo);
                }
            };
            // Actions are spaced 350 ms apart, running at 0, 350, 700 ms and so on.
            mCommandTimer.schedule(task, i * 350);
        }
    }
}
