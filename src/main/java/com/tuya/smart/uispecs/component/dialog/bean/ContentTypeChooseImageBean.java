package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A grid of images to choose one from; the chosen image's URI is the current object.
 */
public class ContentTypeChooseImageBean extends AbsContentTypeViewBean {
    private String[] imageUris;
    private boolean needColorFilter;

    public String[] getImageUris() {
        return imageUris;
    }

    public void setImageUris(String[] imageUris) {
        this.imageUris = imageUris;
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public void setNeedColorFilter(boolean needColorFilter) {
        this.needColorFilter = needColorFilter;
    }
}
