/*
 * Requests one product's texts for one i18nTime from the cloud through a Business. It writes the
 * returned JSON as UTF-8 to the file that TYRCTFileUtil.getI18nFileName names, then reports
 * success or failure to the single listener. The listener must be set before the answer arrives to
 * hear anything. onDestroy clears the listener and shuts the Business down, so later callbacks are
 * dropped silently.
 */
package com.tuyasmart.stencil.global.model;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a product's panel texts for all languages ({lang: {key: text}}) of one version
 * (i18nTime) from the cloud and stores them where TYRCTFileUtil.getI18nFileName says.
 */
public class I18nUpdateModel {

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }

    private final Business mBusiness = new Business();
    private I18nUpdateListener mListener;

    public void setListener(I18nUpdateListener listener) {
        mListener = listener;
    }

    public void updateI18nFromServer(final String productId, final long i18nTime) {
        ApiParams params = new ApiParams("tuya.m.i18n.get", "1.0");
        params.putPostData("productId", productId);
        // i18nTime picks the version and is also part of the file name, so each version is stored
        // in its own file.
        params.putPostData("i18nTime", i18nTime);
        mBusiness.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (mListener != null) {
                    mListener.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // Uses the same productId and i18nTime pair that the request sent, so the file
                // matches what the cloud returned.
                File file = new File(TYRCTFileUtil.getI18nFileName(productId, i18nTime));
                // The result of mkdirs is ignored; if the folder is still missing, the write below
                // fails with an IOException.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // A null body is stored as {}, so the file still holds valid JSON.
                    out.write((result == null ? "{}" : result.toJSONString()).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    if (mListener != null) {
                        mListener.onFailure("FILE_WRITE_ERROR", e.getMessage());
                    }
                    // Returning here keeps a failed write from also reporting success.
                    return;
                }
                if (mListener != null) {
                    mListener.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        mListener = null;
        mBusiness.onDestroy();
    }
}
