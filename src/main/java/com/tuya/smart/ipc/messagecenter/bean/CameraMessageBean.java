package com.tuya.smart.ipc.messagecenter.bean;

/**
 * One message of a camera (a motion, a sound, a doorbell call...) as the cloud lists it: its id,
 * time (seconds), title and attachments (videos and audios as lists, pictures as one address),
 * and whether the user picked it for deletion.
 */
public class CameraMessageBean {

    private String id;
    private long time;
    private String msgTitle;
    private String msgContent;
    private String[] attachVideos;
    private String[] attachAudios;
    private String attachPics;
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }

    public String[] getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(String[] attachAudios) {
        this.attachAudios = attachAudios;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
