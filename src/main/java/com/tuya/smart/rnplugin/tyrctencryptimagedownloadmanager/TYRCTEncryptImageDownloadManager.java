package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager.ImageDownLoadManager;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager.VideoDownLoadManager;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.DialogHelper;

import java.util.UUID;

/**
 * The panel's downloads of a device's encrypted pictures: an image or a video is fetched,
 * decrypted with its key and saved to the phone's album (ImageDownLoadManager,
 * VideoDownLoadManager; a video's progress as videoDownloadProgress). Where the album needs the
 * storage permission and it is not held, the user is asked to grant it in the settings.
 */
public class TYRCTEncryptImageDownloadManager extends ReactContextBaseJavaModule {

    public static final String NAME = "TYRCTEncryptImageDownloadManager";

    private final ImageDownLoadManager mImageManager;
    private final VideoDownLoadManager mVideoManager;

    public TYRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mImageManager = new ImageDownLoadManager(reactContext);
        mVideoManager = new VideoDownLoadManager(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** Params: "imagePath" (its address), "encryptKey", and a "taskId" that names the saved file. */
    @ReactMethod
    public void downloadImage(ReadableMap params, Callback success, Callback failure) {
        if (!canSave()) {
            failure.invoke("");
            return;
        }
        ImageDownLoadBean bean = new ImageDownLoadBean();
        bean.taskId = params.hasKey("taskId") ? params.getString("taskId") : UUID.randomUUID().toString();
        bean.imagePath = params.getString("imagePath");
        bean.encryptKey = params.getString("encryptKey");
        bean.successCb = success;
        bean.failureCb = failure;
        mImageManager.addParams(bean);
        mImageManager.downloadImage();
    }

    /** Params: "fileId", "devId", "videoPath", "encryptKey"; the callback hears the task's id. */
    @ReactMethod
    public void downloadVideo(ReadableMap params, Callback success) {
        if (!canSave()) {
            return;
        }
        VideoDownLoadBean bean = new VideoDownLoadBean();
        bean.taskId = UUID.randomUUID().toString();
        bean.fileId = params.getString("fileId");
        bean.deviceId = params.getString("devId");
        bean.videoPath = params.getString("videoPath");
        bean.encryptKey = params.getString("encryptKey");
        bean.successCb = success;
        mVideoManager.addParams(bean);
        mVideoManager.downloadVideo();
    }

    @ReactMethod
    public void cancelDownloadVideo(String taskId) {
        mVideoManager.cancelTask(taskId);
    }

    @ReactMethod
    public void saveVideoToAlbum(String videoPath) {
        mVideoManager.saveToAlbum(videoPath);
    }

    /** Before Android 10 the album is shared storage, which needs the permission. */
    private boolean canSave() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getReactApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new DialogHelper(getReactApplicationContext()).showPermissionDialog();
            return false;
        }
        return true;
    }

    @Override
    public void invalidate() {
        mImageManager.onDestroy();
        mVideoManager.onDestroy();
        super.invalidate();
    }
}
