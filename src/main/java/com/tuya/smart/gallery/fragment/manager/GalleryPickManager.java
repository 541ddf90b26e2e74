package com.tuya.smart.gallery.fragment.manager;

import com.tuya.smart.gallery.bean.GalleryBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The images picked in the gallery picker, in the order they were picked, up to the picker's
 * maximum; the image cells and the picker screen share it.
 */
public class GalleryPickManager {
    private static final GalleryPickManager INSTANCE = new GalleryPickManager();

    private final LinkedHashMap<String, GalleryBean> mPicked = new LinkedHashMap<>();
    private int mMaxCount = 1;
    private ImagePickListener mImagePickListener;

    public interface ImagePickListener {
        void onItemClick(GalleryBean galleryBean);

        void onItemCheckClick();
    }

    public static GalleryPickManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new pick of at most maxCount images. */
    public void init(int maxCount, ImagePickListener listener) {
        mPicked.clear();
        mMaxCount = maxCount;
        mImagePickListener = listener;
    }

    public void release() {
        mPicked.clear();
        mImagePickListener = null;
    }

    public ImagePickListener getImagePickListener() {
        return mImagePickListener;
    }

    public boolean isPick(String id) {
        return mPicked.containsKey(id);
    }

    public boolean enablePickMore() {
        return mPicked.size() < mMaxCount;
    }

    public int getMaxCunt() {
        return mMaxCount;
    }

    public void pickItem(String id, GalleryBean galleryBean) {
        mPicked.put(id, galleryBean);
    }

    public void unPickItem(String id) {
        mPicked.remove(id);
    }

    public int getPickerSize() {
        return mPicked.size();
    }

    public List<GalleryBean> getPickList() {
        return new ArrayList<>(mPicked.values());
    }
}
