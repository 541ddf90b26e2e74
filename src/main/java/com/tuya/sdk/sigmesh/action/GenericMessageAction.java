package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A model message sealed with the mesh's application key, sent to an element of a node (or a
 * group address).
 */
public abstract class GenericMessageAction extends ProxyCommandAction {
    protected byte[] mAppKey;
    protected int mAid;

    /** The element of the node the message is for; the node's first element unless a model says otherwise. */
    public int getElementIndex() {
        return 0;
    }

    /** The company of a vendor opcode; 0 for SIG opcodes. */
    public int getCompanyIdentifier() {
        return 0;
    }

    protected CommandBean getCommandBean(String op, byte[] data, CommandBean.CommandType type) {
        return new CommandBean(op, data, type);
    }

    /** Seals the message under the application key (hex) and writes it to the node linked at mac. */
    public void executeSend(String mac, String appKey, MeshTransport transport, byte[] src, byte[] dst, BlueMeshAction.IAction action) {
        if (transport == null) {
            if (action != null) {
                action.onFailure("11003", "mesh is not connected");
            }
            return;
        }
        mAppKey = SigMeshUtil.toByteArray(appKey);
        mAid = SecureUtils.calculateK4(mAppKey);
        byte[] parameters = assembleMessageParameters();
        byte[] accessPdu = MeshTransport.createAccessPdu(getOpCode(), getCompanyIdentifier(), parameters);
        List<CommandBean> commands = new ArrayList<>();
        String op = Integer.toHexString(getOpCode());
        for (byte[] pdu : transport.createAccessMessage(src, dst, mAppKey, 1, mAid, accessPdu, SigMeshLocalManager.getInstance().getMtuSize())) {
            commands.add(getCommandBean(op, pdu, CommandBean.CommandType.PROXY));
        }
        SigMeshLocalManager.getInstance().send(mac, commands, action);
    }
}
