package com.tuya.sdk.sigmesh.provisioner.fast;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;

import java.util.Arrays;

/**
 * A device of the default network answering the fast search: its MAC (the first six parameter
 * bytes); its default node id is the message's source.
 */
public class FastDefaultNodeIdModelState extends MeshMessage {
    private final String mac;

    public FastDefaultNodeIdModelState(AccessMessage message) {
        super(message);
        mac = ByteHelper.bytesToHexString(Arrays.copyOf(message.getParameters(), 6));
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "FastDefaultNodeIdModelState{mac=" + mac + "}";
    }
}
