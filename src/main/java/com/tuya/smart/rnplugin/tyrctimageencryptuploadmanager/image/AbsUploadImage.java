/*
 * Encrypts a batch of images and uploads them for one device, reporting progress to JavaScript.
 * The constructor resolves each content URI to a file path and queues one I/O task per image. Each
 * task asks the server for a signed storage location, encrypts the file with the returned localKey
 * into the app's Image cache directory, PUTs it with OkHttp, then passes it to the subclass
 * saveImage to register it. Each outcome ends in uploadSuccess or uploadFail, which update shared
 * success and failure lists under the instance lock and emit a batchUploadProgress event, plus a
 * final complete event once all images are counted or the task is cancelled.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.image;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AbsUploadImage {
    protected String mDevId;
    /**
     * Entries are added only inside synchronized(this) in uploadSuccess and uploadFail, and
     * sendEvent reads their sizes under that same lock.
     */
    private List<ImageOldBean> mSuccess = new ArrayList<>(9);
    private List<ImageOldBean> mFail = new ArrayList<>(9);
    /**
     * Number of results the batch waits for; completion fires when success plus failure counts
     * equal it, and it stays 0 when the constructor receives a null list.
     */
    private int mImageSize;
    private ReactContext mContext;
    private String mTaskId;
    /**
     * Holds only the most recently created upload call; mUploadCalls holds every one.
     */
    private Call mUploadCall;
    private final List<Call> mUploadCalls = new ArrayList<>();
    protected UploadImageBusiness mUploadBusiness;
    /**
     * Target directory for encrypted copies, each named after its original file;
     * getExternalFilesDir returns null when external storage is unavailable.
     */
    private File mImageCacheFile;
    /**
     * Set by cancelTask; afterwards events carry no error map, the final image arrays come back
     * empty, and each later result emits a complete event with canceled true.
     */
    private boolean isCancel;

    /**
     * Work starts before the constructor returns: every image's URI is resolved and its task
     * queued here, so progress events can arrive at once, and the beans in imagePaths are modified
     * in place.
     */
    public AbsUploadImage(ReactApplicationContext context, String taskId, String devId,List<ImageOldBean> imagePaths){
        mContext = context;
        mTaskId = taskId;
        mDevId = devId;
        mUploadBusiness = new UploadImageBusiness();
        mImageCacheFile = mContext.getExternalFilesDir("Image");
        if(imagePaths==null){
            return;
        }
        mImageSize = imagePaths.size();
        for (ImageOldBean imageOldBean : imagePaths) {
            // Replaces the URI string with a file system path, or with null when the content query
            // yields no row.
            imageOldBean.image = getImagePath(Uri.parse(imageOldBean.image));
            encrypt(imageOldBean);
        }
    }

    /**
     * Ids of other tasks are ignored, and batchTaskId must be non-null or equals throws; matching
     * tasks cancel every call and empty the cache directory.
     */
    public void cancelTask(String batchTaskId) {
        if(batchTaskId.equals(mTaskId)){
            isCancel = true;
            if(mUploadCall!=null)
                mUploadCall.cancel();
            cancelUploadCalls();
            if(mUploadBusiness!=null)
                mUploadBusiness.onDestroy();
            delImageCacheFile(mImageCacheFile);
        }
    }

    /**
     * Runs on the shared I/O pool with one task per image, so results can come back in any order.
     */
    private void encrypt(final ImageOldBean imageOldBean) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                if (imageOldBean.image == null) {
                    uploadFail(null, "", "", new BusinessResponse());
                    return;
                }
                final File imageFile = new File(imageOldBean.image);
                // A missing path or non-file is recorded as a failure so the counts still reach
                // mImageSize.
                if (!imageFile.exists() || !imageFile.isFile()) {
                    uploadFail(imageOldBean.image, "", "", new BusinessResponse());
                    return;
                }
                // Step one of three: request a signed storage location sized for the original
                // file; onSuccess continues with upload.
                mUploadBusiness.getImageStoragePath(
                        mDevId,
                        imageFile.getName(),
                        getFileExtension(imageFile),
                        imageFile.length(),
                        new Business.ResultListener<StorageSign>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                                uploadFail(imageOldBean.image,"","",businessResponse);
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                                upload(imageOldBean,imageFile,storageSign);
                            }
                        }
                );
            }
        });
    }

    /**
     * Reads the MediaStore DATA column of the first row; returns null when the resolver gives no
     * cursor or the cursor has no rows.
     */
    private String getImagePath(Uri uri) {
        String filePath = null;
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Takes the text after the last dot, so "photo.jpg" gives "jpg", "a.tar.gz" gives "gz", and
     * both "noext" and ".hidden" give "" because a dot at index 0 does not count.
     */
    private static String getFileExtension(File imageFile) {
        String filename = imageFile.getName();

        boolean isValidExtension = (filename.lastIndexOf(".") != -1 && filename.lastIndexOf(".") != 0);
        String suffix = "";
        if (isValidExtension) {
            suffix = filename.substring(filename.lastIndexOf(".") + 1);
        }
        return suffix;
    }

    /**
     * A null signature is recorded as a failure, so such an image still counts toward
     * completion.
     */
    private void upload(final ImageOldBean imageOldBean, final File originFile, final StorageSign storageSign) {
        if (storageSign == null ) {
            uploadFail(originFile.getAbsolutePath(), "", "", new BusinessResponse());
            return;
        }
        // All values come from the signature's header map, and any of them may be null.
        final String cloudKey = storageSign.getHeaders().get("cloudKey");
        final String localKey = storageSign.getHeaders().get("localKey");
        final String contentType = storageSign.getHeaders().get("Content-Type");
        final String cacheControl = storageSign.getHeaders().get("x-ms-date");
        final String contentDisposition = storageSign.getHeaders().get("x-ms-blob-type");
        final String date = storageSign.getHeaders().get("Date");
        // Step two: encrypt with localKey into the cache directory under the original name; a null
        // result counts the image as failed with its cloudKey.
        final File destFile = EncryptUtils.encryptFile(
                localKey,
                originFile,
                mImageCacheFile+File.separator + originFile.getName());
        if (destFile == null) {
            uploadFail(originFile.getAbsolutePath(), "", cloudKey, new BusinessResponse());
            return;
        }
        // Missing headers are sent as empty strings rather than left out, except Authorization,
        // which is added only when present.
        MediaType mediaType = MediaType.parse(contentType == null ? "" : contentType);
        Request.Builder requestBuilder = new Request.Builder()
                .url(storageSign.getUrl())
                .put(RequestBody.create(mediaType, destFile))
                .addHeader("Content-Type", contentType == null ? "" : contentType)
                .addHeader("x-ms-date", cacheControl == null ? "" : cacheControl)
                .addHeader("x-ms-blob-type", contentDisposition == null ? "" : contentDisposition)
                .addHeader("Date", date == null ? "" : date);
        final String authorization = storageSign.getHeaders().get("Authorization");
        if (authorization != null) {
            requestBuilder.addHeader("Authorization", authorization);
        }
        // newBuilder derives a separate client from the shared one, so the 60-second timeouts
        // apply to this call without changing the shared client.
        final Call uploadCall = TuyaSmartNetWork.getOkHttpClient().newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build()
                .newCall(requestBuilder.build());
        mUploadCall = uploadCall;
        // Every call is kept, so cancelTask and onDestroy can cancel each image enqueued.
        synchronized (mUploadCalls) {
            mUploadCalls.add(uploadCall);
        }
        // Step three: a successful PUT does not finish the image; it only fills the bean and hands
        // it to saveImage, whose own callbacks decide success or failure.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors, including a call cancelled by cancelTask or onDestroy, are
                // reported with an empty code and the exception message.
                BusinessResponse businessResponse = new BusinessResponse();
                businessResponse.setErrorCode("");
                businessResponse.setErrorMsg(e.getMessage());
                uploadFail(originFile.getAbsolutePath(),destFile.getAbsolutePath(),cloudKey,businessResponse);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    imageOldBean.originPath = originFile.getAbsolutePath();
                    imageOldBean.destPath = destFile.getAbsolutePath();
                    imageOldBean.localKey = localKey;
                    imageOldBean.cloudKey = cloudKey;
                    imageOldBean.fileSize = destFile.length();
                    // The signed storage URL is passed as the first argument of the subclass hook.
                    saveImage(storageSign.getUrl(),imageOldBean);
                } else {
                    BusinessResponse businessResponse = new BusinessResponse();
                    // The HTTP status becomes the error code, so a 403 reply yields code "403"
                    // with the response message.
                    businessResponse.setErrorCode("" + response.code());
                    businessResponse.setErrorMsg(response.message());
                    uploadFail(originFile.getAbsolutePath(),destFile.getAbsolutePath(),cloudKey,businessResponse);
                }
            }
        });
    }

    /**
     * Implementations register the uploaded file and must end in one call to uploadSuccess or
     * uploadFail, or the batch never reaches its completion count.
     */
    abstract void saveImage(String url, ImageOldBean imageOldBean);

    /**
     * Records the image under the given file id and deletes the encrypted copy at destPath before
     * reporting.
     */
    protected void uploadSuccess(String originPath, String destPath, String fileId) {
        ImageOldBean imageOldBean = new ImageOldBean();
        imageOldBean.fileId = fileId;
        imageOldBean.image = originPath;
        // Holding the lock across the add and sendEvent keeps each event's counts in step with the
        // list sizes.
        synchronized (this) {
            mSuccess.add(imageOldBean);
            delFile(new File(destPath));
            sendEvent(destPath,fileId,null);
        }
    }

    /**
     * originPath is null when the URI could not be resolved, and the error text may be null when
     * businessResponse was created without a message.
     */
    protected void uploadFail(String originPath, String destPath, String fileId,BusinessResponse businessResponse){
        ImageOldBean imageOldBean = new ImageOldBean();
        imageOldBean.image = originPath;
        imageOldBean.error = businessResponse.getErrorMsg();
        synchronized (this) {
            mFail.add(imageOldBean);
            sendEvent(destPath,fileId,businessResponse);
        }
    }

    /**
     * Sends a per-image progress event and, when this result completes the batch, a second event
     * with complete true; with 3 images, after 2 successes the failing third call sends both, the
     * last listing 2 uploaded and 1 failed image.
     */
    private void sendEvent(String destPath,String fileId,BusinessResponse businessResponse) {
        WritableMap writableMap = Arguments.createMap();
        int successSize = mSuccess.size();
        int failSize = mFail.size();
        writableMap.putString("batchTaskId",mTaskId);
        writableMap.putBoolean("complete",false);
        writableMap.putInt("uploaded",successSize);
        writableMap.putInt("failed",failSize);
        writableMap.putString("currentImage",destPath);
        writableMap.putString("encryptFileId",fileId);
        // After cancellation no error map is attached, so failures of the cancelled calls carry no
        // error details.
        if(businessResponse!=null&&!isCancel)
            writableMap.putMap("error",generateError(businessResponse));
        EventUtil.INSTANCE.sendEvent(mContext,"batchUploadProgress", writableMap);

        // isCancel makes a complete event follow any result that arrives after cancelTask, even
        // while images remain uncounted.
        if(successSize+failSize==mImageSize||isCancel){
            WritableMap writableMap2 = Arguments.createMap();
            writableMap2.putString("batchTaskId",mTaskId);
            writableMap2.putBoolean("complete",true);
            writableMap2.putInt("uploaded",successSize);
            writableMap2.putInt("failed",failSize);
            writableMap2.putBoolean("canceled",isCancel);
            writableMap2.putArray("uploadedImages",collectSuccessImages());
            writableMap2.putArray("failedImages",collectFailedImages());
            EventUtil.INSTANCE.sendEvent(mContext,"batchUploadProgress", writableMap2);
        }
    }

    private WritableMap generateError(BusinessResponse businessResponse) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("code", businessResponse.getErrorCode());
        writableMap.putString("message", businessResponse.getErrorMsg());
        return writableMap;
    }

    /**
     * Returns an empty array after cancellation, so a cancelled batch reports counts but no image
     * list.
     */
    private WritableArray collectSuccessImages() {
        WritableArray writableArray = Arguments.createArray();
        if(isCancel)
            return writableArray;
        for (ImageOldBean imageOldBean : mSuccess) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("imagePath", imageOldBean.image);
            writableMap.putString("fileId", imageOldBean.fileId);
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    /**
     * Each entry pairs the resolved path with the error message recorded by uploadFail.
     */
    private WritableArray collectFailedImages() {
        WritableArray writableArray = Arguments.createArray();
        if(isCancel)
            return writableArray;
        for (ImageOldBean imageOldBean : mFail) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("imagePath", imageOldBean.image);
            writableMap.putString("error", imageOldBean.error);
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    private void delFile(File imageFile) {
        if(imageFile!=null&&imageFile.exists()){
            imageFile.delete();
        }
    }

    /**
     * Empties the cache directory without removing the directory itself.
     */
    private void delImageCacheFile(File cacheFile) {
        if(cacheFile!=null&&cacheFile.exists()){
            File[] files = cacheFile.listFiles();
            if(files == null)
                return;
            for (File file : files) {
                delFile(file);
            }
        }
    }

    /**
     * Unlike cancelTask, leaves isCancel unset and the cached files in place, so calls that fail
     * afterwards are still reported with their errors.
     */
    public void onDestroy() {
        // no upload call exists until the first storage path request succeeds
        if(mUploadCall!=null)
            mUploadCall.cancel();
        cancelUploadCalls();
        mUploadBusiness.onDestroy();
    }

    /**
     * Locks the list because upload adds to it from I/O threads.
     */
    private void cancelUploadCalls() {
        synchronized (mUploadCalls) {
            for (Call call : mUploadCalls) {
                call.cancel();
            }
        }
    }
}
