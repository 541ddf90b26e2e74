/*
 * Declares the bridge methods that encrypt images and upload image batches or one video to a
 * device, cancel those uploads by task id, and receive progress parameters, with the batch and
 * video calls answering through a React Native Callback.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTImageEncryptUploadManagerSpec {
    void encryptImagesWithEncryptKey(String encryptKey,ReadableArray imagePaths, Callback callback);

    void batchUploadToDevice(String devId, ReadableArray imageInfos, Callback callback);

    void batchUploadToDeviceWithTitle(String devId, ReadableArray imageInfos, Callback callback);

    void cancelBatchUpload(String batchTaskId);

    void batchUploadProgress(ReadableMap params);

    void startVideoUploadWithTitle(final String devId, final ReadableMap videoInfo, final Callback callback);

    void cancelVideoUpload(String taskId);

    void videoUploadProgress(final ReadableMap params);
}
