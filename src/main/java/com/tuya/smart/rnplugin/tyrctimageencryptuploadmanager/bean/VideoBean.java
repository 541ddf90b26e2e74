/*
 * Carries one video upload's data from startVideoUploadWithTitle to the upload manager. That
 * method sets the task id, title, uri, file, byte size, duration, frame size, callback, any error
 * message and the cover's file and uri. The other fields keep their defaults there: empty strings
 * for both remote urls, null keys, file id and encrypted copies, zero progress and cancel false.
 * VideoThumb holds the same kind of source and result fields for the cover, which travels inside
 * the video bean.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

/**
 * One video upload: the picked video and its cover image (VideoThumb), what their uploads give
 * them, the task's state and error, and the JS callback that hears of the task's start.
 */
public class VideoBean {

    /** The video's cover image. */
    public static class VideoThumb {
        /**
         * A string uri; the module sets it to the file uri of the cover it wrote, the form
         * UploadHelper.deleteVideoThumbFile takes.
         */
        private String imageUri;
        /**
         * Starts as an empty string rather than null, like videoUrl, so reading it before any
         * upload gives "".
         */
        private String imageUrl = "";
        private String cloudKey;
        private String localKey;
        /**
         * The cover file itself; null when no frame could be taken.
         */
        private File videoThumbFile;
        private File destFile;

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCloudKey() {
            return cloudKey;
        }

        public void setCloudKey(String cloudKey) {
            this.cloudKey = cloudKey;
        }

        public String getLocalKey() {
            return localKey;
        }

        public void setLocalKey(String localKey) {
            this.localKey = localKey;
        }

        public File getVideoThumbFile() {
            return videoThumbFile;
        }

        public void setVideoThumbFile(File videoThumbFile) {
            this.videoThumbFile = videoThumbFile;
        }

        public File getDestFile() {
            return destFile;
        }

        public void setDestFile(File destFile) {
            this.destFile = destFile;
        }
    }

    /**
     * A random UUID string; the cover file is named "thumb-" plus this id plus ".jpg".
     */
    private String taskId;
    /**
     * The JS title, or an empty string when none was given.
     */
    private String name;
    private String videoUri;
    private File videoFile;
    private File destFile;
    /**
     * In milliseconds, as the platform's metadata gives it; 0 when missing or not a whole number.
     */
    private int duration;
    /**
     * File length in bytes, narrowed to int.
     */
    private int size;
    /**
     * Width and height in pixels; each is 0 when the metadata lacks it.
     */
    private int videoWidth;
    private int videoHeight;
    private int progress;
    private String videoUrl = "";
    private String cloudKey;
    private String localKey;
    /**
     * Boxed, so null stands for no file id yet, unlike the int fields that start at 0.
     */
    private Long fileId;
    private boolean cancel;
    /**
     * Made with the bean, so the module can call getError().setErrorMsg without a null check.
     */
    private BusinessResponse error = new BusinessResponse();
    /**
     * The JS callback from startVideoUploadWithTitle; the module stores it here and does not
     * invoke it itself.
     */
    private Callback callBack;
    /**
     * Made with the bean, so getVideoThumb() is non-null unless setVideoThumb is given null; the
     * module writes the cover through it.
     */
    private VideoThumb videoThumb = new VideoThumb();

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public File getDestFile() {
        return destFile;
    }

    public void setDestFile(File destFile) {
        this.destFile = destFile;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public BusinessResponse getError() {
        return error;
    }

    public void setError(BusinessResponse error) {
        this.error = error;
    }

    public Callback getCallBack() {
        return callBack;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    public VideoThumb getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(VideoThumb videoThumb) {
        this.videoThumb = videoThumb;
    }
}
