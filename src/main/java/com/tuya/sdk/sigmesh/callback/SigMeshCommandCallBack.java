/*
 * Creating one starts the wait: the constructor registers with SigMeshLocalManager and arms a
 * five-second timer on the main looper. A matching message and the timer race through the
 * synchronized finish, which hands out the callback only once, then unregisters and cancels the
 * timer. The caller therefore hears one of onSuccess or onError.
 */
package com.tuya.sdk.sigmesh.callback;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Waits for a node's answer to a command: the first access message from meshAddress with the
 * answer's opcode succeeds; none within the timeout is an error.
 */
public class SigMeshCommandCallBack implements SigMeshLocalManager.IMessageListener, Runnable {
    public static final String ERROR_TIMEOUT = "11004";
    private static final long TIMEOUT = 5000;

    private final int address;
    private final int backOpCode;
    private IResultCallback callback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SigMeshCommandCallBack(String meshAddress, int backOpCode, IResultCallback callback) {
        // meshAddress is a hex string and is compared with the message's two-byte source address.
        this.address = ByteUtils.hexToInt(meshAddress);
        this.backOpCode = backOpCode;
        this.callback = callback;
        SigMeshLocalManager.getInstance().addMessageListener(this);
        mHandler.postDelayed(this, TIMEOUT);
    }

    @Override
    public void onMessage(AccessMessage message) {
        // Messages from other nodes or with other opcodes are ignored, and the listener stays
        // registered.
        if (ByteHelper.byte2ToInt(message.getSrc()) != address || message.getOpCode() != backOpCode) {
            return;
        }
        final IResultCallback result = finish();
        if (result != null) {
            // Success is delivered on the main looper, where the timeout also runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    result.onSuccess();
                }
            });
        }
    }

    @Override
    public void run() {
        IResultCallback result = finish();
        if (result != null) {
            result.onError(ERROR_TIMEOUT, "no answer from node " + Integer.toHexString(address));
        }
    }

    /**
     * Synchronized, so if the answer and the timeout arrive together, only the first of them gets
     * a non-null callback.
     */
    private synchronized IResultCallback finish() {
        IResultCallback result = callback;
        callback = null;
        SigMeshLocalManager.getInstance().removeMessageListener(this);
        mHandler.removeCallbacks(this);
        return result;
    }
}
