/*
 * Drives each batch that the inherited prepare phase hands to startGroupActivator. Provision data
 * goes to every item's default node id, confirmations come in through onReceiveMessage, and the
 * mConfirmWait timer resends to silent devices before complete broadcasts the finish and registers
 * the confirmed ones. mGroup is the batch in hand and is read by the timer, the receiver, complete
 * and onConnectBreak. Once a batch is settled it becomes an empty list, so late confirmations
 * change nothing. mRegistering counts the cloud registrations still open, and the last one to
 * return calls onGroupActivatorFinish.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.VendorModelMessageAcked;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fast batch provisioning of SIG mesh devices (TuyaBlueMeshConfig.newSigActivator): the prepare
 * phase links to a device of the factory's default network, gets the devices' new addresses from
 * the cloud and finds their default node ids; then, for each batch, each device is sent its new
 * address with the mesh's network and application keys (vendor opcode 0xC2; parameters: address,
 * network key, application key) and confirms with its MAC (0xC3); once all confirmed, or after
 * the wait (one more try each), provision complete (0xC4, to all) moves the confirmed devices to
 * the mesh, and each is registered in the cloud under its new node id.
 */
public class SigMeshFastActivator extends SigMeshBatchActivatorPrepare {
    /**
     * Error codes passed to onPerFail, together with the MAC of the device concerned.
     */
    public static final String ERROR_NO_CONFIRM = "FAST_PROVISION_NO_CONFIRM";
    public static final String ERROR_LINK_LOST = "FAST_PROVISION_LINK_LOST";
    static final int OP_PROVISION_DATA = 0xC2;
    static final int OP_PROVISION_CONFIRM = 0xC3;
    static final int OP_PROVISION_COMPLETE = 0xC4;
    /**
     * Opcodes 0xC2 to 0xC4 have their top two bits set, so each is sent as a 3-byte vendor opcode
     * followed by this company id.
     */
    private static final int COMPANY = 0x07D0;
    /**
     * Milliseconds to wait for confirmations after each round of provision data.
     */
    private static final int CONFIRM_WAIT = 3000;

    /** The network that the factory gives every device, and its application key. */
    public static final String FACTORY_NET_KEY = "7475796164656661756c746e65746b31";
    public static final String FACTORY_APP_KEY = "7475796164656661756c746170706b31";

    static {
        // Runs once when the class loads. It sets the inherited default-network keys, and send
        // seals every fast-provisioning message with DEFAULT_APP_Y.
        DEFAULT_NET_X = FACTORY_NET_KEY;
        DEFAULT_APP_Y = FACTORY_APP_KEY;
    }

    private List<ProvisionItem> mGroup = new ArrayList<>();
    /**
     * The number of addSigMeshSubDev calls of the current batch that have not yet answered.
     */
    private int mRegistering;
    private final Runnable mConfirmWait = new Runnable() {
        @Override
        public void run() {
            // Only unconfirmed items that needTryStep1 still allows are resent, and each resend
            // waits another 3 s. Once a round resends nothing, the batch is completed with
            // whatever has confirmed.
            boolean retried = false;
            for (ProvisionItem item : mGroup) {
                if (!item.isAcceptProvisionConfirm && item.needTryStep1()) {
                    sendProvisionData(item);
                    retried = true;
                }
            }
            if (retried) {
                mHandler.postDelayed(this, CONFIRM_WAIT);
            } else {
                complete();
            }
        }
    };

    public SigMeshFastActivator(TuyaSigMeshActivatorBuilder builder) {
        // Non-SIG beans in the builder's list are dropped and the rest keep their order; the
        // builder's timeout is in seconds.
        super(builder.getSigMeshBean(), sigDevices(builder.getSearchDeviceBeans()));
        setActivatorListener(builder.getTuyaBlueMeshActivatorListener(), builder.getTimeOut());
    }

    private static List<SigMeshSearchDeviceBean> sigDevices(List<SearchDeviceBean> beans) {
        List<SigMeshSearchDeviceBean> list = new ArrayList<>();
        // A null list gives an empty device list.
        if (beans != null) {
            for (SearchDeviceBean bean : beans) {
                if (bean instanceof SigMeshSearchDeviceBean) {
                    list.add((SigMeshSearchDeviceBean) bean);
                }
            }
        }
        return list;
    }

    /** A vendor message of fast provisioning, written to the provisioning service. */
    private static final class FastAction extends VendorModelMessageAcked {
        FastAction(int opCode, int backOpCode, byte[] parameters) {
            // The company id is passed along with the opcode, and backOpCode names the answer the
            // action expects.
            super(0x07D00004, COMPANY, opCode, backOpCode, parameters);
        }

        @Override
        protected CommandBean getCommandBean(String op, byte[] data, CommandBean.CommandType type) {
            return getFastProxyCommand(op, data, type);
        }
    }

    @Override
    void startGroupActivator(List<ProvisionItem> fastSearchForModelList) {
        // The list is copied, so later changes to the caller's list don't touch the batch in hand.
        mGroup = new ArrayList<>(fastSearchForModelList);
        for (ProvisionItem item : mGroup) {
            sendProvisionData(item);
        }
        mHandler.postDelayed(mConfirmWait, CONFIRM_WAIT);
    }

    private void sendProvisionData(ProvisionItem item) {
        // The attempt is counted before the send, so the first send already counts against
        // needTryStep1.
        item.tryIndexStep1Increase();
        // Parameters are the 2-byte big-endian new address followed by the network and application
        // key bytes; for example, address 0x0012 starts with 00 12.
        byte[] parameters = SecureUtils.concat(ByteHelper.intToByte2(item.searchDeviceBean.getMeshAddress()),
                SigMeshUtil.toByteArray(sigMeshBean.getNetWorkkey()), SigMeshUtil.toByteArray(sigMeshBean.getAppkey()));
        send(new FastAction(OP_PROVISION_DATA, OP_PROVISION_CONFIRM, parameters), item.defaultNodeId);
    }

    private void send(FastAction action, int dst) {
        // The message is sealed with the default application key, from the provisioner address, to
        // dst as two big-endian bytes. The write result is not used: confirmation arrives only
        // through onReceiveMessage.
        action.executeSend(mConnectedAddress, DEFAULT_APP_Y, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(),
                ByteHelper.intToByte2(dst), new BlueMeshAction.IAction() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                    }
                });
    }

    @Override
    void onReceiveMessage(MeshMessage meshMessage) {
        if (meshMessage.getOpCode() != OP_PROVISION_CONFIRM) {
            return;
        }
        int src = ByteHelper.byte2ToInt(meshMessage.getSrc());
        // One pass marks the sender's item and checks that every item has confirmed. A duplicate
        // confirmation, or one from an address not in the batch, changes nothing.
        boolean all = true;
        for (ProvisionItem item : mGroup) {
            if (item.defaultNodeId == src) {
                item.isAcceptProvisionConfirm = true;
            }
            all &= item.isAcceptProvisionConfirm;
        }
        // With an empty group the check would pass vacuously, so a confirmation received between
        // batches completes nothing.
        if (all && !mGroup.isEmpty()) {
            mHandler.removeCallbacks(mConfirmWait);
            complete();
        }
    }

    /** The link to the default network dropped: the run ends, the batch in hand failed. */
    @Override
    public void onConnectBreak() {
        if (isActivatorCancel()) {
            return;
        }
        // The confirm timer is cancelled first, so no resend or complete runs after the run has
        // ended.
        mHandler.removeCallbacks(mConfirmWait);
        for (ProvisionItem item : mGroup) {
            onPerFail(item.searchDeviceBean.getMacAdress(), ERROR_LINK_LOST, "the link to the mesh dropped");
        }
        // Cleared before stopActivator, so nothing left can report these devices a second time.
        mGroup = new ArrayList<>();
        stopActivator();
        onActivatorFinish();
    }

    private void complete() {
        // A cancelled run sends no finish and registers nothing.
        if (isActivatorCancel()) {
            return;
        }
        // Broadcast to 0xFFFF before the devices are sorted, so it goes out even when no device
        // confirmed.
        send(new FastAction(OP_PROVISION_COMPLETE, OP_PROVISION_COMPLETE, new byte[0]), 0xFFFF);
        List<ProvisionItem> confirmed = new ArrayList<>();
        for (ProvisionItem item : mGroup) {
            if (item.isAcceptProvisionConfirm) {
                confirmed.add(item);
            } else {
                onPerFail(item.searchDeviceBean.getMacAdress(), ERROR_NO_CONFIRM, "the device did not confirm its provisioning");
            }
        }
        // Cleared before the registrations start, so confirmations arriving now find no batch.
        mGroup = new ArrayList<>();
        mRegistering = confirmed.size();
        // With no confirmed device no callback would count down, so the batch ends here at once.
        if (mRegistering == 0) {
            onGroupActivatorFinish();
        }
        for (final ProvisionItem item : confirmed) {
            SigMeshSearchDeviceBean device = item.searchDeviceBean;
            // For example, address 18 becomes node id "0012".
            String nodeId = String.format("%04x", device.getMeshAddress());
            // The product id bytes are read as ASCII; a null product id becomes an empty string.
            String productId = device.getProductId() == null ? "" : new String(device.getProductId(), StandardCharsets.US_ASCII);
            mTuyaBlueMesh.addSigMeshSubDev(device.getMacAdress(), nodeId, productId, new ITuyaResultCallback<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean result) {
                    onPerSuccess(item.searchDeviceBean.getMacAdress(), result);
                    registered();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    onPerFail(item.searchDeviceBean.getMacAdress(), errorCode, errorMessage);
                    registered();
                }
            });
        }
    }

    private void registered() {
        // The callback that returns last ends the batch, unless the run was cancelled in the
        // meantime.
        if (--mRegistering == 0 && !isActivatorCancel()) {
            onGroupActivatorFinish();
        }
    }
}
