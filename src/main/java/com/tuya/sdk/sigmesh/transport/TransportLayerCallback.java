package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.sigmesh.bean.ControlMessage;

/**
 * What the transport asks of its owner: the device key of a node (for messages sealed with it),
 * and the sending of the acknowledgement of a segmented message it received whole.
 */
public interface TransportLayerCallback {
    byte[] getDeviceKeyByNodeId(byte[] nodeId);

    void sendSegmentAcknowledgementMessage(ControlMessage controlMessage);
}
