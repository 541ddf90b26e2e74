package com.tuya.smart.ipc.localphotovideo.bean;

/**
 * A snapshot or a recording of the camera kept on the phone, and whether the user picked it.
 */
public class MediaBean implements IMediaBean {

    private final String path;
    private final boolean video;
    private final long time;
    private boolean select;

    public MediaBean(String path, boolean video, long time) {
        this.path = path;
        this.video = video;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
