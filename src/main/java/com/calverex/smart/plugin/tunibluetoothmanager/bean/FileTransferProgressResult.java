/*
 * Reports integer progress for a file transfer, repeating the device id, file id, identifier, path
 * and version fields found in ThingBLEFileTransferParams.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

import androidx.annotation.NonNull;

public class FileTransferProgressResult {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer progress;
    @NonNull
    public Integer fileId;
    @NonNull
    public String fileIdentifier;
    @NonNull
    public String filePath;
    @NonNull
    public Integer fileVersion;
}
