/*
 * Holds at most one listener for video cell taps. The picker screen sets it on create and clears
 * it on destroy.
 */
package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

/**
 * Hands a tapped video cell to the picker screen.
 */
public class VideoPickManager {
    private static final VideoPickManager INSTANCE = new VideoPickManager();

    /**
     * Null when no picker is registered, so callers must check before using it.
     */
    private VideoPickListener mVideoPickListener;

    public interface VideoPickListener {
        void onItemClick(GalleryBean galleryBean);
    }

    public static VideoPickManager getInstance() {
        return INSTANCE;
    }

    public VideoPickListener getVideoPickListener() {
        return mVideoPickListener;
    }

    public void setVideoPickListener(VideoPickListener videoPickListener) {
        mVideoPickListener = videoPickListener;
    }
}
