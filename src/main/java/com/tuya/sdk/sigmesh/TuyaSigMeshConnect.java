/*
 * Connects to a SIG mesh through its nodes. startConnect drops any earlier attempt, turns the
 * mesh's devices into a queue of candidates, arms one timeout for the whole attempt and calls
 * next, which hands the front candidate to a new ConnectSigMesh. That link reports back through
 * the IConnectAndLoginListener methods. onSuccess raises the MTU and then calls openProxy, which
 * sets up SigMeshLocalManager and opens proxy notifications. onFail moves on to the next candidate
 * while a caller is still waiting. mCallback marks an attempt in progress, and every path that
 * reports to the caller reads it and clears it.
 */
package com.tuya.sdk.sigmesh;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.sigmesh.action.MtuConfigAction;
import com.tuya.sdk.sigmesh.action.SigMeshNotificationAction;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Links the phone to a provisioned SIG mesh through one of its nodes: the mesh's nodes that the
 * home's data holds are tried in turn; the first that answers gets a larger MTU and its proxy
 * notifications opened, and the mesh, with its keys and that node, becomes the local mesh
 * (SigMeshLocalManager, TuyaBlueMeshCache) until the link drops or stopConnect takes it down.
 */
public final class TuyaSigMeshConnect implements IConnectAndLoginListener {
    /**
     * Returned when the candidate queue is empty, either because no device had both a MAC and a
     * node id or because every candidate failed.
     */
    public static final String ERROR_NO_NODE = "NO_NODE_IN_REACH";
    /**
     * Used in milliseconds (30000 is 30 s) when startConnect is given a timeout of zero or less.
     */
    private static final long DEFAULT_TIMEOUT = 30000;

    public interface ITuyaSigMeshConnectCallback {
        void onSuccess(TuyaSigMeshBean sigMeshBean);

        void onError(String errorCode, String errorMsg);
    }

    /**
     * Eager singleton; startConnect first stops the previous attempt, so only one attempt runs at
     * a time.
     */
    private static final TuyaSigMeshConnect INSTANCE = new TuyaSigMeshConnect();

    /**
     * Only the attempt's timeout runnable is posted here, so removeCallbacksAndMessages(null)
     * cancels just that timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Consumed from the front by next and emptied by stopConnect.
     */
    private final List<SearchDeviceBean> mCandidates = new ArrayList<>();
    /**
     * Never reset by stopConnect, so a later onFail can still find the mesh id to remove from the
     * cache.
     */
    private SigMeshBean mSigMeshBean;
    /**
     * Non-null while a caller is still waiting for this attempt; onFail uses it to choose between
     * retrying and giving up.
     */
    private ITuyaSigMeshConnectCallback mCallback;
    /**
     * Link to the candidate now being tried; replaced for each candidate.
     */
    private ConnectSigMesh mConnect;

    private TuyaSigMeshConnect() {
    }

    public static TuyaSigMeshConnect getInstance() {
        return INSTANCE;
    }

    /**
     * The stopConnect call removes the previous mesh from the cache, cancels its timer and closes
     * its link before the new state is set.
     */
    public void startConnect(final SigMeshBean sigMeshBean, long timeout, final ITuyaSigMeshConnectCallback callback) {
        stopConnect();
        mSigMeshBean = sigMeshBean;
        mCallback = callback;
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getMeshDeviceList(sigMeshBean.getMeshId())) {
            // A candidate needs both the Bluetooth address and the mesh address, so devices
            // missing either one are skipped.
            if (!TextUtils.isEmpty(device.getMac()) && !TextUtils.isEmpty(device.getNodeId())) {
                SearchDeviceBean candidate = new SearchDeviceBean();
                candidate.setMacAdress(address(device.getMac()));
                candidate.setMeshAddress(ByteUtils.hexToInt(device.getNodeId()));
                mCandidates.add(candidate);
            }
        }
        // A single timer covers all candidates, not each one in turn; it is cancelled only by
        // success or by stopConnect.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fail("TIMEOUT", "no node of mesh " + sigMeshBean.getMeshId() + " answered in time");
            }
        }, timeout > 0 ? timeout : DEFAULT_TIMEOUT);
        // With no candidates this fails at once with ERROR_NO_NODE, and fail cancels the timer
        // that was just armed.
        next();
    }

    /** The cloud may keep a MAC without colons; the radio takes it as AA:BB:CC:DD:EE:FF. */
    private static String address(String mac) {
        // Example: "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6"; any other length, including the
        // 17-character colon form, is returned unchanged with its case kept.
        if (mac.length() != 12) {
            return mac;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            builder.append(i == 0 ? "" : ":").append(mac.substring(i, i + 2).toUpperCase());
        }
        return builder.toString();
    }

    private void next() {
        if (mCandidates.isEmpty()) {
            fail(ERROR_NO_NODE, "no node of mesh " + mSigMeshBean.getMeshId() + " can be reached");
            return;
        }
        // onDestroy clears the old link's listener and disconnects it, so a late answer from the
        // previous candidate cannot reach this object.
        if (mConnect != null) {
            mConnect.onDestroy();
        }
        mConnect = new ConnectSigMesh(this);
        // remove(0) means each candidate is tried at most once per attempt.
        mConnect.connectDevice(mCandidates.remove(0));
    }

    @Override
    public void onSuccess(final SearchDeviceBean bean, boolean isReConnect) {
        // On success the agreed size is stored, and the message actions later read it through
        // getMtuSize to split PDUs. On failure the proxy is opened anyway, with whatever size
        // SigMeshLocalManager already holds.
        new MtuConfigAction(bean.getMacAdress(), 517, new MtuConfigAction.IMtuAction() {
            @Override
            public void onSuccess(Integer mtuSize) {
                SigMeshLocalManager.getInstance().setMtuSize(mtuSize);
                openProxy(bean);
            }

            @Override
            public void onFailure(String code, String message) {
                openProxy(bean);
            }
        }).configMtu();
    }

    private void openProxy(final SearchDeviceBean bean) {
        final TuyaSigMeshBean mesh = MeshUtil.toTuyaSigMeshBean(mSigMeshBean, bean, null);
        // The transport callback supplies no device key and does nothing with segment
        // acknowledgements.
        SigMeshLocalManager.getInstance().initSigMeshLocalManager(mesh.getMeshId(), mesh.getProvisionedMeshNode(),
                mesh.getAppkey(), mesh.getNetWorkkey(), new TransportLayerCallback() {
                    @Override
                    public byte[] getDeviceKeyByNodeId(byte[] nodeId) {
                        return null;
                    }

                    @Override
                    public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) {
                    }
                });
        new SigMeshNotificationAction(bean.getMacAdress(), new SigMeshNotificationAction.INotificationAction() {
            @Override
            public void onUnSecretNotify(byte[] pdu) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void enableNotificationSuccess(String type) {
                // mCallback is cleared before the caller hears of success, so a later drop of this
                // link reaches onFail's cache-removal branch instead of retrying.
                ITuyaSigMeshConnectCallback callback = mCallback;
                mCallback = null;
                mHandler.removeCallbacksAndMessages(null);
                // The mesh is cached before the caller's onSuccess runs, so the caller can already
                // find it there.
                TuyaBlueMeshCache.getInstance().putTuyaSigMesh(mesh);
                if (callback != null) {
                    callback.onSuccess(mesh);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A notification failure is handled like a failed link: the next candidate is
                // tried while the caller is still waiting.
                IConnectAndLoginListener self = TuyaSigMeshConnect.this;
                self.onFail(bean, code, msg);
            }
        }).enableProxyNotification();
    }

    @Override
    public void onFail(SearchDeviceBean bean, String errorCode, String errorMsg) {
        // Two roles: during an attempt, any failure moves on to the next candidate; after success
        // or a stop, a reported failure only drops the mesh from the cache.
        if (mCallback != null) {
            next();
        } else if (mSigMeshBean != null) {
            TuyaBlueMeshCache.getInstance().removeTuyaSigMesh(mSigMeshBean.getMeshId());
        }
    }

    @Override
    public void onStep(SearchDeviceBean bean, String stepCode) {
    }

    @Override
    public void onServerFound(List<BleGattService> services) {
    }

    /**
     * The callback is read before stopConnect clears it; if the attempt already ended, nothing is
     * reported.
     */
    private void fail(String code, String message) {
        ITuyaSigMeshConnectCallback callback = mCallback;
        stopConnect();
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    /**
     * Stops without telling the caller. It also removes the cached mesh of the last requested mesh
     * id, even when that attempt had succeeded.
     */
    public void stopConnect() {
        if (mSigMeshBean != null) {
            TuyaBlueMeshCache.getInstance().removeTuyaSigMesh(mSigMeshBean.getMeshId());
        }
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
        mCandidates.clear();
        if (mConnect != null) {
            mConnect.onDestroy();
            mConnect = null;
        }
    }
}
