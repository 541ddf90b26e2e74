/*
 * Carries one node id string as the only parameter.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class NodeParams {
    @NonNull
    public String nodeId;
}
