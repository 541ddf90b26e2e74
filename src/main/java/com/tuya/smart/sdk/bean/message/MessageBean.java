/*
 * Carries one account message as flat fields filled by setters and read by getters, with no logic
 * between them. The message type and alarm kind are bare ints: the MessageType enum in this
 * package holds type numbers 1 to 3, but nothing here ties msgType to it.
 */
package com.tuya.smart.sdk.bean.message;

/**
 * One message of the account; time is in seconds.
 */
public class MessageBean {
    private String id;
    private String msgSrcId;
    private int msgType;
    /**
     * Seconds, not milliseconds: multiply by 1000 before passing it to Java's millisecond time
     * APIs, so 90 becomes 90000.
     */
    private long time;
    private String icon;
    private String msgTypeContent;
    private String msgContent;
    private String actionURL;
    private String homeName;
    /**
     * attachPics is a single string, not a list; any splitting into separate pictures is left to
     * the reader.
     */
    private String attachPics;
    private int alarmType;
    /**
     * True while the message is unread; the getter puts the is prefix before the whole field name,
     * which gives isHasNotRead.
     */
    private boolean hasNotRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgSrcId() {
        return msgSrcId;
    }

    public void setMsgSrcId(String msgSrcId) {
        this.msgSrcId = msgSrcId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isHasNotRead() {
        return hasNotRead;
    }

    public void setHasNotRead(boolean hasNotRead) {
        this.hasNotRead = hasNotRead;
    }
}
