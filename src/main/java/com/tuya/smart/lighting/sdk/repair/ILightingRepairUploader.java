/*
 * Uploads one file for repair use, where fileType must be one of the FileType constants; the
 * outcome arrives only through the callback.
 */
package com.tuya.smart.lighting.sdk.repair;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.bean.FileType;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;

import java.io.File;

public interface ILightingRepairUploader {
    void uploadFile(@FileType int fileType, File file, ITuyaResultCallback<FileUploadResult> callback);
}
