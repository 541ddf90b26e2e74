/*
 * Uploads one image or video file and reports it using the repair module's own FileUploadResult
 * type. uploadFile picks an uploader through getFileUploader and starts it. On success it copies
 * the uploader's bizUrl, fileId and public URL into a new result together with the original File;
 * errors pass through with their code and message. One eagerly created instance serves all callers
 * and keeps no per-upload state.
 */
package com.tuya.smart.lighting.sdk.repair.impl;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.file.uploader.UploaderFactory;
import com.tuya.smart.file.uploader.interf.IFileUploader;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult;

import java.io.File;

/**
 * 描述：上传视频或者图片
 */
public final class LightingRepairUploader implements ILightingRepairUploader {


    // 唯一实例
    private static LightingRepairUploader sInstance = new LightingRepairUploader();
    /**
     * The same business type is given to both factory methods, so images and videos are uploaded
     * under one type.
     */
    private final static String BIZ_TYPE = "ZHURONG_TICKET";

    private LightingRepairUploader() {
    }

    public static LightingRepairUploader getInstance() {
        return sInstance;
    }

    @Override
    public void uploadFile(final int fileType, final File file, final ITuyaResultCallback<FileUploadResult> callback) {
        // A fresh uploader is built for every call, so concurrent uploads never share an uploader.
        IFileUploader uploader = getFileUploader(fileType, file);
        uploader.startUpload(new ITuyaResultCallback<com.tuya.smart.file.uploader.bean.FileUploadResult>() {
            @Override
            public void onSuccess(com.tuya.smart.file.uploader.bean.FileUploadResult result) {
                L.i("RepairUploader", "FileUploadResult:" + JSON.toJSONString(result));
                FileUploadResult uploadResult = new FileUploadResult();
                uploadResult.setBizUrl(result.getBizUrl());
                uploadResult.setFileId(result.getFileId());
                // The uploader's public URL is stored as url, while its bizUrl is kept in a field
                // of its own.
                uploadResult.setUrl(result.getPublicUrl());
                uploadResult.setSourceFile(file);
                // Unlike the repair request classes, this callback is not null-checked, so callers
                // must pass a non-null callback.
                callback.onSuccess(uploadResult);
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        });
    }

    IFileUploader getFileUploader(int type, File file) {
        //TYPE 0 是图片，其他是视频
        if (type == 0) {
            return UploaderFactory.newImageUploader(BIZ_TYPE, file);
        } else {
            return UploaderFactory.newVideoUploader(BIZ_TYPE, file);
        }
    }

}
