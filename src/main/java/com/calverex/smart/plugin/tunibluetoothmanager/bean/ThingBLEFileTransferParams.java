/*
 * Describes one file to transfer to a device: a numeric id and version, a string identifier and a
 * file path.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class ThingBLEFileTransferParams {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer fileId;
    @NonNull
    public String fileIdentifier;
    @NonNull
    public String filePath;
    @NonNull
    public Integer fileVersion;
}
