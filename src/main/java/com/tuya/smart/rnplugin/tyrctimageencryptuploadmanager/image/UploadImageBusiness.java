/*
 * Builds the two session-bound server requests of the image upload flow: one asks for a signed
 * storage location for a file, and one registers the encrypted upload with its cloud and local
 * keys. Both post their fields through ApiParams and answer asynchronously via a
 * Business.ResultListener, parsing the reply as StorageSign or String.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.image;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign;

/**
 * 封装图片加密上传的Business
 */
public class UploadImageBusiness extends Business {

    private static final String API_IMAGE_SAVE = "tuya.m.photo.file.add";
    private static final String API_IMAGE_STORAGE = "tuya.m.photo.file.path";

    public void getImageStoragePath(String devId, String fileName, String fileExtension, long size, Business.ResultListener<StorageSign> listener) {
        ApiParams apiParams = new ApiParams(API_IMAGE_STORAGE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("size", size);
        // The MIME type comes from the extension alone, so "jpg" gives "image/jpg" and an empty
        // extension gives "image/".
        apiParams.putPostData("contentType", "image/" + fileExtension);
        asyncRequest(apiParams, StorageSign.class, listener);
    }

    /**
     * Registration at API version 1.0 without a title, called by UploadImageV1.
     */
    public void saveImage(String devId, String cloudKey, String localKey, long size, Business.ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * The same registration at API version 2.0 with a title added, called by UploadImageV2.
     */
    public void saveImage(String devId, String cloudKey, String localKey, String title, long size, Business.ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        apiParams.putPostData("title", title);
        asyncRequest(apiParams, String.class, listener);
    }
}
