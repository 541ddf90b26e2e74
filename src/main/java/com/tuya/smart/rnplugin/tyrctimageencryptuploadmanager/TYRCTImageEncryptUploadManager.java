/*
 * Bridges the panel's encrypted upload calls to upload task objects. The two batch calls turn the
 * JS infos into ImageOldBean lists, create an UploadImageV1 or UploadImageV2 under a random UUID
 * and answer that id at once; mImageTasks keeps each task so cancelBatchUpload and invalidate can
 * reach it. The video call fills a VideoBean from the file and its metadata, writes a cover JPEG
 * to the cache and queues the bean on one lazily made UploadVideoManager. The two progress methods
 * re-emit whatever map JS passes as an event of the same name.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.image.AbsUploadImage;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.image.UploadImageV1;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.image.UploadImageV2;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventUtil;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The panel's encrypted uploads to a device's album: images in batches (each encrypted with the
 * key that the cloud signs it with, put, then saved to the device; progress as
 * batchUploadProgress), and a video with its cover (videoUploadProgress); images encrypted with a
 * given key. A task's id is answered at once; its progress comes as events.
 */
public class TYRCTImageEncryptUploadManager extends ReactContextBaseJavaModule implements ITYRCTImageEncryptUploadManagerSpec {

    public static final String NAME = "TYRCTImageEncryptUploadManager";

    /**
     * Batch tasks by their id; only cancelBatchUpload and invalidate remove entries.
     */
    private final Map<String, AbsUploadImage> mImageTasks = new ConcurrentHashMap<>();
    /**
     * Made on the first video upload and reused after; until then it is null, which
     * cancelVideoUpload and invalidate check for.
     */
    private UploadVideoManager mVideoManager;

    public TYRCTImageEncryptUploadManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** Encrypts each image file into the app's files and answers the encrypted copies' paths. */
    @ReactMethod
    @Override
    public void encryptImagesWithEncryptKey(String encryptKey, ReadableArray imagePaths, Callback callback) {
        // Each copy is named after its source file in this folder: /a/x.jpg becomes Encrypt/x.jpg.
        File dir = getReactApplicationContext().getExternalFilesDir("Encrypt");
        WritableArray encrypted = Arguments.createArray();
        for (int i = 0; i < imagePaths.size(); i++) {
            File image = new File(imagePaths.getString(i));
            File dest = EncryptUtils.encryptFile(encryptKey, image, dir + File.separator + image.getName());
            // A null from encryptFile stays as a null entry, so the answer holds one slot per
            // input path, in input order.
            encrypted.pushString(dest == null ? null : dest.getAbsolutePath());
        }
        callback.invoke(encrypted);
    }

    @ReactMethod
    @Override
    public void batchUploadToDevice(String devId, ReadableArray imageInfos, Callback callback) {
        // A random UUID names the task; JS passes it back to cancelBatchUpload.
        String taskId = UUID.randomUUID().toString();
        // The task is stored before the id is answered, so a cancel sent as soon as JS hears the
        // id can find it.
        mImageTasks.put(taskId, new UploadImageV1(getReactApplicationContext(), taskId, devId, images(imageInfos)));
        callback.invoke(taskId);
    }

    @ReactMethod
    @Override
    public void batchUploadToDeviceWithTitle(String devId, ReadableArray imageInfos, Callback callback) {
        String taskId = UUID.randomUUID().toString();
        // Differs from batchUploadToDevice only in the task class it builds.
        mImageTasks.put(taskId, new UploadImageV2(getReactApplicationContext(), taskId, devId, images(imageInfos)));
        callback.invoke(taskId);
    }

    /** Each info gives the image's uri ("image") and, for the titled save, its "title". */
    private static List<ImageOldBean> images(ReadableArray imageInfos) {
        List<ImageOldBean> images = new ArrayList<>();
        for (int i = 0; i < imageInfos.size(); i++) {
            ReadableMap info = imageInfos.getMap(i);
            ImageOldBean bean = new ImageOldBean();
            bean.image = info.getString("image");
            // A missing title becomes null, not an empty string.
            bean.title = info.hasKey("title") ? info.getString("title") : null;
            images.add(bean);
        }
        return images;
    }

    @ReactMethod
    @Override
    public void cancelBatchUpload(String batchTaskId) {
        // Removing before cancelling makes a repeated cancel, or one with an unknown id, do
        // nothing.
        AbsUploadImage task = mImageTasks.remove(batchTaskId);
        if (task != null) {
            task.cancelTask(batchTaskId);
        }
    }

    @ReactMethod
    @Override
    public void batchUploadProgress(ReadableMap params) {
        // The round trip through a Bundle copies the JS map into a new writable map for the event.
        EventUtil.INSTANCE.sendEvent(getReactApplicationContext(), "batchUploadProgress", Arguments.fromBundle(Arguments.toBundle(params)));
    }

    /**
     * The video ("videoUri", a file uri) is read for its size, length and frame size; its first
     * frame becomes the cover. The callback hears the task's id when its upload starts.
     */
    @ReactMethod
    @Override
    public void startVideoUploadWithTitle(String devId, ReadableMap videoInfo, Callback callback) {
        VideoBean video = new VideoBean();
        // The id is set first because the cover file's name is built from it.
        video.setTaskId(UUID.randomUUID().toString());
        video.setName(videoInfo.hasKey("title") ? videoInfo.getString("title") : "");
        video.setVideoUri(videoInfo.getString("videoUri"));
        video.setCallBack(callback);
        File file = new File(Uri.parse(video.getVideoUri()).getPath());
        video.setVideoFile(file);
        video.setSize((int) file.length());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // Duration is in milliseconds; absent or non-numeric metadata reads as 0 through
            // number.
            video.setDuration(number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            video.setVideoWidth(number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            video.setVideoHeight(number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            // getFrameAtTime with no time gives a frame the platform picks, or null; on null there
            // is no cover and the thumb's file and uri stay unset.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                // The task id in the name keeps covers of different tasks apart, and the cache
                // folder is where UploadHelper.deleteVideoThumbFile looks before deleting.
                File thumb = new File(getReactApplicationContext().getCacheDir(), "thumb-" + video.getTaskId() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(thumb)) {
                    // JPEG at quality 90; try-with-resources closes the stream before the file is
                    // set on the bean.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                video.getVideoThumb().setVideoThumbFile(thumb);
                video.getVideoThumb().setImageUri(Uri.fromFile(thumb).toString());
            }
            retriever.release();
        } catch (RuntimeException | IOException e) {
            // The failure is kept as the bean's error message, fields set before it keep their
            // values, and the video is still queued below.
            video.getError().setErrorMsg(e.getMessage());
        }
        // Made lazily, so a cancelVideoUpload before any video upload has nothing to reach and
        // does nothing.
        if (mVideoManager == null) {
            mVideoManager = new UploadVideoManager(getReactApplicationContext());
        }
        mVideoManager.addWork(devId, video);
    }

    /**
     * "12000" gives 12000; null, "" or "12.5" give 0.
     */
    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @ReactMethod
    @Override
    public void cancelVideoUpload(String taskId) {
        if (mVideoManager != null) {
            mVideoManager.cancelTask(taskId);
        }
    }

    @ReactMethod
    @Override
    public void videoUploadProgress(ReadableMap params) {
        EventUtil.INSTANCE.sendEvent(getReactApplicationContext(), "videoUploadProgress", Arguments.fromBundle(Arguments.toBundle(params)));
    }

    @Override
    public void invalidate() {
        // Each batch task is torn down before the map is emptied; then the video manager, if one
        // was made, is destroyed before the base class finishes.
        for (AbsUploadImage task : mImageTasks.values()) {
            task.onDestroy();
        }
        mImageTasks.clear();
        if (mVideoManager != null) {
            mVideoManager.onDestroy();
        }
        super.invalidate();
    }
}
