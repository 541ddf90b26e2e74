/*
 * Chains three asynchronous steps to upload a file: a storage sign request, an HTTP PUT of the
 * file through the shared OkHttp client, and a cloud check keyed by the sign's token. Each step
 * starts the next only from its success callback, so the first failure ends the chain. All errors
 * leave through fail, and the single success path leaves from the check. Both report to the
 * optional listener and then to the base model's handler.
 */
package com.tuya.smart.rpc.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.tuya.smart.file.uploader.bean.StorageSign;
import com.tuya.smart.file.uploader.business.FileUploadBusiness;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to the cloud's storage under a given name: the storage sign for the name and
 * business type, the file put to the signed address, then the cloud's check of it. The result
 * (the cloud key and the public address) goes to the listener, and to the presenter's handler as
 * MSG_UPLOAD_SUCCESS; a failed sign is MSG_SIGN_FAILURE, a failed put or check MSG_UPLOAD_FAILURE.
 */
public class UploadFileModel extends BaseModel {

    /**
     * These are the codes passed to resultError and resultSuccess to name the outcome of an
     * upload.
     */
    public static final int MSG_SIGN_FAILURE = 1001;
    public static final int MSG_UPLOAD_FAILURE = 1003;
    public static final int MSG_UPLOAD_SUCCESS = 1004;

    /**
     * One business object serves both the sign request and the final check.
     */
    private final FileUploadBusiness mBusiness = new FileUploadBusiness();

    public UploadFileModel(Context context) {
        super(context);
    }

    public UploadFileModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Returns at once and reports later through callbacks. fileName and bizType go only to the
     * sign request. file and type are kept for the PUT, where type is parsed as the body's content
     * type. The listener may be null.
     */
    public void upload(String fileName, final File file, final String type, String bizType,
                       final Business.ResultListener<FileUploadData> listener) {
        mBusiness.getStorageSign(fileName, bizType, new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse response, StorageSign sign, String apiName) {
                fail(MSG_SIGN_FAILURE, response, listener);
            }

            @Override
            public void onSuccess(BusinessResponse response, StorageSign sign, String apiName) {
                put(file, type, sign, listener);
            }
        });
    }

    /**
     * Builds the PUT from the sign. Its action is the target URL, and every entry of its headers
     * map becomes a request header, so the signed headers travel with the file. The call is
     * enqueued, so its callbacks run on an OkHttp worker thread rather than the caller's thread.
     */
    private void put(File file, String type, final StorageSign sign, final Business.ResultListener<FileUploadData> listener) {
        Request.Builder builder = new Request.Builder().url(sign.getAction())
                .put(RequestBody.create(MediaType.parse(type), file));
        for (Map.Entry<String, String> header : sign.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        TuyaSmartNetWork.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error has no HTTP status, so only the exception message is carried and
                // the error code stays unset.
                BusinessResponse response = new BusinessResponse();
                response.setErrorMsg(e.getMessage());
                fail(MSG_UPLOAD_FAILURE, response, listener);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) {
                // OkHttp counts any status outside 200 to 299 as unsuccessful. The status becomes
                // the error code as text, so a 403 is reported as "403".
                if (!httpResponse.isSuccessful()) {
                    BusinessResponse response = new BusinessResponse();
                    response.setErrorCode(String.valueOf(httpResponse.code()));
                    response.setErrorMsg(httpResponse.message());
                    fail(MSG_UPLOAD_FAILURE, response, listener);
                    return;
                }
                // The cloud is asked to confirm the upload only after the storage has accepted the
                // bytes.
                check(sign, listener);
            }
        });
    }

    private void check(StorageSign sign, final Business.ResultListener<FileUploadData> listener) {
        mBusiness.checkFile(sign.getToken(), new Business.ResultListener<FileUploadResult>() {
            @Override
            public void onFailure(BusinessResponse response, FileUploadResult result, String apiName) {
                fail(MSG_UPLOAD_FAILURE, response, listener);
            }

            @Override
            public void onSuccess(BusinessResponse response, FileUploadResult result, String apiName) {
                // The check result's business URL becomes cloudKey and its public URL becomes
                // endUri.
                FileUploadData data = new FileUploadData();
                data.cloudKey = result.getBizUrl();
                data.endUri = result.getPublicUrl();
                if (listener != null) {
                    listener.onSuccess(response, data, apiName);
                }
                // The handler gets the same data object the listener just received.
                resultSuccess(MSG_UPLOAD_SUCCESS, data);
            }
        });
    }

    /**
     * Sends every failure to the listener with null data and a null API name. It then sends the
     * failure to the handler under the given code, with the response's error code and message.
     */
    private void fail(int what, BusinessResponse response, Business.ResultListener<FileUploadData> listener) {
        if (listener != null) {
            listener.onFailure(response, null, null);
        }
        resultError(what, response.getErrorCode(), response.getErrorMsg());
    }

    /**
     * An uploaded file: its key in the cloud's storage and the address it can be read from.
     */
    public static class FileUploadData {
        public String cloudKey;
        public String endUri;
    }
}
