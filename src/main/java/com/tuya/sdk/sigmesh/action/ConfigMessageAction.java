/*
 * executeSend turns the subclass's opcode and parameters into an access PDU, has the transport
 * seal it with the given device key and split it to the current MTU, and passes the pieces to
 * SigMeshLocalManager.send as proxy commands.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration message, sealed with the node's device key.
 */
public abstract class ConfigMessageAction extends ProxyCommandAction {

    public void executeSend(String mac, MeshTransport transport, byte[] src, byte[] dst, byte[] deviceKey, BlueMeshAction.IAction action) {
        if (transport == null) {
            if (action != null) {
                // Without a transport nothing is sent and the action hears 11003.
                action.onFailure("11003", "mesh is not connected");
            }
            return;
        }
        byte[] accessPdu = MeshTransport.createAccessPdu(getOpCode(), 0, assembleMessageParameters());
        List<CommandBean> commands = new ArrayList<>();
        // The two zeros stand where GenericMessageAction passes 1 and the application key's aid.
        for (byte[] pdu : transport.createAccessMessage(src, dst, deviceKey, 0, 0, accessPdu, SigMeshLocalManager.getInstance().getMtuSize())) {
            // One command for each piece, all tagged with the opcode in hex, for example 0x8008
            // becomes "8008".
            commands.add(new CommandBean(Integer.toHexString(getOpCode()), pdu, CommandBean.CommandType.PROXY));
        }
        SigMeshLocalManager.getInstance().send(mac, commands, action);
    }
}
