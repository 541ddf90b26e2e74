package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.fast.FastDefaultNodeIdModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;

/**
 * Reads the access messages of fast provisioning: the answer to the fast search (0xC1) is a
 * device's default node id and MAC; the others are handed on as they are.
 */
public class SigMeshFastParseModel {
    static final int FAST_SEARCH_BACK_OP_CODE = 0xC1;

    public MeshMessage parseAccessMessage(AccessMessage message) {
        if (message.getOpCode() == FAST_SEARCH_BACK_OP_CODE) {
            return message.getParameters() != null && message.getParameters().length >= 6 ? new FastDefaultNodeIdModelState(message) : null;
        }
        return new MeshMessage(message);
    }
}
