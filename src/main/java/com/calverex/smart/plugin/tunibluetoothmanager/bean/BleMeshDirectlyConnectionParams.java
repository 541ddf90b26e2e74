/*
 * Groups a mesh id, a node id and an integer connection strategy code.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class BleMeshDirectlyConnectionParams {
    public @NonNull Integer connectStrategy;
    public @NonNull String nodeId;
    public @NonNull String meshId;
}
